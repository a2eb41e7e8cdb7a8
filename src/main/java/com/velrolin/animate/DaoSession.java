/*
 * Gives each session its own FollowInfoDao, built on a private copy of the master's config, so
 * entity caches are not shared between sessions.
 */
package com.velrolin.animate;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {
    private final DaoConfig daoConfig;
    private final FollowInfoDao followInfoDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType identityScopeType, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map) {
        super(db);
        // The map must hold FollowInfoDao's config, which DaoMaster's constructor registers.
        // Cloning it keeps this session's identity scope apart from other sessions.
        this.daoConfig = map.get(FollowInfoDao.class).clone();
        this.daoConfig.initIdentityScope(identityScopeType);
        this.followInfoDao = new FollowInfoDao(this.daoConfig, this);
        registerDao(FollowInfo.class, this.followInfoDao);
    }

    public void clearIdentityScope() {
        // This clears only this session's cache and leaves the database rows untouched.
        this.daoConfig.getIdentityScope().clear();
    }

    public FollowInfoDao getFollowInfoDao() {
        return this.followInfoDao;
    }
}
