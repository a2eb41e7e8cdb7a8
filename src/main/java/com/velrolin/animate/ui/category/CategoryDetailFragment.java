/*
 * Fragment that shows a paged drama list from FanApi, in either category mode or search-keyword
 * mode. onCreate injects its dependencies from a child object graph. initViews sets up the sort
 * group, swipe refresh and the list with its load-more footer, starts the first category load and
 * registers on the event bus. Refresh, load-more, sort change, retry and login events all route
 * through onRefresh or onLoadMore to loadCategoryDramas or loadSearchDramas, chosen by loadMode.
 * Those loads run off the UI thread in one serial queue and hand their result to onDramasLoaded on
 * the UI thread, which replaces or appends rows and shows content, empty or error. loadMode,
 * sortType, page and searchKeyword form the state these paths share.
 */
package com.velrolin.animate.ui.category;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velrolin.animate.MyApplication;
import com.velrolin.animate.R;
import com.velrolin.animate.api.fan.FanApi;
import com.velrolin.animate.base.FeedBackHelper;
import com.velrolin.animate.base.ToastHelper;
import com.velrolin.animate.base.UmengHelper;
import com.velrolin.animate.otto.EventBusProvider;
import com.velrolin.animate.otto.FeedBackFinishEvent;
import com.velrolin.animate.otto.FollowStateEvent;
import com.velrolin.animate.otto.LoginFinishEvent;
import com.velrolin.animate.storage.DramaStorage;
import com.velrolin.animate.storage.UserStorage;
import com.velrolin.animate.storage.beans.DramasData;
import com.velrolin.animate.storage.beans.DramasResult;
import com.velrolin.animate.ui.base.MyExProgressFragment;
import com.velrolin.animate.ui.fan.FanListAdapter;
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

/**
 * Paged, sortable list of dramas for a category or a search keyword.
 */
