/*
 * Shows the user's remind list for the current season. It injects its fields from the host
 * activity's graph, fetches reminds through FanApi on a background thread, and shows the result on
 * the UI thread as content, an empty state, an error page or a toast. Loads start from view setup,
 * lazy loading, pull to refresh and retry, and each one ends in showResult, which also stops the
 * refresh spinner. The empty-state button posts an AnimateLookEvent and closes the activity after
 * a delay.
 */
package com.velrolin.animate.ui.remind;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;

import com.velrolin.animate.R;
import com.velrolin.animate.api.fan.FanApi;
import com.velrolin.animate.base.ToastHelper;
import com.velrolin.animate.otto.AnimateLookEvent;
import com.velrolin.animate.otto.EventBusProvider;
import com.velrolin.animate.pref.CommonPrefs_;
import com.velrolin.animate.storage.UserStorage;
import com.velrolin.animate.storage.beans.RemindData;
import com.velrolin.animate.storage.beans.RemindResult;
import com.velrolin.animate.ui.base.BaseLazyLoadFragment;
import com.cydario.rfview.AnimRFRecyclerView;
import com.cydario.rfview.manager.AnimRFLinearLayoutManager;

import dagger.ObjectGraph;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EFragment
public class RemindFragment extends BaseLazyLoadFragment {

    @Inject
    Context context;

    @Inject
    UserStorage userStorage;

    @Inject
    FanApi fanApi;

    @Inject
    ToastHelper toastHelper;

    @Inject
    RemindActivity activity;


    @Pref
    CommonPrefs_ prefs;


    @ViewById
    SwipeRefreshLayout refreshLayout;

    @ViewById
    AnimRFRecyclerView listView;



    private RemindAdapter adapter;

    private AnimRFLinearLayoutManager layoutManager;



    /**
     * Only the first lazy load shows the loading state; later calls just reload.
     */
    private boolean firstLoad = true;


    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            loadReminds();
        }
    };


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEmptyMessage(getString(R.string.ap_see_animate), getString(R.string.ap_base_progress_plan_empty), true);
        injectDependencies();
    }


    private void injectDependencies() {
        RemindActivity activity = (RemindActivity) getActivity();
        ObjectGraph graph = activity.getGraph();
        // On recreation, the restored fragment's onCreate can run inside the activity's
        // super.onCreate, before initGraph, so the graph is built here instead. The activity's own
        // initGraph then builds a new one.
        if (graph == null) {
            activity.initGraph();
            graph = activity.getGraph();
        }
        // Fills the @Inject fields, including activity, which finishActivity later finishes.
        graph.inject(this);
    }


    @Override
    public View createContentView(LayoutInflater inflater) {
        // Inflated without a parent, so the root's XML layout params are not applied here.
        return inflater.inflate(R.layout.ap_remind_list_fragment, null);
    }

    @Override
    public void loadData() {
        if (firstLoad) {
            firstLoad = false;
            showLoading(false);
        }
        loadReminds();
    }

    @AfterViews
    void initViews() {


        // Starts a load before the adapter exists. The result is posted back to the UI thread, so
        // showResult runs only after initViews has returned and the adapter is set.
        loadReminds();

        adapter = new RemindAdapter(getActivity());

        listView.setRefreshEnable(false);//设置是否下拉刷新
        listView.setHasFixedSize(true);//使RecyclerView保持固定大小
        layoutManager = new AnimRFLinearLayoutManager(getActivity());
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(adapter);

        listView.addFootView(View.inflate(getActivity(),R.layout.ap_default_load_more_view_layout,null));
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(refreshListener);


        listView.setLoadDataListener(new AnimRFRecyclerView.LoadDataListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {

                // Each load replaces the whole list, so there is no further page to fetch and the
                // footer is ended at once.
                listView.loadMoreComplete();

            }
        });


    }


    @Background
    void loadReminds() {
        RemindResult result = null;
        try {

            // Any failure, including a missing userInfo, is caught and leaves result null, which
            // showResult treats as a failed load.
            result = fanApi.getRemind(userStorage.userInfo.uid,prefs.currentSeason().get());


        } catch (Exception e) {
            e.printStackTrace();
        }
        // Called even after a failure, so the refresh spinner is always stopped.
        showResult(result);
    }

    @UiThread
    void showResult(RemindResult result) {
        try {
            if (refreshLayout != null && refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }

            listView.loadMoreComplete();


            // State "1" marks success. A non-empty tiplst replaces the rows, while an empty or
            // missing tiplst clears them and shows the empty state.
            if (result != null && "1".equals(result.state)) {

                RemindData remindData = result.data;

                if (remindData != null && remindData.tiplst != null && remindData.tiplst.size() > 0) {

                    adapter.setItems(remindData.tiplst);

                    listView.getAdapter().notifyDataSetChanged();

                    showContent(true);

                } else {
                    adapter.clearItems();

                    listView.getAdapter().notifyDataSetChanged();

                    showEmpty(true);
                }

            } else {
                // On failure, the error page appears only when no rows are shown; otherwise the
                // rows stay and a toast says whether the network was down or the load failed.
                if (isListEmpty()) {
                    showError(true);
                } else {
                    if (fanApi.isNetworkAvailable()) {
                        toastHelper.showShort(getString(R.string.ap_base_load_error));
                    } else {
                        toastHelper.showShort(R.string.ap_base_network_error_msg);
                    }
                }

            }


        } catch (Exception e) {
        }


    }

    private boolean isListEmpty() {

        // A missing adapter or list counts as empty, so a failure before initViews shows the error
        // page.
        return adapter == null || adapter.getItems() == null || adapter.getItems().size() <= 0;
    }


    @Override
    public void onRetry() {
        showLoading(false);
        loadReminds();
    }

    @Override
    public void onEmptyButtonClick() {

        EventBusProvider.getBus().post(new AnimateLookEvent());

        // The event is posted first; the activity is then finished 500 ms later on the UI thread.
        finishActivity();

    }

    @UiThread(delay = 500)
    void finishActivity() {
        activity.finish();
    }



}
