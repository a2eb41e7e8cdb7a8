/*
 * Calls FanApi directly against the server that the AppServer rule runs; setUp takes a FanApi from
 * AppServer before each test. One test logs a user in and picks the first current-season drama
 * with a weekday from 1 to 7. It walks that drama through follow states 2, 1 and 4, checking the
 * follow lists, their counts, the drama's state and its follower count after each step. The other
 * test reads a tag search three dramas a page, up to the first empty page, and checks the whole
 * result.
 */
package com.velrolin.animate.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.garlator.sharelogin.base.ThirdPartUser;
import com.velrolin.animate.AppServer;
import com.velrolin.animate.api.fan.FanApi;
import com.velrolin.animate.storage.beans.BaseResult;
import com.velrolin.animate.storage.beans.Drama;
import com.velrolin.animate.storage.beans.DramaTag;
import com.velrolin.animate.storage.beans.DramasResult;
import com.velrolin.animate.storage.beans.FollowFan;
import com.velrolin.animate.storage.beans.FollowFanResult;
import com.velrolin.animate.storage.beans.LoginResult;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * FanApi against the stand-in server (stubs/server), started in-process on a free port: the follow
 * round trip the plan lists rest on, and a search read page by page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FanApiTest {

    @Rule
    public AppServer app = new AppServer();

    private FanApi fanApi;

    @Before
    public void setUp() {
        fanApi = AppServer.fanApi();
    }

    @Test
    public void followRoundTrip() throws Exception {
        // a fresh login and auto-login hand the same openid: the same user
        ThirdPartUser user = new ThirdPartUser();
        user.setOpenId("openid-1");
        user.setNickName("tester");
        LoginResult login = fanApi.login(5, user);
        assertEquals("1", login.state);
        assertEquals(1, login.data.code);
        assertEquals("tester", login.data.nickname);
        int uid = login.data.uid;
        ThirdPartUser stored = new ThirdPartUser();
        stored.setOpenId("openid-1");
        // A login that carries only the openid of the earlier login must map to the same uid;
        // nothing else is set on stored.
        assertEquals(uid, fanApi.login(5, stored).data.uid);

        Drama drama = null;
        for (Drama d : fanApi.getDramas(uid, fanApi.getCurrentSeason().data.season, -1, 0, 1, 20).data.dramas) {
            // Only a weekday from 1 to 7 qualifies, so that the per-weekday follow lists below
            // have a day to filter on.
            if (drama == null && d.sendWeek >= 1 && d.sendWeek <= 7) {
                drama = d;
            }
        }
        int followers = drama.totalZfCount;
        // Wraps to a different weekday: sendWeek 3 gives 4 and sendWeek 7 gives 1, so otherWeek is
        // always in 1 to 7 and never equals sendWeek.
        int otherWeek = drama.sendWeek % 7 + 1;

        assertFollowed(fanApi.followFan(uid, drama.dramaid, 2, drama.totalEpisodes));
        FollowFanResult following = fanApi.getFollows(uid, 2, 0, 1, 20);
        assertEquals(1, following.data.count.zftotal);
        assertEquals(0, following.data.count.xktotal);
        assertEquals(0, following.data.count.kgtotal);
        assertEquals(List.of(drama.dramaid), ids(following.data.uzlst));
        // Week 0 lists the follow on any weekday. The drama's own weekday lists it, and the other
        // weekday below does not.
        assertEquals(List.of(drama.dramaid), ids(fanApi.getFollows(uid, 2, drama.sendWeek, 1, 20).data.uzlst));
        assertTrue(fanApi.getFollows(uid, 2, otherWeek, 1, 20).data.uzlst.isEmpty());
        assertEquals(2, fanApi.getDramaDetail(uid, drama.dramaid).data.zfstate);
        // State 2 counts toward totalZfCount, which must rise by exactly one from the value read
        // in the season list.
        assertEquals(followers + 1, fanApi.getDramaDetail(uid, drama.dramaid).data.totalZfCount);

        assertFollowed(fanApi.followFan(uid, drama.dramaid, 1, drama.totalEpisodes));
        FollowFanResult wanted = fanApi.getFollows(uid, 1, 0, 1, 20);
        assertEquals(0, wanted.data.count.zftotal);
        assertEquals(1, wanted.data.count.xktotal);
        assertEquals(List.of(drama.dramaid), ids(wanted.data.uzlst));
        // Following again with state 1 moves the drama out of the state-2 list rather than adding
        // a second entry.
        assertTrue(fanApi.getFollows(uid, 2, 0, 1, 20).data.uzlst.isEmpty());

        assertFollowed(fanApi.followFan(uid, drama.dramaid, 4, drama.totalEpisodes));
        FollowFanResult cancelled = fanApi.getFollows(uid, 1, 0, 1, 20);
        assertTrue(cancelled.data.uzlst.isEmpty());
        assertEquals(0, cancelled.data.count.xktotal + cancelled.data.count.zftotal + cancelled.data.count.kgtotal);
        assertEquals(4, fanApi.getDramaDetail(uid, drama.dramaid).data.zfstate);
        // State 4 empties every list and all three counts, and totalZfCount falls back to its
        // starting value.
        assertEquals(followers, fanApi.getDramaDetail(uid, drama.dramaid).data.totalZfCount);
    }

    @Test
    public void searchByTagPageByPage() throws Exception {
        List<Drama> found = new ArrayList<>();
        int page = 1;
        List<Drama> dramas;
        // sort 2: by followers
        while (!(dramas = fanApi.searchDramas(0, 0, "校园", 2, page++, 3).data.dramas).isEmpty()) {
            // only the last page may be short
            assertEquals(0, found.size() % 3);
            found.addAll(dramas);
        }
        // More than 3 results means at least two non-empty pages were read.
        assertTrue(found.size() > 3);
        Set<Integer> seen = new HashSet<>();
        for (int i = 0; i < found.size(); i++) {
            Drama drama = found.get(i);
            assertTrue(seen.add(drama.dramaid));
            assertNotNull(drama.sendDateTime);
            List<String> tags = new ArrayList<>();
            for (DramaTag tag : drama.taglst) {
                tags.add(tag.tag);
            }
            assertTrue(tags.contains("校园"));
            // totalZfCount never rises from one result to the next, across page boundaries too.
            assertTrue(i == 0 || found.get(i - 1).totalZfCount >= drama.totalZfCount);
        }
    }

    private static void assertFollowed(BaseResult result) {
        assertEquals("1", result.state);
        assertEquals(1, result.data.code);
    }

    private static List<Integer> ids(List<FollowFan> fans) {
        List<Integer> ids = new ArrayList<>();
        for (FollowFan fan : fans) {
            ids.add(fan.dramaid);
        }
        return ids;
    }
}