@EFragment
public class CategoryDetailFragment extends MyExProgressFragment implements SwipeRefreshLayout.OnRefreshListener,
        RadioGroup.OnCheckedChangeListener,
        AnimRFRecyclerView.LoadDataListener {
    /**
     * Values for loadMode. onRefresh and onLoadMore start no load for any other value, including
     * the initial 0.
     */
    public static final int SEARCH_TYPE = 152;
    public static final int CATEGORY_TYPE = 153;

    @ViewById
    RadioGroup sortGroup;

    @ViewById
    SwipeRefreshLayout refreshLayout;

    @ViewById
    AnimRFRecyclerView fanList;

    @App
    MyApplication app;

    /**
     * Sent with categoryId in each category request. It is filled from the fragment arguments.
     */
    @FragmentArg
    String tag;

    @FragmentArg
    int categoryId;

    @Inject
    FanApi fanApi;

    @Inject
    UserStorage userStorage;

    @Inject
    DramaStorage dramaStorage;

    @Inject
    ToastHelper toastHelper;

    @Inject
    UmengHelper umengHelper;

    @Inject
    FeedBackHelper feedBackHelper;

    /**
     * A single handler instance is registered in initViews and unregistered in onDestroy.
     */
    private EventHandler eventHandler = new EventHandler();

    private Context context;

    /**
     * Set by onCreate's sort radio buttons. It starts at 0 and is sent unchanged in both category
     * and search requests.
     */
    private int sortType;
    /**
     * The next page to request, counting from 1, kept by the loads (one at a time), which move it
     * on past a page with rows. Example: a refresh fetches page 1 and sets 2; two load-mores fetch
     * 2 and 3 and leave 4.
     */
    private int page;

    /**
     * Chooses which request onRefresh and onLoadMore make. Each load method sets it, as do
     * showCategory and showSearch.
     */
    private int loadMode;
    /**
     * Set only by showSearch. The empty view's feedback button copies it to the clipboard.
     */
    private String searchKeyword;

    private FanListAdapter adapter;
    private AnimRFLinearLayoutManager layoutManager;
    private ObjectGraph graph;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        injectGraph();
    }

    private void injectGraph() {
        // app must already be set here. The subclass assigns it in init_ before this onCreate
        // runs. inject then fills every @Inject field.
        graph = app.getObjectGraph().plus(new CategoryActivityModule());
        graph.inject(this);
    }

    @Override
    public View createEmptyView(LayoutInflater inflater) {
        View emptyView = inflater.inflate(R.layout.ap_base_progress_common, null);

        ((TextView) emptyView.findViewById(R.id.tvCommon)).
                setText(R.string.ap_base_progress_search_empty);

        Button btnFeedBack = ((Button) emptyView.findViewById(R.id.btnFeedBack));
        btnFeedBack.setVisibility(View.VISIBLE);
        btnFeedBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the current keyword to the clipboard, shows a hint, logs the event, posts
                // FeedBackFinishEvent and then opens feedback with the user storage.
                ClipboardManager clipboardManager =
                        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE));
                clipboardManager.setText(searchKeyword);
                toastHelper.showShort(context.getString(R.string.ap_search_empty_msg));
                umengHelper.logEvent(context, "more_feedback");
                EventBusProvider.getBus().post(new FeedBackFinishEvent());
                feedBackHelper.sendFeedback(userStorage);
            }
        });


        return emptyView;
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.ap_category_detail_fragment, null);
    }

    @Override
    public void onDestroy() {

        if (eventHandler != null) {
            EventBusProvider.getBus().unregister(eventHandler);
        }
        super.onDestroy();
    }

    @AfterViews
    void initViews() {
        errorLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.ap_background_color_white));
        /**
         * set default sort type
         */
        sortGroup.check(sortGroup.getChildAt(0).getId());
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));

        refreshLayout.setOnRefreshListener(this);

        // Pull-to-refresh on the list itself is off, so refreshing happens only through the
        // surrounding SwipeRefreshLayout.
        fanList.setRefreshEnable(false);

        fanList.setHasFixedSize(true);

        layoutManager = new AnimRFLinearLayoutManager(context);
        fanList.setLayoutManager(layoutManager);

        View footView = LayoutInflater.from(context).inflate(R.layout.ap_default_load_more_view_layout, null);
        fanList.addFootView(footView);

        adapter = new FanListAdapter(context);
        fanList.setAdapter(adapter);

        fanList.setLoadDataListener(this);

        // Registered after the default button is checked above, so that initial check does not
        // fire onCheckedChanged and a second load.
        sortGroup.setOnCheckedChangeListener(this);

        // The first load is always in category mode, from the first page, with sortType 0.
        loadCategoryDramas(true);

        EventBusProvider.getBus().register(eventHandler);
        showLoading(false);
    }

    @Background(serial = "category")
    void loadCategoryDramas(boolean isRefresh) {
        DramasResult result = null;
        int uid = 0;
        loadMode = CATEGORY_TYPE;
        // A refresh always asks for FIRST_PAGE. Load-more asks for the stored page.
        int next = isRefresh ? FIRST_PAGE : page;
        try {
            // uid stays 0 when no user is stored.
            if (userStorage.hasUserInfo()) {
                uid = userStorage.userInfo.uid;
            }

            result = fanApi.getCategoryDramas(uid, categoryId, tag, 0, sortType, next, PAGE_SIZE);
            // page moves only when rows came back. An empty or failed load leaves it, so the next
            // load-more asks for the same page again. For example, with page 3 an empty reply
            // keeps it at 3.
            if (result != null && result.data != null && result.data.dramas.size() != 0) page = next + 1;
        } catch (Exception e) {
            // The exception is swallowed and result stays null, which onDramasLoaded treats as a
            // failed load.
            e.printStackTrace();
        }

        // Called on every path, even after failure, so the refresh spinner and the load-more
        // footer always stop.
        onDramasLoaded(result, isRefresh);
    }

    @Background(serial = "category")
    void loadSearchDramas(boolean isRefresh) {
        DramasResult result = null;
        int uid = 0;

        loadMode = SEARCH_TYPE;
        int next = isRefresh ? FIRST_PAGE : page;
        try {
            if (userStorage.hasUserInfo()) {
                uid = userStorage.userInfo.uid;
            }

            result = fanApi.searchDramas(uid, 0, searchKeyword, sortType, next, PAGE_SIZE);
            if (result != null && result.data != null && result.data.dramas.size() != 0) page = next + 1;
        } catch (Exception e) {
            e.printStackTrace();
        }

        onDramasLoaded(result, isRefresh);
    }

    @UiThread
    void onDramasLoaded(DramasResult result, boolean isRefresh) {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        // The footer is reset on every result, so another load-more can start.
        fanList.loadMoreComplete();

        if (result != null) {
            DramasData data = result.data;
            // Rows present: replace on refresh, append on load-more, then show content. No rows on
            // refresh: clear the list and show the empty view. No rows on load-more: show the
            // empty view if the list holds nothing, otherwise toast that there is no more.
            if (data != null && data.dramas.size() != 0) {
                // The load has moved page past this one.
                if (isRefresh) {
                    adapter.setDramas(data.dramas);
                } else {
                    adapter.appendDramas(data.dramas);
                }
                notifyAdapterChanged();
                showContent(true);
            } else {
                if (isRefresh) {
                    adapter.clear();
                    notifyAdapterChanged();
                    showEmpty(true);
                } else {
                    if (isAdapterEmpty()) {
                        showEmpty(true);
                    } else {
                        toastHelper.showShort(R.string.ap_base_no_more);
                    }
                }
            }
        } else {
            // A null result shows the error view only when nothing is listed. Otherwise existing
            // rows stay and a toast is shown. Network availability chooses the message in both
            // cases.
            if (isAdapterEmpty()) {
                if (fanApi.isNetworkAvailable()) {
                    errorText.setText(R.string.ap_base_load_fail);
                } else {
                    errorText.setText(R.string.ap_base_network_error_msg);
                }
                showError(true);
            } else {
                if (fanApi.isNetworkAvailable()) {
                    toastHelper.showShort(R.string.ap_base_net_error);
                } else {
                    toastHelper.showShort(R.string.ap_base_network_error_msg);
                }
            }
        }
    }

    private boolean isAdapterEmpty() {
        // A null adapter, before initViews runs, counts as empty.
        return adapter == null || adapter.isEmpty();
    }

    public void notifyAdapterChanged() {
        fanList.getAdapter().notifyDataSetChanged();
    }

    /**
     * Keeps the current sortType and reloads category results from the first page.
     */
    public void showCategory() {
        loadMode = CATEGORY_TYPE;
        onRefresh();
    }

    /**
     * Stores the keyword and reloads search results from the first page with the current sortType.
     */
    public void showSearch(String key) {
        loadMode = SEARCH_TYPE;
        searchKeyword = key;
        onRefresh();
    }

    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        if (loadMode == CATEGORY_TYPE) {
            loadCategoryDramas(true);
        } else if (loadMode == SEARCH_TYPE) {
            loadSearchDramas(true);
        }
    }

    @Override
    public void onLoadMore() {
        if (loadMode == CATEGORY_TYPE) {
            loadCategoryDramas(false);
        } else if (loadMode == SEARCH_TYPE) {
            loadSearchDramas(false);
        }
    }

    @Override
    public void onRetry() {
        // Switches back to the loading state before reloading from the first page.
        showLoading(false);
        onRefresh();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Finds the index of the checked button. Every child is cast to RadioButton. A fourth or
        // later button falls to the default case and sends its own index as the sort type.
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) group.getChildAt(i);
            if (radioButton.getId() == checkedId) {
                // the second and third buttons map to sort types 2 and 1
                switch (i) {
                    case 0:
                        sortType = 0;
                        break;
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
                // Jumps to the top so the newly sorted first page is not shown mid-list.
                layoutManager.scrollToPosition(0);
                onRefresh();
                break;
            }
        }
    }

    /**
     * Bus subscriber for login and follow-state events.
     */
    public class EventHandler {

        @Subscribe
        public void onLoginFinishEvent(LoginFinishEvent event) {
            // Reloads in the current mode so the request carries the newly stored uid.
            onRefresh();
        }

        @Subscribe
        public void onFollowStateEvent(FollowStateEvent event) {
            // Nothing changes unless a drama is stored. Otherwise its row is updated with the
            // stored id and count and the event's follow state.
            if (dramaStorage.hasDrama()) {
                adapter.updateDramaState(dramaStorage.drama.dramaid,
                        dramaStorage.drama.totalZfCount,
                        event.state);
                notifyAdapterChanged();
            }
        }
    }
}
