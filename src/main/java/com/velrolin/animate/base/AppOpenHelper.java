package com.velrolin.animate.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.velrolin.animate.DaoMaster;

public class AppOpenHelper extends DaoMaster.OpenHelper {
    private static final String TAG = "AppOpenHelper";

    public AppOpenHelper(Context context, String str, SQLiteDatabase.CursorFactory cursorFactory) {
        super(context, str, cursorFactory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i2) {
        // SQLiteOpenHelper calls this only when the version rises. The upgrade drops and recreates
        // FOLLOW_INFO, which loses all follow rows.
        if (i2 > i) {
            DaoMaster.dropAllTables(db, true);
            onCreate(db);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int i, int i2) {
        // SQLiteOpenHelper's default onDowngrade throws, so opening with a lower version fails.
        super.onDowngrade(db, i, i2);
    }
}
