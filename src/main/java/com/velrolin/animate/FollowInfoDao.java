/*
 * Maps FollowInfo objects to rows of the FOLLOW_INFO table through the hooks that greenDAO's
 * AbstractDao calls during insert, update, load and delete. bindValues writes an entity into
 * statement parameters, readEntity and readKey turn cursor columns back into objects, and
 * updateKeyAfterInsert copies the new row id back. The column order set in Properties must match
 * the CREATE TABLE statement, the bind positions and the read offsets.
 */
package com.velrolin.animate;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class FollowInfoDao extends AbstractDao<FollowInfo, Long> {
    public static final String TABLENAME = "FOLLOW_INFO";

    /**
     * The first argument of each Property is its ordinal. It equals the column's offset in
     * readEntity and is one less than its bind position. Only the key, stored in the _id column,
     * is flagged as primary key.
     */
    public static class Properties {
        public static final Property Drama_id;
        public static final Property Drama_title;
        public static final Property Id;
        public static final Property Is_update;
        public static final Property Online_episodes;
        public static final Property User_id;

        static {
            Id = new Property(0, Long.class, "id", true, "_id");
            User_id = new Property(1, Integer.class, "user_id", false, "USER_ID");
            Drama_id = new Property(2, Integer.class, "drama_id", false, "DRAMA_ID");
            Drama_title = new Property(3, String.class, "drama_title", false, "DRAMA_TITLE");
            Online_episodes = new Property(4, Integer.class, "online_episodes", false, "ONLINE_EPISODES");
            Is_update = new Property(5, Boolean.class, "is_update", false, "IS_UPDATE");
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update on FollowInfo entities, which FollowDaoHelper
        // needs.
        return true;
    }

    public FollowInfoDao(DaoConfig daoConfig) {
        super(daoConfig);
    }

    public FollowInfoDao(DaoConfig daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
    }

    /**
     * ifNotExists adds IF NOT EXISTS, so a repeat call is harmless. Without it, a second call throws.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint;
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ");
        if (ifNotExists) {
            constraint = "IF NOT EXISTS ";
        } else {
            constraint = "";
        }
        // With AUTOINCREMENT, the ids of deleted rows are not reused. IS_UPDATE is an INTEGER
        // column because SQLite has no boolean type.
        db.execSQL(sb.append(constraint).append("'FOLLOW_INFO' (").append("'_id' INTEGER PRIMARY KEY AUTOINCREMENT ,").append("'USER_ID' INTEGER,").append("'DRAMA_ID' INTEGER,").append("'DRAMA_TITLE' TEXT,").append("'ONLINE_EPISODES' INTEGER,").append("'IS_UPDATE' INTEGER);").toString());
    }

    /**
     * ifExists adds IF EXISTS, so dropping a table that is not there does not throw.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String constraint;
        StringBuilder sb = new StringBuilder();
        sb.append("DROP TABLE ");
        if (ifExists) {
            constraint = "IF EXISTS ";
        } else {
            constraint = "";
        }
        db.execSQL(sb.append(constraint).append("'FOLLOW_INFO'").toString());
    }

    protected void bindValues(SQLiteStatement stmt, FollowInfo followInfo) {
        // The statement is reused from one entity to the next, so old values must be cleared
        // first. A null field is then skipped and binds as SQL NULL.
        stmt.clearBindings();
        Long id = followInfo.getId();
        if (id != null) {
            // Bind indexes start at 1, so each position is ordinal + 1. A null id lets
            // AUTOINCREMENT assign the key on insert.
            stmt.bindLong(1, id.longValue());
        }
        Integer user_id = followInfo.getUserId();
        if (user_id != null) {
            stmt.bindLong(2, user_id.intValue());
        }
        Integer drama_id = followInfo.getDramaId();
        if (drama_id != null) {
            stmt.bindLong(3, drama_id.intValue());
        }
        String drama_title = followInfo.getDramaTitle();
        if (drama_title != null) {
            stmt.bindString(4, drama_title);
        }
        Integer online_episodes = followInfo.getOnlineEpisodes();
        if (online_episodes != null) {
            stmt.bindLong(5, online_episodes.intValue());
        }
        Boolean is_update = followInfo.getIsUpdate();
        if (is_update != null) {
            long updateFlag;
            if (is_update.booleanValue()) {
                // For example, true binds 1 and false binds 0.
                updateFlag = 1;
            } else {
                updateFlag = 0;
            }
            stmt.bindLong(6, updateFlag);
        }
    }

    /**
     * offset is the cursor column where this entity's columns begin. The key is at offset 0.
     */
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    /**
     * Reads columns offset to offset+5. A NULL column gives a null field, never 0 or false. Any nonzero
     * IS_UPDATE reads as true, so 2 also counts as true.
     */
    public FollowInfo readEntity(Cursor cursor, int offset) {
        return new FollowInfo(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), cursor.isNull(offset + 1) ? null : Integer.valueOf(cursor.getInt(offset + 1)), cursor.isNull(offset + 2) ? null : Integer.valueOf(cursor.getInt(offset + 2)), cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), cursor.isNull(offset + 4) ? null : Integer.valueOf(cursor.getInt(offset + 4)), cursor.isNull(offset + 5) ? null : Boolean.valueOf(cursor.getShort(offset + 5) != 0));
    }

    /**
     * Fills an existing object in place, using the same column mapping as the other readEntity. A
     * NULL column overwrites the field with null instead of keeping its old value.
     */
    public void readEntity(Cursor cursor, FollowInfo followInfo, int offset) {
        boolean updated;
        Boolean isUpdate = null;
        followInfo.setId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
        followInfo.setUserId(cursor.isNull(offset + 1) ? null : Integer.valueOf(cursor.getInt(offset + 1)));
        followInfo.setDramaId(cursor.isNull(offset + 2) ? null : Integer.valueOf(cursor.getInt(offset + 2)));
        followInfo.setDramaTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        followInfo.setOnlineEpisodes(cursor.isNull(offset + 4) ? null : Integer.valueOf(cursor.getInt(offset + 4)));
        if (!cursor.isNull(offset + 5)) {
            if (cursor.getShort(offset + 5) != 0) {
                updated = true;
            } else {
                updated = false;
            }
            isUpdate = Boolean.valueOf(updated);
        }
        followInfo.setIsUpdate(isUpdate);
    }

    protected Long updateKeyAfterInsert(FollowInfo followInfo, long rowId) {
        // Writing the SQLite row id into the entity lets later update and delete calls find the
        // row by its key.
        followInfo.setId(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }

    public Long getKey(FollowInfo followInfo) {
        // A null entity gives a null key instead of throwing.
        return followInfo != null ? followInfo.getId() : null;
    }
}
