/*
 * Owns the FOLLOW_INFO schema and hands out sessions over one SQLiteDatabase. On a new database,
 * an OpenHelper subclass's onCreate builds the table through createAllTables; on a version change,
 * the subclass's onUpgrade decides what happens. The constructor registers FollowInfoDao so its
 * config is in daoConfigMap, and each session copies that config.
 */
package com.velrolin.animate;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Schema entry point for FOLLOW_INFO. SCHEMA_VERSION is the version passed to SQLiteOpenHelper and
 * to the base constructor.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * SQLiteOpenHelper compares this with the version stored in the database file, and raising it
     * makes the next open call onUpgrade, for example with 1 and 2.
     */
    public static final int SCHEMA_VERSION = 2;

    public static abstract class OpenHelper extends SQLiteOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory) {
            super(context, name, cursorFactory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because this runs only when the table is absent: on a new file,
            // or right after a drop.
            DaoMaster.createAllTables(db, false);
        }
    }

    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory) {
            super(context, name, cursorFactory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // All rows are lost. The table is dropped with IF EXISTS, so a missing table does not
            // throw, and onCreate then rebuilds it empty.
            DaoMaster.dropAllTables(db, true);
            onCreate(db);
        }
    }

    @Override
    public DaoSession newSession() {
        return createSession();
    }

    @Override
    public DaoSession newSession(IdentityScopeType identityScopeType) {
        return createSession(identityScopeType);
    }

    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        FollowInfoDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        FollowInfoDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // This must happen before any createSession call, because DaoSession looks up
        // FollowInfoDao's config in daoConfigMap.
        registerDaoClass(FollowInfoDao.class);
    }

    public DaoSession createSession() {
        return new DaoSession(this.db, IdentityScopeType.Session, this.daoConfigMap);
    }

    public DaoSession createSession(IdentityScopeType identityScopeType) {
        return new DaoSession(this.db, identityScopeType, this.daoConfigMap);
    }
}
