/*
 * Shows one page-by-page list of the signed-in user's followed dramas, chosen by planState and
 * week, inside a plan screen. onCreate injects services through the MainActivity object graph;
 * once views are bound, initViews builds the adapter and registers eventHandler on the bus.
 * loadData, loadFans and handleResult fetch a page in the background and apply it on the main
 * thread, updating the rows, the parent's header counts and the loading, empty, error or content
 * state. Bus events then edit the rows in place or reload them, but only after the first loadData
 * has set loaded.
 */
package com.velrolin.animate.ui.plan;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;

import com.velrolin.animate.R;
import com.velrolin.animate.api.fan.FanApi;
import com.velrolin.animate.base.ToastHelper;
import com.velrolin.animate.otto.AnimateLookEvent;
import com.velrolin.animate.otto.EpisodeUpdateEvent;
import com.velrolin.animate.otto.EventBusProvider;
import com.velrolin.animate.otto.FollowStateEvent;
import com.velrolin.animate.otto.LoginFinishEvent;
import com.velrolin.animate.otto.LogoutFinishEvent;
import com.velrolin.animate.pref.CommonPrefs_;
import com.velrolin.animate.storage.DramaStorage;
import com.velrolin.animate.storage.UserStorage;
import com.velrolin.animate.storage.beans.Drama;
import com.velrolin.animate.storage.beans.FollowFan;
import com.velrolin.animate.storage.beans.FollowFanData;
import com.velrolin.animate.storage.beans.FollowFanResult;
import com.velrolin.animate.ui.base.BaseLazyLoadFragment;
import com.velrolin.animate.ui.main.MainActivity;
import com.cydario.rfview.AnimRFRecyclerView;
import com.cydario.rfview.manager.AnimRFLinearLayoutManager;
import com.squareup.otto.Subscribe;

