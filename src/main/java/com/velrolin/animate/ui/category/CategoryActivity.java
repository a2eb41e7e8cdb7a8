/*
 * A screen that lists hot words in a four-column grid, with loading, empty and error panels.
 * onCreate extends the application object graph with CategoryActivityModule and injects fanApi.
 * Once the views are bound, initViews sets up the grid and starts a load. loadHotWords calls the
 * API off the UI thread and passes the result, or null on any exception, to showHotWords, which
 * chooses the panel to show. The retry button repeats the load.
 */
package com.velrolin.animate.ui.category;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velrolin.animate.MyApplication;
import com.velrolin.animate.R;
import com.velrolin.animate.api.fan.FanApi;
import com.velrolin.animate.storage.beans.HotWordData;
import com.velrolin.animate.storage.beans.HotWordResult;
import com.velrolin.animate.ui.base.BaseActionTitleActivity;
import com.velrolin.animate.ui.base.progress.SmoothProgressBar;

import dagger.ObjectGraph;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.ap_category_activity)
public class CategoryActivity extends BaseActionTitleActivity {

    @ViewById
    RecyclerView recyclerView;

    @ViewById
    LinearLayout emptyContainer;
    @ViewById
    RelativeLayout loadingContainer;
    @ViewById
    RelativeLayout errorContainer;

    @ViewById
    SmoothProgressBar progressBar;

    @App
    MyApplication application;

    @Inject
    FanApi fanApi;

    /**
     * The application graph plus CategoryActivityModule, kept so other code can reach it through
     * getObjectGraph.
     */
    private ObjectGraph objectGraph;

    private CategoryAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectDependencies();
    }

    public ObjectGraph getObjectGraph() {
        return objectGraph;
    }

    /**
     * application must already be set when this runs, since it supplies the parent graph.
     */
    private void injectDependencies() {
        objectGraph = application.getObjectGraph().plus(new CategoryActivityModule());
        objectGraph.inject(this);
    }

    @AfterViews
    void initViews() {
        setTitle(R.string.ap_all_category);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new CategoryAdapter(this);
        recyclerView.setAdapter(adapter);

        showLoading();
        loadHotWords();
    }

    /**
     * Exceptions are caught and printed, leaving result null so the UI shows the error panel
     * instead of crashing.
     */
    @Background
    void loadHotWords() {
        HotWordResult result = null;
        try {
            result = fanApi.getHotWords();
        } catch (Exception e) {
            e.printStackTrace();
        }
        showHotWords(result);
    }

    @UiThread
    void showHotWords(HotWordResult result) {
        hideLoading();
        if (result != null) {
            HotWordData data = result.data;
            if (data == null || data.wordlst.size() == 0) {
                // no category data
                emptyContainer.setVisibility(View.VISIBLE);
            } else {
                adapter.setHotWords(data.wordlst);
                recyclerView.getAdapter().notifyDataSetChanged();
            }
            errorContainer.setVisibility(View.GONE);
        } else {
            errorContainer.setVisibility(View.VISIBLE);
        }
    }

    private void showLoading() {
        loadingContainer.setVisibility(View.VISIBLE);
        progressBar.startProgress();
    }

    private void hideLoading() {
        loadingContainer.setVisibility(View.GONE);
        progressBar.stopProgress();
    }

    /**
     * Hides the error panel and shows progress again before reloading, repeating the steps
     * initViews takes.
     */
    @Click
    void onRetryClick() {
        errorContainer.setVisibility(View.GONE);
        showLoading();
        loadHotWords();
    }

}
