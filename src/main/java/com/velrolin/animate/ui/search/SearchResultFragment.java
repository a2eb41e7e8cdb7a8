/*
 * Shows paged search results for a query word, with a radio group for sort order, swipe-to-refresh
 * and load-more at the end of the list. onCreate builds a Dagger graph and injects the services,
 * and initViews sets up the views after they are bound. Every fetch goes through
 * fetchSearchResults on the "search" background serial: loadData, onRefresh, onRetry, setQuery, a
 * sort change, onLoadMore and a login event. fetchSearchResults calls the search API and hands the
 * result to showResult on the UI thread, which replaces or appends list items or shows an empty
 * state, an error screen or a toast. pageIndex and sortType are the state shared between these
 * paths, and a nested handler on the Otto bus refreshes the list on login and patches follow
 * counts.
 */
package com.velrolin.animate.ui.search;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velrolin.animate.MyApplication;
import com.velrolin.animate.R;
import com.velrolin.animate.api.fan.FanApi;
import com.velrolin.animate.base.ToastHelper;
import com.velrolin.animate.otto.EventBusProvider;
import com.velrolin.animate.otto.FollowStateEvent;
import com.velrolin.animate.otto.LoginFinishEvent;
import com.velrolin.animate.storage.DramaStorage;
import com.velrolin.animate.storage.UserStorage;
import com.velrolin.animate.storage.beans.DramasData;
import com.velrolin.animate.storage.beans.DramasResult;
import com.velrolin.animate.ui.base.BaseLazyLoadFragment;
import com.cydario.rfview.AnimRFRecyclerView;
import com.cydario.rfview.manager.AnimRFLinearLayoutManager;
import com.squareup.otto.Subscribe;

