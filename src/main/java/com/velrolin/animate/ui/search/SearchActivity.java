/*
 * Hosts the search screen: a search box at the top with the hot query fragment below it. Typed
 * queries and history taps both go through search, which checks the keyword and opens the result
 * screen.
 */
package com.velrolin.animate.ui.search;

import android.os.Bundle;
import android.text.TextUtils;

import com.velrolin.animate.MyApplication;
import com.velrolin.animate.R;
import com.velrolin.animate.base.ToastHelper;
import com.velrolin.animate.pref.CommonPrefs_;
import com.velrolin.animate.ui.base.BaseActivity;

import dagger.ObjectGraph;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EActivity(R.layout.ap_search_activity)
public class SearchActivity
        extends BaseActivity
        implements SearchView.OnBackListener, SearchView.OnSearchListener {

    @ViewById
    SearchView_ searchView;

    @Inject
    ToastHelper toastHelper;
    @App
    MyApplication app;
    @Pref
    CommonPrefs_ prefs;


    private ObjectGraph graph;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initGraph();

    }

    public ObjectGraph getGraph() {
        return graph;
    }

    private void initGraph() {

        // The graph extends the application graph with the search module, and getGraph exposes it
        // to other code.
        graph = app.getObjectGraph().plus(new SearchActivityModule());
        graph.inject(this);
    }

    @AfterViews
    void afterViews() {

        searchView.setImeVisibility(true);
        searchView.setOnSearchListener(this);
        searchView.setOnBackListener(this);

        // The hot query fragment is placed in the content area each time afterViews runs.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content, HotQueryFragment_.builder().build())
                .commit();

    }


    public void search(String keyword) {

        // An empty or null keyword only shows the hint toast and opens nothing.
        if (TextUtils.isEmpty(keyword)) {
            toastHelper.showShort(R.string.ap_search_hint);
            return;
        }

        searchView.setImeVisibility(false);
        // The keyboard is asked to hide first. The query text is cleared half a second later,
        // after the result screen has been started.
        searchView.postDelayed(new Runnable() {
            @Override
            public void run() {
                searchView.setQueryText("");
            }
        }, 500);

        SearchResultActivity_.intent(SearchActivity.this)
                .setQueryWord(keyword)
                .start();

    }

    @Override
    public void onSearch(CharSequence query) {
        search(query.toString());
    }

    @Override
    public void onBack() {
        onBackPressed();
    }
}
