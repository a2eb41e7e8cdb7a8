/*
 * Hosts the plan screen: a three-page pager for followed, planned and fan lists, a tab strip whose
 * titles carry counts, a share action and a login prompt. Dependencies are injected in onCreate
 * through MainActivity's object graph. init then wires tab clicks, builds the pager, registers an
 * event handler on the shared bus, and shows the logged-in or logged-out layout. Login and logout
 * events from the bus switch that layout, and logout also resets tab titles and clears week tips.
 * updateCounts supplies the tab counts and the share link. Sharing first records the visible page
 * in the static currentType.
 */
package com.velrolin.animate.ui.plan;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velrolin.animate.R;
import com.velrolin.animate.base.UmengHelper;
import com.velrolin.animate.otto.EventBusProvider;
import com.velrolin.animate.otto.LoginFinishEvent;
import com.velrolin.animate.otto.LogoutFinishEvent;
import com.velrolin.animate.storage.UserStorage;
import com.velrolin.animate.storage.beans.FollowFanData;
import com.velrolin.animate.ui.base.dialog.ShareDialog;
import com.velrolin.animate.ui.base.viewpaper.PagerSlidingTabStrip;
import com.velrolin.animate.ui.fan.FanViewPagerAdapter;
import com.velrolin.animate.ui.main.MainActivity;
import com.squareup.otto.Subscribe;
import com.garlator.sharelogin.base.share.ShareContentWebPage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.ap_main_plan_fragment)
public class PlanFragment extends Fragment {
    @ViewById
    LinearLayout tabContainer;
    @ViewById
    FrameLayout loggedInLayout;
    @ViewById
    ImageView loginImage;
    @ViewById
    RelativeLayout loginPrompt;
    @ViewById
    LinearLayout loggedInTabs;
    @ViewById
    PagerSlidingTabStrip tabStrip;
    @ViewById
    ViewPager viewPager;

    @Inject
    MainActivity mainActivity;
    @Inject
    UserStorage userStorage;
    @Inject
    UmengHelper umengHelper;

    private FanViewPagerAdapter pagerAdapter;
    private List<Fragment> pageFragments;
    private String[] tabTitles;
    private EventHandler eventHandler = new EventHandler();

    private PlanListFragment planFragment;
    private PlanListFragment fanFragment;
    private FollowFanFragment followFragment;

    /**
     * Set by updateCounts from the received data and used as the share target.
     */
    public String shareUrl;