import dagger.ObjectGraph;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment
public class SearchResultFragment extends BaseLazyLoadFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        RadioGroup.OnCheckedChangeListener,
        AnimRFRecyclerView.LoadDataListener {

    @ViewById
    RadioGroup radioGroup;
    @ViewById
    SwipeRefreshLayout refreshLayout;
    @ViewById
    AnimRFRecyclerView recyclerView;
    @FragmentArg
    String queryWord;

    @App
    MyApplication application;
    @Inject
    Context context;
    @Inject
    FanApi fanApi;
    @Inject
    UserStorage userStorage;
    @Inject
    DramaStorage dramaStorage;
    @Inject
    ToastHelper toastHelper;

    /**
     * A graph of its own, made from the application graph plus SearchActivityModule, and used only
     * to inject this fragment.
     */
    private ObjectGraph objectGraph;
    private SearchListAdapter adapter;
    /**
     * Sort value sent with each search; it is set only by onCheckedChanged and stays 0 until the
     * user picks another button.
     */
    private int sortType;
    /**
     * Next page to request, kept by the fetches (one at a time). Only a non-empty response advances
     * it, so a failed or empty load-more asks for the same page again next time, and a failed
     * refresh leaves it at the shown list's next page.
     */
    private int pageIndex;
    private AnimRFLinearLayoutManager layoutManager;

    /**
     * Created along with the fragment, so it is never null when registered or unregistered.
     */
    private EventHandler eventHandler = new EventHandler();

    /**
     * A separate object registered with the bus, so the subscription follows this fragment:
     * registered in initViews, unregistered in onDestroy.
     */
    public class EventHandler {

        @Subscribe
        public void onLoginFinishEvent(LoginFinishEvent event) {
            // The logged-in user's uid goes into the search request, so the results are fetched
            // again from the first page.
            onRefresh();
        }

        @Subscribe
        public void onFollowStateEvent(FollowStateEvent event) {
            // A drama is needed first, because its id and total count are what the adapter matches
            // and updates. After that the whole list is redrawn.
            if (dramaStorage.hasDrama()) {
                adapter.updateZfState(
                        dramaStorage.drama.dramaid,
                        dramaStorage.drama.totalZfCount,
                        event.state
                );
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, so context, fanApi and the other injected fields are set before
        // initViews or any fetch uses them; application has to be set before this point.
        injectDependencies();
    }

    private void injectDependencies() {
        objectGraph = application.getObjectGraph().plus(new SearchActivityModule());
        objectGraph.inject(this);
    }

    @Override
    public View createEmptyView(LayoutInflater inflater) {
        View emptyView = inflater.inflate(R.layout.ap_base_progress_common, null);
        ((TextView) emptyView.findViewById(R.id.tvCommon)).setText(R.string.ap_base_progress_search_empty);
        return emptyView;
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.ap_search_result_fragment, null);
    }

    @AfterViews
    void initViews() {
        // errorLayout and errorText come from the base class; this only changes the error screen's
        // background.
        errorLayout
                .setBackgroundColor(ContextCompat.getColor(context, R.color.ap_background_color_white));
        // The first button is checked before the change listener is attached below. That start-up
        // check therefore triggers no fetch, and sortType keeps its default of 0, which matches
        // index 0.
        radioGroup.check(radioGroup.getChildAt(0).getId());

        refreshLayout.setColorSchemeColors(ContextCompat.getColor(context, R.color.colorPrimary));
        // Pull-to-refresh is handled by the surrounding SwipeRefreshLayout, so the list's own
        // refresh is turned off and only its load-more footer is used.
        recyclerView.setRefreshEnable(false);
        recyclerView.setHasFixedSize(true);
        layoutManager = new AnimRFLinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addFootView(LayoutInflater.from(context).inflate(R.layout.ap_default_load_more_view_layout, null));
        adapter = new SearchListAdapter(getContext());
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);
        radioGroup.setOnCheckedChangeListener(this);
        recyclerView.setLoadDataListener(this);
        // The handler stays registered until onDestroy.
        EventBusProvider.getBus().register(eventHandler);
    }

    @Override
    public void loadData() {
        // First load: shows the loading state without the refresh spinner, then asks for page one.
        showLoading(false);
        fetchSearchResults(true);
    }

    @Background(serial = "search")
    void fetchSearchResults(boolean refresh) {
        // A refresh always asks for page 1; load-more reuses the current pageIndex.
        int page = refresh ? FIRST_PAGE : pageIndex;
        // Stays null when the call throws, which is how showResult tells a failure apart from an
        // empty answer.
        DramasResult result = null;
        try {
            result = fanApi.searchDramas(
                    userStorage.hasUserInfo() ? userStorage.userInfo.uid : 0,
                    0,
                    queryWord,
                    sortType,
                    page,
                    PAGE_SIZE);
            // For example, if page 3 comes back with items, the next load-more asks for page 4; if
            // it comes back empty, pageIndex stays at 3.
            if (result != null && result.data != null && result.data.dramas.size() > 0) pageIndex = page + 1;

        } catch (Exception e) {
            // The exception is only printed; the null result is what reports the failure.
            e.printStackTrace();
        }
        // showResult is called on every path, including failure, so the spinner and the load-more
        // footer are always reset.
        showResult(result, refresh);
    }

    @UiThread
    void showResult(DramasResult result, boolean refresh) {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        // Ends the load-more state in every case, so the footer can fire again.
        recyclerView.loadMoreComplete();
        if (result != null && result.data != null && result.data.dramas.size() > 0) {
            DramasData resultData = result.data;
            // fetchSearchResults has moved pageIndex past this page.
            if (refresh) {
                adapter.setDramas(resultData.dramas);
            } else {
                adapter.addDramas(resultData.dramas);
            }
            recyclerView.getAdapter().notifyDataSetChanged();
            showContent(true);
        } else if (result != null) {
            if (refresh) {
                // An empty refresh clears any earlier results, so an old list is never left on
                // screen under the new query or sort.
                adapter.clearDramas();
                recyclerView.getAdapter().notifyDataSetChanged();
                showEmpty(true);
            } else {
                // A load-more that finds nothing keeps the current list and shows a "no more"
                // toast.
                if (!hasNoData()) {
                    toastHelper.showShort(R.string.ap_base_no_more);
                } else {
                    showEmpty(true);
                }
            }
        }

        // Failure: with nothing on screen, the error screen is shown and its text depends on
        // whether the network is up; with items already shown, the list is kept and only a toast
        // is shown.
        if (result == null) {
            if (hasNoData()) {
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
    }

    private boolean hasNoData() {
        // Before initViews creates the adapter, the list counts as empty.
        return adapter == null || adapter.isEmpty();
    }

    /**
     * Must be called only after the views are bound and initViews has run, since layoutManager
     * and refreshLayout are set there.
     */
    public void setQuery(String query) {
        this.queryWord = query;
        // Scrolls back to the top before the new first page replaces the list.
        layoutManager.scrollToPosition(0);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The spinner is turned on before the fetch; showResult turns it off.
        refreshLayout.setRefreshing(true);
        fetchSearchResults(true);
    }

    // Called by the list when it reaches its end; loads the next page.
    @Override
    public void onLoadMore() {
        // Uses the current pageIndex; fetches run one after another on the "search" serial, so the
        // same page is never asked for twice at once.
        fetchSearchResults(false);
    }

    @Override
    public void onRetry() {
        // Goes back to the loading state and then runs a normal refresh.
        showLoading(false);
        onRefresh();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Finds the index of the checked button and maps it to sortType: index 0 gives 0, index 1
        // gives 2, index 2 gives 1, and any later index gives itself. For example, checking the
        // third button sends sortType 1. The list is then scrolled to the top and reloaded from
        // page one.
        for (int i = 0, len = radioGroup.getChildCount(); i < len; i++) {
            RadioButton rb = (RadioButton) radioGroup.getChildAt(i);
            if (rb.getId() == checkedId) {
                switch (i) {
                    case 1:
                        sortType = 2;
                        break;
                    case 2:
                        sortType = 1;
                        break;
                    default:
                        sortType = i;
                        break;
                }
                layoutManager.scrollToPosition(0);
                onRefresh();
                break;
            }
        }

    }

    @Override
    public void onDestroy() {
        // Unregisters the handler that initViews registered, so bus events stop reaching this
        // fragment.
        if (eventHandler != null) {
            EventBusProvider.getBus().unregister(eventHandler);
        }
        super.onDestroy();
    }
}