import java.util.List;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EFragment
public class PlanListFragment extends BaseLazyLoadFragment
        implements SwipeRefreshLayout.OnRefreshListener, AnimRFRecyclerView.LoadDataListener {

    /**
     * Filled by injectDependencies during onCreate.
     */
    @Inject
    FanApi fanApi;
    @Inject
    ToastHelper toastHelper;
    @Inject
    UserStorage userStorage;
    @Inject
    DramaStorage dramaStorage;

    @ViewById
    SwipeRefreshLayout refreshLayout;
    @ViewById
    AnimRFRecyclerView recyclerView;
    @Pref
    CommonPrefs_ prefs;
    /**
     * Read from the fragment arguments; planState also sets the adapter type and the list asked of
     * the server, and week 0 matches every sendWeek in refreshForFan.
     */
    @FragmentArg
    int week;
    @FragmentArg
    int planState;

    Context context;

    private PlanFragment parentFragment;
    private PlanListAdapter adapter;
    /**
     * Header counts from the last response; handleFollowState moves them by one without a reload.
     */
    private FollowFanData.FollowCount followCount;

    /**
     * Next page for a load-more: 2 after a filled refresh, one more after each filled load-more,
     * FIRST_PAGE after an empty refresh.
     */
    private int page;
    /**
     * Set by the first loadData; until then the bus handlers and initViews leave the list alone.
     */
    private boolean loaded = false;
    /**
     * Subscribers live in a separate object so they can be registered once views exist and
     * unregistered in onDestroyView.
     */
    private EventHandler eventHandler = new EventHandler();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        setEmptyMessage(getString(R.string.ap_see_animate), getString(R.string.ap_base_progress_plan_empty), true);
        // Runs in onCreate, before views are bound, because initViews, loadData and loadFans use
        // the injected services.
        injectDependencies();
    }

    private void injectDependencies() {
        // The host must be MainActivity; its object graph is built here if it does not exist yet.
        MainActivity activity = ((MainActivity) getActivity());
        if (activity.getObjectGraph() == null)
            activity.injectDependencies();
        activity.getObjectGraph().inject(this);
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.ap_plan_list_fragment, null);
    }

    /**
     * Runs once views are bound. Bus registration comes after them because the handlers use
     * adapter and recyclerView.
     */
    @AfterViews
    public void initViews() {
        initParentFragment();
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(context, R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(this);
        // The list's own pull-to-refresh is off so only the SwipeRefreshLayout starts a refresh;
        // the footer view added below shows load-more progress.
        recyclerView.setRefreshEnable(false);
        recyclerView.setHasFixedSize(true);
        AnimRFLinearLayoutManager layoutManager = new AnimRFLinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addFootView(LayoutInflater.from(context).inflate(R.layout.ap_default_load_more_view_layout, null));
        recyclerView.setLoadDataListener(this);
        // planState doubles as the adapter type, so the row views match the list being fetched.
        adapter = new PlanListAdapter(context, planState);
        recyclerView.setAdapter(adapter);
        EventBusProvider.getBus().register(eventHandler);
        // A view made again starts with no rows, so a list that has loaded before loads again.
        if (loaded) loadData();
    }

    private void initParentFragment() {
        // A list nested in FollowFanFragment reports its counts to that fragment's PlanFragment
        // parent.
        Fragment fragment = getParentFragment();
        if (fragment instanceof PlanFragment)
            parentFragment = ((PlanFragment) fragment);
        else if (fragment instanceof FollowFanFragment) {
            parentFragment = ((PlanFragment) fragment.getParentFragment());
        }
    }

    @Override
    public void loadData() {
        // loaded is set even without user info, so a later login event calls loadData again;
        // without user info no request is made and the view keeps its state.
        if (!loaded) loaded = true;

        if (userStorage.hasUserInfo()) {
            showLoading(false);
            loadFans(true, true);
        }
    }

    /**
     * Runs on a background thread. Any exception leaves the result null, which handleResult treats
     * as a failed request. A refresh asks for page 1; otherwise it uses the next page recorded by
     * the last successful load, so a failed refresh leaves the next page as it was.
     */
    @Background
    void loadFans(boolean refresh, boolean showStateInfo) {
        FollowFanResult followFanResult = null;
        // Example: after a filled refresh page is 2, so load-mores ask for 2, then 3.
        int page = refresh ? FIRST_PAGE : this.page;
        try {
            // uid 0 is sent when there is no user info.
            followFanResult = fanApi.getFollows(userStorage.hasUserInfo() ? userStorage.userInfo.uid : 0, planState, week, page, PAGE_SIZE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        handleResult(followFanResult, refresh, showStateInfo);
    }

    @UiThread
    void handleResult(FollowFanResult followFanResult, boolean refresh, boolean showStateInfo) {
        // The refresh spinner and the load-more footer are reset whatever the outcome.
        if (refreshLayout != null && refreshLayout.isRefreshing())
            refreshLayout.setRefreshing(false);

        recyclerView.loadMoreComplete();
        if (followFanResult != null) {
            FollowFanData data = followFanResult.data;
            if (data != null) {
                // Kept for handleFollowState, which adjusts the counts locally.
                followCount = data.count;
                /**更新表头数据*/
                parentFragment.updateCounts(data);
            }
            List<FollowFan> uzlists = data != null ? data.uzlst : null;
            if (data != null && uzlists.size() > 0) {
                // A refresh replaces the rows; a load-more appends them, dropping repeated
                // dramaids.
                if (refresh) {
                    adapter.setFans(uzlists);
                    page = 2;
                } else {
                    adapter.addFans(uzlists);
                    page++;
                }
                recyclerView.getAdapter().notifyDataSetChanged();
                showContent(showStateInfo);
            } else {
                if (refresh) {
                    // Nothing is listed, so the next load-more asks for page 1.
                    page = FIRST_PAGE;
                    adapter.clearFans();
                    recyclerView.getAdapter().notifyDataSetChanged();
                    showEmpty(showStateInfo);
                } else {
                    // An empty load-more leaves page unchanged, so the next one asks for the same
                    // page; with rows already shown it only shows a toast.
                    if (!isAdapterEmpty())
                        toastHelper.showShort(R.string.ap_base_no_more);
                    else
                        showEmpty(showStateInfo);
                }
            }
        } else {
            // A null result means the request failed: the full error view appears only when
            // nothing is listed, otherwise a toast chosen by network availability.
            if (isAdapterEmpty())
                showError(true);
            else {
                if (fanApi.isNetworkAvailable())
                    toastHelper.showShort(R.string.ap_base_net_error);
                else toastHelper.showShort(R.string.ap_base_network_error_msg);
            }
        }
    }

    private boolean isAdapterEmpty() {
        return adapter == null || adapter.isEmpty();
    }

    @Override
    public void onRefresh() {
        // Swipe refresh reloads page 1 and lets the result set the state view.
        loadFans(true, true);
    }

    @Override
    public void onLoadMore() {
        loadFans(false, true);
    }

    @Override
    public void onRetry() {
        // Unlike a swipe refresh, a retry first shows the loading state.
        showLoading(false);
        onRefresh();
    }

    @Override
    public void onEmptyButtonClick() {
        // Only posts AnimateLookEvent on the bus; this fragment does nothing else for the empty
        // button.
        EventBusProvider.getBus().post(new AnimateLookEvent());
    }

    /**
     * Reacts to a follow-state change of the drama held in dramaStorage. Lists 1 and 3 are edited
     * in place and their header count moves by one; list 2 is reloaded. A list whose first load
     * failed has no followCount yet and leaves the change to its retry.
     */
    private void handleFollowState(int followState) {
        if (dramaStorage.hasDrama() && followCount != null) {
            FollowFan followFan = new FollowFan();
            followFan.setDrama(dramaStorage.drama);
            // Example: the plan list holds the drama and the event state is 2, so xktotal drops by
            // one and the row is removed; state 1 for a drama not listed inserts it at the top
            // instead. The fan list does the same with state 3 and kgtotal.
            switch (planState) {
                case PlanFragment.TYPE_PLAN:
                    /** 设置想看徽章*/
                    if (containsDrama(followFan.dramaid)) {
                        if (followState != 1) {
                            followCount.xktotal--;
                            parentFragment.setXkCount(followCount.xktotal);
                            adapter.removeByDramaId(followFan.dramaid);
                            recyclerView.getAdapter().notifyDataSetChanged();
                            // 更新空页面
                            updateEmptyState();
                        }
                    } else if (followState == 1) {
                        followCount.xktotal++;
                        parentFragment.setXkCount(followCount.xktotal);
                        // bind sets zfstate again from the adapter type when the row is shown.
                        followFan.zfstate = 0;
                        adapter.insertFanAtTop(followFan);
                        recyclerView.getAdapter().notifyDataSetChanged();
                        // 更新空页面
                        updateEmptyState();
                    }
                    break;
                case PlanFragment.TYPE_FOLLOW:
                    /** 设置追番徽章*/
                    refreshForFan(followState, followFan);
                    break;
                case PlanFragment.TYPE_FAN:
                    /** 设置家园徽章*/
                    if (containsDrama(followFan.dramaid)) {
                        if (followState != 3) {
                            followCount.kgtotal--;
                            parentFragment.setKgCount(followCount.kgtotal);
                            adapter.removeByDramaId(followFan.dramaid);
                            recyclerView.getAdapter().notifyDataSetChanged();
                            // 更新空页面
                            updateEmptyState();
                        }
                    } else if (followState == 3) {
                        followCount.kgtotal++;
                        parentFragment.setKgCount(followCount.kgtotal);
                        adapter.insertFanAtTop(followFan);
                        recyclerView.getAdapter().notifyDataSetChanged();
                        // 更新空页面
                        updateEmptyState();
                    }
                    break;
            }
        }
    }

    private void refreshForFan(int followState, FollowFan followFan) {
        // Only a list for the drama's sendWeek, or the all-week list with week 0, reacts.
        if (week == followFan.sendWeek || week == 0) {
            FollowFanFragment followFanFragment = null;
            if (getParentFragment() instanceof FollowFanFragment)
                followFanFragment = ((FollowFanFragment) getParentFragment());
            // The list reloads without a loading state when a listed drama leaves state 2 or an
            // unlisted one enters it, and the tip on another week's tab is hidden or shown to
            // match.
            if (containsDrama(followFan.dramaid)) {
                if (followState != 2) {
                    /** 不显示加载状态*/
                    loadFans(true, false);
                    if (followFanFragment != null && followFanFragment.currentWeek != followFan.sendWeek)
                        followFanFragment.hideTip(followFan.sendWeek);
                }
            } else {
                if (followState == 2) {
                    /** 不显示加载状态*/
                    loadFans(true, false);
                    if (followFanFragment != null && followFanFragment.currentWeek != followFan.sendWeek)
                        followFanFragment.showTip(followFan.sendWeek);
                }
            }
        }
    }

    /**
     * 更新空页面
     */
    private void updateEmptyState() {
        // Called after silent in-place edits, so showStateInfo is false.
        if (adapter.getFans().size() == 0)
            showEmpty(false);
        else showContent(false);
    }

    private boolean containsDrama(int dramaId) {
        // getFans never returns null, so before any load this just returns false.
        for (Drama drama : adapter.getFans()) {
            if (drama != null && drama.dramaid == dramaId)
                return true;
        }
        return false;
    }

    public class EventHandler {

        @Subscribe
        public void onLoginFinishEvent(LoginFinishEvent event) {
            // A login reloads a list that has loaded before.
            if (loaded) loadData();
        }

        @Subscribe
        public void onLogoutFinishEvent(LogoutFinishEvent event) {
            // Logout empties the rows but leaves the state view as it was.
            if (loaded) {
                adapter.clearFans();
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }

        @Subscribe
        public void onFollowStateEvent(FollowStateEvent event) {
            if (loaded) handleFollowState(event.state);
        }

        @Subscribe
        public void onEpisodeUpdateEvent(EpisodeUpdateEvent event) {
            // Only the follow list reloads, and only when the updated drama is listed and has a
            // nonzero episode count.
            if (loaded && planState == PlanFragment.TYPE_FOLLOW /*追番*/ && event.episodeCount != 0 /*存在更新*/) {
                if (containsDrama(event.dramaId))
                    onRefresh();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Paired with the registration in initViews, which runs on every view creation.
        if (eventHandler != null)
            EventBusProvider.getBus().unregister(eventHandler);
        super.onDestroyView();
    }
}
