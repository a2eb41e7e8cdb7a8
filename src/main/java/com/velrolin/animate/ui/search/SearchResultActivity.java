/*
 * Hosts a search bar above a result fragment for one query word and keeps a short search history.
 * onCreate extends the application's object graph with SearchActivityModule and injects the
 * activity; its rows later read that graph through getGraph. initViews shows the incoming query,
 * saves it to history and adds the result fragment. Each later search from the bar saves the new
 * word and hands it to that same fragment.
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

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EActivity(R.layout.ap_search_result_activity)
public class SearchResultActivity extends BaseActivity implements SearchView.OnBackListener,
        SearchView.OnSearchListener {
    @ViewById
    SearchView_ searchView;
    @App
    MyApplication app;
    @Inject
    ToastHelper toastHelper;
    @Pref
    CommonPrefs_ prefs;
    @Extra
    String queryWord;

    private SearchResultFragment resultFragment;
    /**
     * Null until onCreate has run. Rows call getGraph in their init to inject themselves, so they
     * need it set first.
     */
    private ObjectGraph          graph;

    public ObjectGraph getGraph() {
        return graph;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initGraph();
    }

    private void initGraph() {
        // plus returns a child graph that adds the module's bindings to those of the application
        // graph.
        graph = app.getObjectGraph().plus(new SearchActivityModule());
        graph.inject(this);
    }


    @AfterViews
    void initViews() {
        searchView.setQueryText(queryWord);
        searchView.setOnSearchListener(this);
        searchView.setOnBackListener(this);
        saveSearchHistory(queryWord);

        // The fragment is created once here. Later searches reuse it through
        // resultFragment.setQuery.
        resultFragment = SearchResultFragment_.builder().queryWord(queryWord).build();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, resultFragment)
                .commit();
    }

    // Keeps at most 8 comma-separated entries; a repeated word moves to the end
    private void saveSearchHistory(String queryWord) {
        // Examples: "a,b,c" with query "b" drops b and appends it, giving "a,c,b". With eight
        // words "w1" to "w8" and a new "x", the builder holds "w1,...,w8,"; the first word plus
        // its comma is deleted, giving "w2,...,w8,x".
        String history = prefs.historyList().get();
        if (TextUtils.isEmpty(history)) {
            prefs.historyList().put(queryWord);
        } else {
            List<String> historyList = Arrays.asList(history.split(","));
            boolean isExists = false;
            StringBuilder sb = new StringBuilder();
            for (String item : historyList) {
                if (item.equals(queryWord)) {
                    isExists = true;
                    continue;
                }
                sb.append(item + ",");
            }
            // Trimming happens only for a new word. A repeated word has already been removed, so
            // the count does not grow.
            if (!isExists && historyList.size() >= 8) {
                sb.delete(0, historyList.get(0).length() + 1);
            }
            prefs.historyList().put(sb.toString() + queryWord);
        }
    }

    @Override
    public void onSearch(CharSequence queryWord) {
        // An empty query only shows the hint toast; history and fragment stay unchanged.
        if (TextUtils.isEmpty(queryWord)) {
            toastHelper.showShort(R.string.ap_search_hint);
        } else {
            searchView.setImeVisibility(false);
            this.queryWord = queryWord.toString();
            saveSearchHistory(this.queryWord);
            // The fragment built in initViews must exist by now.
            resultFragment.setQuery(this.queryWord);
        }
    }

    @Override
    public void onBack() {
        // The search bar's back arrow behaves like the system back key.
        onBackPressed();
    }
}
