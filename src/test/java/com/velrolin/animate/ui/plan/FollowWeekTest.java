/*
 * Drives the main screen through a signed-in user's weekly follow list. Watching an episode of
 * today's past-season drama makes it a follow, so the plan tab opens on today's page with one row.
 * Following tomorrow's drama from the fan tab's week pager then raises a tip on tomorrow's entry
 * in the week list. The helpers read fragment fields by name through AppServer.field, so they rely
 * on the names fragments, recyclerView and weekList. Each click is followed by app.settle() so
 * pending requests and posted work finish before the asserts.
 */
package com.velrolin.animate.ui.plan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velrolin.animate.AppServer;
import com.velrolin.animate.R;
import com.velrolin.animate.api.fan.FanApi;
import com.velrolin.animate.base.DateHelper;
import com.velrolin.animate.otto.EventBusProvider;
import com.velrolin.animate.otto.LoginFinishEvent;
import com.velrolin.animate.storage.beans.DramaEpisode;
import com.velrolin.animate.storage.beans.UserInfo;
import com.velrolin.animate.ui.detail.FanDetailActivity_;
import com.velrolin.animate.ui.main.MainActivity_;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J29: the follow list by week. */
@RunWith(RobolectricTestRunner.class)
public class FollowWeekTest {

    @Rule
    public AppServer app = new AppServer();

    /** A drama of a past season (all aired) for each week day 1..7. */
    private static final int[] PAST_DRAMA = {0, 101, 201, 102, 202, 103, 104, 203};

    @Test
    public void todaysFollowsShowSeenAndATipMarksAWeekFollowedElsewhere() throws Exception {
        MainActivity_ main = app.startMain();
        UserInfo user = AppServer.login(main, "week-user");
        int today = new DateHelper().getDayOfWeekIndex();
        // Wraps Sunday back to Monday and otherwise adds one: today 3 gives 3 % 7 + 1 = 4, and
        // today 7 gives 7 % 7 + 1 = 1.
        int tomorrow = today % 7 + 1;
        // watching episode 3 of today's drama follows it
        FanApi fanApi = AppServer.field(main, "fanApi");
        // Takes index 2 of the first play list, so today's drama needs at least three episodes in
        // its first source.
        DramaEpisode third = fanApi.getVideoList(PAST_DRAMA[today], user.uid).data.playlst.get(0).lst.get(2);
        // Asking for the play URL of that episode records the watch, which the saw text of episode
        // 3 checks below.
        fanApi.getVideoUrl(user.uid, PAST_DRAMA[today], third.id, third.copyrightid, 2, third.snum, third.realnum);
        // Plays the end of the login dialog so the screens pick up the signed-in user before the
        // plan tab opens.
        EventBusProvider.getBus().post(new LoginFinishEvent());
        main.findViewById(R.id.rlPlan).performClick();
        app.settle();

        FollowFanFragment follow = AppServer.field(AppServer.field(main, "planFragment"), "followFragment");
        // The follow page opens on today's day number.
        assertEquals(today, follow.currentWeek);
        RecyclerView todays = weekList(follow, today);
        assertEquals(1, AppServer.texts(todays, R.id.tvFollowFanTitle).size());
        View row = AppServer.row(todays, 0);
        assertEquals(main.getString(R.string.ap_follow_fan_saw, 3), text(row, R.id.tvFollowFanSaw));
        // all episodes online: shown n of n, with the dot for the episodes not seen
        assertEquals("/" + text(row, R.id.tvProgressFan), text(row, R.id.tvTotalFan));
        assertEquals(View.VISIBLE, row.findViewById(R.id.ivFollowFanTip).getVisibility());

        // tomorrow's drama followed on the fan tab puts a tip on tomorrow's row
        ViewPager fanWeeks = (ViewPager) main.findViewById(R.id.viewPagerFan);
        fanWeeks.setCurrentItem(tomorrow);
        app.settle();
        AppServer.row(AppServer.currentWeekList(main), 0).findViewById(R.id.btnFanFollow).performClick();
        app.settle();
        ListView weeks = AppServer.field(follow, "weekList");
        // Only tomorrow's index carries a tip; today's own follow, made earlier, adds none.
        assertEquals(Arrays.asList(tomorrow), tips(weeks));

        // opening tomorrow clears its tip and lists the drama, whose row opens its detail
        weeks.performItemClick(null, tomorrow, tomorrow);
        app.settle();
        assertEquals(Arrays.asList(), tips(weeks));
        RecyclerView tomorrows = weekList(follow, tomorrow);
        assertEquals(1, AppServer.texts(tomorrows, R.id.tvFollowFanTitle).size());
        AppServer.row(tomorrows, 0).findViewById(R.id.rootFollowFanView).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FanDetailActivity_.class.getName(), detail.getComponent().getClassName());
        // The row's click starts the detail screen with the drama id the test expects for
        // tomorrow, 300 plus the day number.
        assertEquals(300 + tomorrow, detail.getIntExtra(FanDetailActivity_.EXTRA_DRAMA_ID, 0));
    }

    /**
     * Returns the list of one day's page, indexing the fragments field by the same day number as
     * currentWeek.
     */
    private static RecyclerView weekList(FollowFanFragment follow, int week) {
        List<PlanListFragment> lists = AppServer.field(follow, "fragments");
        return AppServer.field(lists.get(week), "recyclerView");
    }

    /**
     * Builds each week row afresh from the adapter, with no view to reuse, and collects the
     * positions whose tip icon is visible; an empty result means no tips.
     */
    private static List<Integer> tips(ListView weeks) {
        List<Integer> tips = new ArrayList<>();
        for (int i = 0; i < weeks.getAdapter().getCount(); i++) {
            if (weeks.getAdapter().getView(i, null, weeks).findViewById(R.id.ivTip).getVisibility() == View.VISIBLE) {
                tips.add(i);
            }
        }
        return tips;
    }

    /**
     * Casts the found view to TextView, so the id must belong to a text view or the cast throws.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