    public static final int TYPE_PLAN = 1;
    public static final int TYPE_FOLLOW = 2;
    public static final int TYPE_FAN = 3;
    /**
     * Static, so every instance shares it. onShareClick sets it from the visible page before the
     * dialog is built.
     */
    public static int currentType = TYPE_FOLLOW;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectDependencies();
    }

    public void injectDependencies() {
        MainActivity activity = (MainActivity) getActivity();
        if (activity.getObjectGraph() == null) {
            activity.injectDependencies();
        }
        activity.getObjectGraph().inject(this);
    }

    @AfterViews
    void init() {
        bindTabClicks();
        initPager();

        // Registered here and unregistered in onDestroyView, as init runs on every view creation.
        // The @Subscribe methods live on the separate handler object.
        EventBusProvider.getBus().register(eventHandler);
        // Picks the starting layout from stored user info; bus events change it later.
        if (userStorage.hasUserInfo()) {
            showLoggedIn();
        } else {
            showLoggedOut();
        }
    }

    private void initPager() {
        tabTitles = getResources().getStringArray(R.array.fan_plan_type);
        pageFragments = new ArrayList<>();

        // Built once: when the view is made again, the child fragment manager still holds these
        // pages and the pager shows them.
        if (followFragment == null) {
            followFragment = FollowFanFragment_.builder().build();
            planFragment = PlanListFragment_
                    .builder()
                    .withPlanState(TYPE_PLAN)
                    .withWeek(0)
                    .build();
            fanFragment = PlanListFragment_
                    .builder()
                    .withPlanState(TYPE_FAN)
                    .withWeek(0)
                    .build();
        }

        // This order fixes the page indexes: 0 is follow, 1 is plan and 2 is fan.
        // updateCurrentType and the count setters rely on it.
        pageFragments.add(followFragment);
        pageFragments.add(planFragment);
        pageFragments.add(fanFragment);

        pagerAdapter = new FanViewPagerAdapter(
                getChildFragmentManager(),
                pageFragments,
                Arrays.asList(tabTitles));
        viewPager.setAdapter(pagerAdapter);
        // With three pages the limit is 2, so every page stays alive off screen.
        viewPager.setOffscreenPageLimit(pageFragments.size() - 1);
        tabStrip.setViewPager(viewPager);
    }

    private void bindTabClicks() {
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            View tab = tabContainer.getChildAt(i);
            // Each tab's index in the container is stored as its tag and read back on click to
            // pick the pager page. For example, the second child moves to page 1.
            tab.setTag(i);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int tag = Integer.valueOf(v.getTag().toString());
                    viewPager.setCurrentItem(tag);
                }
            });
        }
    }

    private void showLoggedIn() {
        loggedInLayout.setVisibility(View.VISIBLE);
        loggedInTabs.setVisibility(View.VISIBLE);
        loginPrompt.setVisibility(View.GONE);
    }

    private void showLoggedOut() {
        loggedInLayout.setVisibility(View.GONE);
        loggedInTabs.setVisibility(View.GONE);
        loginPrompt.setVisibility(View.VISIBLE);
        loginImage.setImageResource(R.mipmap.ap_base_login);
    }

    @Click
    void onShareClick() {
        // The event is logged on every click, but the dialog opens only for a logged-in user.
        umengHelper.logEvent(mainActivity, "zhuifan_share");
        if (userStorage.hasUserInfo()) {
            updateCurrentType();
            ShareDialog dialog = new ShareDialog(mainActivity, buildShareContent());
            dialog.show();
        }
    }

    @Click
    void onLoginClick() {
        mainActivity.showLoginDialog();
    }

    private void updateCurrentType() {
        int position = viewPager.getCurrentItem();
        // Positions 0 and 1 map to follow and plan; any other position counts as fan.
        if (position == 0) {
            currentType = TYPE_FOLLOW;
        } else if (position == 1) {
            currentType = TYPE_PLAN;
        } else {
            currentType = TYPE_FAN;
        }
    }

    private ShareContentWebPage buildShareContent() {
        String content = getString(R.string.ap_follow_fan_share_content);
        // The link is whatever shareUrl holds at click time, so it comes from the last
        // updateCounts call.
        return new ShareContentWebPage(
                content, "", shareUrl, "http://img.app.example/icon.png");
    }

    public void updateCounts(FollowFanData data) {
        // Null data leaves the titles and shareUrl unchanged. The three totals go to tabs 0, 1 and
        // 2.
        if (data != null) {
            setZfCount(data.count.zftotal);
            setXkCount(data.count.xktotal);
            setKgCount(data.count.kgtotal);
            shareUrl = data.shareUrl;
        }
    }

    public void resetTabTitles() {
        // Restores the bare titles, dropping any counts.
        for (int i = 0; i < tabTitles.length; i++) {
            tabStrip.setTabTitle(i, tabTitles[i]);
        }
    }

    public void setZfCount(int count) {
        setTabCount(0, count);
    }

    public void setXkCount(int count) {
        setTabCount(1, count);
    }

    public void setKgCount(int count) {
        setTabCount(2, count);
    }

    public void setTabCount(int index, int count) {
        // Zero shows the bare title. Otherwise the count is appended with no separator, so a count
        // of 12 shows the title followed directly by 12. initPager must have loaded tabTitles
        // first.
        if (count != 0) {
            tabStrip.setTabTitle(index, tabTitles[index] + count);
        } else {
            tabStrip.setTabTitle(index, tabTitles[index]);
        }
    }

    public class EventHandler {
        @Subscribe
        public void onLoginFinishEvent(LoginFinishEvent event) {
            showLoggedIn();
        }

        @Subscribe
        public void onLogoutFinishEvent(LogoutFinishEvent event) {
            showLoggedOut();
            resetTabTitles();
            // The follow page exists only once a view has been built, so tips are cleared only
            // then.
            if (followFragment != null)
                followFragment.clearTips();
        }
    }

    @Override
    public void onDestroyView() {
        if (eventHandler != null)
            EventBusProvider.getBus().unregister(eventHandler);
        super.onDestroyView();
    }
}
