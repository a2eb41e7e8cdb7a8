/*
 * Opens the app database and wipes it whenever the schema version goes up.
 */
package com.velrolin.animate.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.velrolin.animate.DaoMaster;

public class AppOpenHelper extends DaoMaster.OpenHelper {
    private static final String TAG = "AppOpenHelper";

    public AppOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory) {
        super(context, name, cursorFactory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only a higher version rebuilds: the tables are dropped with IF EXISTS and recreated
        // empty, so stored follows are lost.
        if (newVersion > oldVersion) {
            DaoMaster.dropAllTables(db, true);
            onCreate(db);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // SQLiteOpenHelper's default throws SQLiteException, so opening a database written with a
        // newer schema fails.
        super.onDowngrade(db, oldVersion, newVersion);
    }
}
