/*
 * Shows a paged list of dramas filtered by season, week and sort type, inside a swipe-to-refresh
 * layout. loadDramas runs on a background serial queue and asks fanApi for a page. It passes the
 * answer to onDramasLoaded on the UI thread, which replaces or extends the adapter and chooses the
 * loading, content, empty or error state. Swipe, retry, filter changes and login restart from the
 * first page, while the list's load-more callback asks for the next one. The loaded flag, set on
 * the first loadData, keeps filter changes and bus events from touching the list before it has
 * been shown.
 */
package com.velrolin.animate.ui.fan;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.velrolin.animate.R;
import com.velrolin.animate.api.fan.FanApi;
import com.velrolin.animate.base.ToastHelper;
import com.velrolin.animate.otto.EventBusProvider;
import com.velrolin.animate.otto.FollowStateEvent;
import com.velrolin.animate.otto.LoginFinishEvent;
import com.velrolin.animate.otto.LogoutFinishEvent;
import com.velrolin.animate.storage.DramaStorage;
import com.velrolin.animate.storage.UserStorage;
import com.velrolin.animate.storage.beans.Drama;
import com.velrolin.animate.storage.beans.DramasData;
import com.velrolin.animate.storage.beans.DramasResult;
import com.velrolin.animate.ui.base.BaseLazyLoadFragment;
import com.velrolin.animate.ui.main.MainActivity;
import com.cydario.rfview.AnimRFRecyclerView;
import com.cydario.rfview.manager.AnimRFLinearLayoutManager;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment
public class FanListFragment extends BaseLazyLoadFragment
        implements SwipeRefreshLayout.OnRefreshListener, AnimRFRecyclerView.LoadDataListener {
    Context context;
    @ViewById
    SwipeRefreshLayout refreshLayout;
    @ViewById
    AnimRFRecyclerView recyclerView;

    @FragmentArg
    int season;
    @FragmentArg
    int week;
    @FragmentArg
    int sortType;
    int page;
    private FanListAdapter adapter;
    private AnimRFLinearLayoutManager layoutManager;
    private boolean loaded = false;

    @Inject
    FanApi fanApi;
    @Inject
    ToastHelper toastHelper;
    @Inject
    UserStorage userStorage;
    @Inject
    DramaStorage dramaStorage;

    private EventHandler eventHandler = new EventHandler();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        injectDependencies();
        // Runs after the arguments have been copied into the fields, so saved values replace them
        // after a recreation; a key missing from a saved bundle sets its field to -1.
        restoreState(savedInstanceState);
    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            season = savedInstanceState.getInt("mSeason", -1);
            week = savedInstanceState.getInt("mWeek", -1);
            sortType = savedInstanceState.getInt("mSortType", -1);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("mSeason", season);
        outState.putInt("mWeek", week);
        outState.putInt("mSortType", sortType);
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.ap_fan_list_fragment, null);
    }

    /**
     * The hosting activity must be a MainActivity; any other activity makes the cast throw
     * ClassCastException.
     */
    private void injectDependencies() {
        ((MainActivity) getActivity()).getObjectGraph().inject(this);
    }

    @AfterViews
    public void initViews() {
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(this);

        // Pull-to-refresh is left to the surrounding SwipeRefreshLayout; the list itself only
        // reports load-more through the listener set below.
        recyclerView.setRefreshEnable(false);
        recyclerView.setHasFixedSize(true);
        layoutManager = new AnimRFLinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addFootView(LayoutInflater.from(context).inflate(R.layout.ap_default_load_more_view_layout, null));
        adapter = new FanListAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadDataListener(this);
        // Registered here and unregistered in onDestroy, so bus events reach the list only while
        // the fragment lives.
        EventBusProvider.getBus().register(eventHandler);
    }

    @Override
    public void loadData() {
        // Only the first call shows the loading view and marks the list as loaded; every call
        // reloads the first page.
        if (!loaded) {
            loaded = true;
            showLoading(false);
        }
        loadDramas(true);
    }

    @Background(serial = "list")
    void loadDramas(boolean clear) {
        // clear asks for page 1. Otherwise page already holds the next page to ask for. The loads
        // run one at a time, so each starts from the page the one before it left.
        int next = clear ? FIRST_PAGE : page;
        DramasResult response = null;
        try {
            response = fanApi.getDramas(userStorage.hasUserInfo() ? userStorage.userInfo.uid : 0, season, week, sortType, next, PAGE_SIZE);
            // Only a page with rows moves the counter on, so a failed refresh keeps the shown list's.
            if (response != null && response.data != null && response.data.dramas.size() > 0) page = next + 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        onDramasLoaded(response, clear);
    }

    @UiThread
    void onDramasLoaded(DramasResult response, boolean clear) {
        // Both the swipe spinner and the footer are stopped first, whatever the answer, so neither
        // keeps spinning after a failure.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        recyclerView.loadMoreComplete();
        if (response != null) {
            DramasData data = response.data;
            if (data != null && data.dramas.size() > 0) {
                // loadDramas has moved page past this one.
                if (clear) {
                    adapter.setDramas(data.dramas);
                } else {
                    adapter.appendDramas(data.dramas);
                }
                notifyAdapterChanged();
                showContent(true);
            } else {
                // An answer with no rows empties the list on a refresh, and on a load-more means
                // the end was reached. For example, after three pages an empty fourth one toasts
                // the no-more message and keeps the list.
                if (clear) {
                    adapter.clear();
                    notifyAdapterChanged();
                    showEmpty(true);
                } else {
                    if (!isAdapterEmpty()) {
                        toastHelper.showShort(R.string.ap_base_no_more);
                    } else {
                        showEmpty(true);
                    }
                }
            }
        } else if (isAdapterEmpty()) {
            // No answer and nothing shown yet: the full-screen error view gets a message that
            // tells a server failure from a missing connection.
            if (fanApi.isNetworkAvailable()) {
                errorText.setText(R.string.ap_base_load_fail);
            } else {
                errorText.setText(R.string.ap_base_network_error_msg);
            }
            showError(true);
        } else if (fanApi.isNetworkAvailable()) {
            toastHelper.showShort(R.string.ap_base_net_error);
        } else {
            toastHelper.showShort(R.string.ap_base_network_error_msg);
        }
    }

    public boolean isAdapterEmpty() {
        // A null adapter, before initViews has run, counts as empty.
        return adapter == null || adapter.isEmpty();
    }

    @Override
    public void onRefresh() {
        // Shows the spinner by hand as well, since onRetry, updateFilter and the login handler
        // call this without a swipe.
        refreshLayout.setRefreshing(true);
        loadDramas(true);
    }

    @Override
    public void onLoadMore() {
        loadDramas(false);
    }

    /**
     * The week is kept as it was. Before the first load the new values are only stored and used by
     * that load; afterwards the list scrolls to the top and reloads page 1.
     */
    public void updateFilter(int season, int sortType) {
        this.season = season;
        this.sortType = sortType;
        Log.i("FanListFragment", "mSeason-->" + this.season + "--mWeek-->" + this.week + "--" + loaded);
        if (loaded) {
            layoutManager.scrollToPosition(0);
            onRefresh();
        }
    }

    public void notifyAdapterChanged() {
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onRetry() {
        showLoading(false);
        onRefresh();
    }

    /**
     * The bus subscriber is a separate object, and the fragment itself is not registered; each
     * handler does nothing until the list has been loaded once.
     */
    public class EventHandler {
        @Subscribe
        public void onLoginFinishEvent(LoginFinishEvent event) {
            if (loaded) {
                onRefresh();
            }
        }

        @Subscribe
        public void onLogoutFinishEvent(LogoutFinishEvent event) {
            if (loaded) {
                for (Drama drama : adapter.getDramas()) {
                    // A state of 0 makes each row show the plain follow icon and the follow text,
                    // so after a logout no drama appears followed.
                    if (drama != null) drama.zfstate = 0;
                }
                notifyAdapterChanged();
            }
        }

        @Subscribe
        public void onFollowStateEvent(FollowStateEvent event) {
            if (loaded) {
                // The row that followed stores its drama in dramaStorage before posting the event,
                // so the drama's id and new follow count are read from there and the event
                // supplies only the new state.
                if (dramaStorage.hasDrama()) {
                    adapter.updateDramaState(dramaStorage.drama.dramaid, dramaStorage.drama.totalZfCount, event.state);
                    notifyAdapterChanged();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        if (eventHandler != null) {
            EventBusProvider.getBus().unregister(eventHandler);
        }
        super.onDestroy();
    }
}
