/*
 * Keeps the current user's follow list in FOLLOW_INFO and tracks which follows have new episodes.
 * Every query filters on currentUserId, so rows saved while no user info exists sit under user 0
 * and are not seen once a user is stored. syncFans merges an incoming list, markUpdated sets a
 * follow's flag, and updateEpisodes stores a newer count and clears the flag.
 */
package com.velrolin.animate.base;

import com.velrolin.animate.FollowInfo;
import com.velrolin.animate.FollowInfoDao;
import com.velrolin.animate.storage.UserStorage;
import com.velrolin.animate.storage.beans.FollowFan;

import de.greenrobot.dao.query.WhereCondition;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FollowDaoHelper {
    private List<FollowFan> fans;
    @Inject
    FollowInfoDao followInfoDao;
    @Inject
    UserStorage userStorage;

    /**
     * Known follows only get their flag checked, and new ones are inserted. Stored follows missing
     * from the list are kept, and a null list changes nothing.
     */
    public void syncFans(List<FollowFan> list) {
        if (list != null) {
            this.fans = list;
            for (FollowFan followFan : this.fans) {
                if (isFollowing(followFan.dramaid)) {
                    markUpdated(followFan.dramaid, followFan.onlineEpisodes);
                } else {
                    insertFollow(followFan);
                }
            }
        }
    }

    /**
     * The id stays null so the database assigns it. The flag starts false because the stored count
     * is the one just seen.
     */
    public void insertFollow(FollowFan followFan) {
        if (followFan != null) {
            FollowInfo followInfo = new FollowInfo();
            followInfo.setUserId(Integer.valueOf(this.userStorage.hasUserInfo() ? this.userStorage.userInfo.uid : 0));
            followInfo.setDramaId(Integer.valueOf(followFan.dramaid));
            followInfo.setDramaTitle(followFan.cnTitle);
            followInfo.setOnlineEpisodes(Integer.valueOf(followFan.onlineEpisodes));
            followInfo.setIsUpdate(Boolean.valueOf(false));
            this.followInfoDao.insert(followInfo);
        }
    }

    /**
     * Sets the flag only when onlineEpisodes exceeds the stored count. The stored count is not
     * changed, so the flag stays set until updateEpisodes raises the count.
     */
    public void markUpdated(int dramaId, int onlineEpisodes) {
        FollowInfo followInfo = loadFollow(dramaId);
        if (followInfo != null && onlineEpisodes > followInfo.getOnlineEpisodes().intValue()) {
            followInfo.setIsUpdate(Boolean.valueOf(true));
            this.followInfoDao.update(followInfo);
        }
    }

    public void updateEpisodes(int dramaId, int onlineEpisodes) {
        FollowInfo followInfo = loadFollow(dramaId);
        // For example, with 10 stored, a call with 12 stores 12 and clears the flag. A call with
        // 10 or less changes nothing, so a flag set by markUpdated stays.
        if (followInfo != null && onlineEpisodes > followInfo.getOnlineEpisodes().intValue()) {
            followInfo.setOnlineEpisodes(Integer.valueOf(onlineEpisodes));
            followInfo.setIsUpdate(Boolean.valueOf(false));
            this.followInfoDao.update(followInfo);
        }
    }

    public void removeFollow(int dramaId) {
        if (isFollowing(dramaId)) {
            // The row is looked up a second time to get the entity to delete.
            this.followInfoDao.delete(loadFollow(dramaId));
        }
    }

    public void deleteAll() {
        this.followInfoDao.deleteAll();
    }

    public boolean hasUpdates() {
        boolean updated = false;
        // The loop stops at the first follow whose flag is true, and with no follows the result is
        // false. Each check runs its own query through isUpdated.
        for (FollowInfo followInfo : loadFollows()) {
            updated = isUpdated(followInfo.getDramaId().intValue());
            if (updated) {
                break;
            }
        }
        return updated;
    }

    public boolean isUpdated(int dramaId) {
        FollowInfo followInfo = loadFollow(dramaId);
        if (followInfo != null) {
            return followInfo.getIsUpdate().booleanValue();
        }
        return false;
    }

    public boolean isFollowing(int dramaId) {
        // Counts the rows matching both the current user and the drama instead of loading them.
        return this.followInfoDao.queryBuilder().where(FollowInfoDao.Properties.User_id.eq(Integer.valueOf(currentUserId())), new WhereCondition[]{FollowInfoDao.Properties.Drama_id.eq(Integer.valueOf(dramaId))}).count() > 0;
    }

    public boolean hasAnyFollow() {
        return !loadFollows().isEmpty();
    }

    private List<FollowInfo> loadFollows() {
        return this.followInfoDao.queryBuilder().where(FollowInfoDao.Properties.User_id.eq(Integer.valueOf(currentUserId())), new WhereCondition[0]).list();
    }

    private FollowInfo loadFollow(int dramaId) {
        List list = this.followInfoDao.queryBuilder().where(FollowInfoDao.Properties.User_id.eq(Integer.valueOf(currentUserId())), new WhereCondition[]{FollowInfoDao.Properties.Drama_id.eq(Integer.valueOf(dramaId))}).list();
        // Returns the first match when several rows share the same user and drama, or null when
        // there is none.
        return (list == null || list.size() == 0) ? null : (FollowInfo) list.get(0);
    }

    private int currentUserId() {
        // 0 is used when no user info is stored, so all such rows share this id.
        return this.userStorage.hasUserInfo() ? this.userStorage.userInfo.uid : 0;
    }
}
