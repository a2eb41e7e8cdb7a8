/*
 * Tests the plan tab around sign-in. Logged out it shows the login prompt; signing in through the
 * QQ button fills the counts, share builds a URL for the user, and logout empties the counts
 * again. A second test detaches and reattaches the plan fragment to check that its child lists are
 * not added twice. It reuses the seeding and tab-title helpers of PlanListTest.
 */
package com.velrolin.animate.ui.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.tauth.Tencent;
import com.velrolin.animate.AppServer;
import com.velrolin.animate.R;
import com.velrolin.animate.api.fan.FanApi;
import com.velrolin.animate.otto.EventBusProvider;
import com.velrolin.animate.otto.LoginFinishEvent;
import com.velrolin.animate.storage.beans.UserInfo;
import com.velrolin.animate.ui.base.dialog.ShareDialog;
import com.velrolin.animate.ui.main.MainActivity_;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** J27: the plan tab, logged out and logged in. */
@RunWith(RobolectricTestRunner.class)
public class PlanTabTest {

    @Rule
    public AppServer app = new AppServer();

    @Test
    public void promptLogsInThroughTheDialogThenCountsShareAndLogout() throws Exception {
        MainActivity_ main = app.startMain();
        main.findViewById(R.id.rlPlan).performClick();
        app.settle();
        PlanFragment planFragment = AppServer.field(main, "planFragment");
        View plan = planFragment.getView();
        // Logged out, the prompt shows and the content is gone.
        assertEquals(View.VISIBLE, plan.findViewById(R.id.rlUnLoad).getVisibility());
        assertEquals(View.GONE, plan.findViewById(R.id.flContent).getVisibility());

        plan.findViewById(R.id.btnLogin).performClick();
        app.settle();
        assertTrue(main.loginDialog.isShowing());

        // the QQ account already wants two dramas and has watched one
        UserInfo user = AppServer.login(main, "qq-plan");
        PlanListTest.wantsTwoWatchedOne(AppServer.<FanApi>field(main, "fanApi"), user.uid);
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Installs a package under the QQ package name so the app finds QQ present.
        shadowOf(main.getPackageManager()).installPackage(qq);
        // Sets the account that the Tencent login hands back, under the same name the server
        // account was made with.
        Tencent.setAccount("qq-plan", "plan user", "http://img/avatar.png");
        main.loginDialog.qqLoginButton.performClick();
        app.settle();

        assertEquals(View.GONE, plan.findViewById(R.id.rlUnLoad).getVisibility());
        assertEquals(View.VISIBLE, plan.findViewById(R.id.flContent).getVisibility());
        String[] titles = main.getResources().getStringArray(R.array.fan_plan_type);
        assertEquals(titles[0] + "|" + titles[1] + "2|" + titles[2] + "1", PlanListTest.titles(planFragment));

        plan.findViewById(R.id.ivShare).performClick();
        ShareDialog share = (ShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        // The target URL is the API base URL followed by share/user/ and the uid, so the base URL
        // property has to end with a slash for this to match.
        assertEquals(System.getProperty(FanApi.URL_PROPERTY) + "share/user/" + user.uid, share.shareContent.getTargetUrl());

        // Switching to the user tab makes the logout button reachable.
        main.findViewById(R.id.rlUser).performClick();
        main.findViewById(R.id.btnLogout).performClick();
        app.settle();
        assertEquals(View.VISIBLE, plan.findViewById(R.id.rlUnLoad).getVisibility());
        // After logout every tab title is the bare type name, with no count.
        assertEquals(titles[0] + "|" + titles[1] + "|" + titles[2], PlanListTest.titles(planFragment));
    }

    @Test
    public void aTabWhoseViewIsMadeAgainKeepsItsListsOnceWithTheirRows() throws Exception {
        MainActivity_ main = app.startMain();
        PlanListTest.wantsTwoWatchedOne(AppServer.<FanApi>field(main, "fanApi"), AppServer.login(main, "plan-again").uid);
        EventBusProvider.getBus().post(new LoginFinishEvent());
        main.findViewById(R.id.rlPlan).performClick();
        app.settle();
        PlanFragment plan = AppServer.field(main, "planFragment");
        PlanListTest.tab(plan, 1).performClick();
        app.settle();

        // the tab's view destroyed and made again, the fragment kept
        main.getSupportFragmentManager().beginTransaction().detach(plan).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(plan).commitNow();
        app.settle();
        // the follow page: the all-week list (hidden) and today's, once each
        FollowFanFragment follow = AppServer.field(plan, "followFragment");
        // Exactly two children; a rebuild that added the week lists again would make more.
        assertEquals(2, ((ViewGroup) follow.getView().findViewById(R.id.flFollowContainer)).getChildCount());
        RecyclerView want = AppServer.field(AppServer.field(plan, "planFragment"), "recyclerView");
        assertEquals(Arrays.asList("恋爱方程式", "天空竞速者"), AppServer.texts(want, R.id.tvFanTitle));

        main.findViewById(R.id.rlUser).performClick();
        main.findViewById(R.id.btnLogout).performClick();
        app.settle();
        // Logout still reaches the rebuilt view.
        assertEquals(View.VISIBLE, plan.getView().findViewById(R.id.rlUnLoad).getVisibility());
    }
}
