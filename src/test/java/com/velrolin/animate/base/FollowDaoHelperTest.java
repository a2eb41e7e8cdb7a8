package com.velrolin.animate.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velrolin.animate.AppModule;
import com.velrolin.animate.AppServer;
import com.velrolin.animate.FollowInfoDao;
import com.velrolin.animate.MyApplication_;
import com.velrolin.animate.storage.UserStorage;
import com.velrolin.animate.storage.beans.FollowFan;
import com.velrolin.animate.storage.beans.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Map;

import dagger.ObjectGraph;

/** J39: FollowDaoHelper from the app's graph, keeping the current user's follows in the app's SQLite database. */
@RunWith(RobolectricTestRunner.class)
public class FollowDaoHelperTest {

    private final FollowDaoHelper follows = fromAppGraph();

    @Test
    public void followsAreSyncedRemovedAndDeletedInTheDatabase() {
        signIn(7);
        follows.syncFans(Arrays.asList(fan(101, 3), fan(102, 5)));
        assertTrue(follows.isFollowing(101) && follows.isFollowing(102) && follows.hasAnyFollow());
        assertFalse(follows.hasUpdates());
        FollowInfoDao dao = AppServer.field(follows, "followInfoDao");
        assertEquals(2, dao.queryBuilder().list().size());

        follows.removeFollow(101);
        assertFalse(follows.isFollowing(101));
        follows.deleteAll();
        assertFalse(follows.hasAnyFollow());
    }

    @Test
    public void episodeUpdatesAreFlaggedUntilSeenAndEachUserSeesOnlyTheirOwnFollows() {
        signIn(7);
        follows.syncFans(Arrays.asList(fan(101, 3)));
        follows.syncFans(Arrays.asList(fan(101, 3)));
        assertFalse(follows.isUpdated(101));
        follows.syncFans(Arrays.asList(fan(101, 4)));
        assertTrue(follows.isUpdated(101) && follows.hasUpdates());
        follows.updateEpisodes(101, 4);
        assertFalse(follows.isUpdated(101) || follows.hasUpdates());
        follows.markUpdated(101, 4);
        assertFalse(follows.isUpdated(101));

        follows.markUpdated(101, 5);
        signIn(8);
        assertFalse(follows.isFollowing(101) || follows.hasAnyFollow() || follows.hasUpdates());
        follows.insertFollow(fan(102, 1));
        follows.removeFollow(101);
        signIn(7);
        assertTrue(follows.isFollowing(101) && follows.hasUpdates());
        assertFalse(follows.isFollowing(102));
    }

    /** Nothing in the app injects the helper yet: the app's graph serves it as an entry point. */
    private static FollowDaoHelper fromAppGraph() {
        ObjectGraph graph = MyApplication_.getInstance().getObjectGraph();
        AppServer.<Map<String, Class<?>>>field(graph, "injectableTypes")
                .put("members/" + FollowDaoHelper.class.getName(), AppModule.class);
        return graph.get(FollowDaoHelper.class);
    }

    private void signIn(int uid) {
        UserInfo user = new UserInfo();
        user.uid = uid;
        AppServer.<UserStorage>field(follows, "userStorage").userInfo = user;
    }

    private static FollowFan fan(int dramaId, int onlineEpisodes) {
        FollowFan fan = new FollowFan();
        fan.dramaid = dramaId;
        fan.cnTitle = "drama " + dramaId;
        fan.onlineEpisodes = onlineEpisodes;
        return fan;
    }
}
