/*
 * A screen for one category or search: a SearchView on top and a CategoryDetailFragment below,
 * created from the query and categoryId extras. The activity serves as both the back listener and
 * the search listener of the search view. Searching for the original query reloads the category.
 * Any other text is saved to the search history preference and shown as a search in the same
 * fragment.
 */
package com.velrolin.animate.ui.category;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;

import com.velrolin.animate.MyApplication;
import com.velrolin.animate.R;
import com.velrolin.animate.base.ToastHelper;
import com.velrolin.animate.pref.CommonPrefs_;
import com.velrolin.animate.ui.base.BaseActivity;
import com.velrolin.animate.ui.base.widget.SearchView;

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

@EActivity(R.layout.ap_category_detail_activity)
public class CategoryDetailActivity extends BaseActivity
        implements SearchView.OnBackListener, SearchView.OnSearchListener {

    @ViewById
    SearchView searchView;

    @App
    MyApplication application;

    @Inject
    ToastHelper toastHelper;

    @Pref
    CommonPrefs_ prefs;

    /**
     * The initial query, shown in the search field and used as the fragment's category tag.
     */
    @Extra
    String query;
    @Extra
    int categoryId;

    private ObjectGraph objectGraph;

    private CategoryDetailFragment fragment;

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

    private void injectDependencies() {
        // Uses the same module as the category list screen, which lists this screen among its
        // injection targets.
        objectGraph = application.getObjectGraph().plus(new CategoryActivityModule());
        objectGraph.inject(this);
    }

    @AfterViews
    void initViews() {
        searchView.setQueryText(query);
        searchView.setOnSearchListener(this);
        searchView.setOnBackListener(this);

        fragment = CategoryDetailFragment_.builder()
                .setCategoryTag(query)
                .setCategoryId(categoryId)
                .build();
        // replace puts the new fragment into flCategoryContainer in place of any fragment already
        // there.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.flCategoryContainer, fragment).commit();
    }

    // Keeps at most 8 comma-separated entries, moving the latest query to the end.
    private void saveSearchHistory(String query) {
        String history = prefs.historyList().get();
        // With an empty history, the query becomes the only entry.
        if (TextUtils.isEmpty(history)) {
            prefs.historyList().put(query);
        } else {
            // Rebuilds the list without the query, so a repeated query moves to the end: "a,b,c"
            // with "b" gives "a,c,b".
            List<String> list = Arrays.asList(history.split(","));

            StringBuilder sb = new StringBuilder();
            boolean bExist = false;
            for (String str : list) {
                if (str.equals(query)) {
                    bExist = true;
                } else {
                    sb.append(str + ",");
                }
            }
            // Only a new query can grow the list, so in that case the oldest entry and its comma
            // are cut. With 8 entries "a" to "h" and query "i", "a," is removed and "b" to "h"
            // plus "i" is stored.
            if (!bExist && list.size() >= 8) {
                sb.delete(0, list.get(0).length() + 1);
            }

            prefs.historyList().put(sb.toString() + query);
        }
    }

    @Override
    public void onBack() {
        onBackPressed();
    }

    @Override
    public void onSearch(CharSequence query) {
        // Empty text only shows a hint toast and leaves the keyboard open.
        if (TextUtils.isEmpty(query)) {
            toastHelper.showShort(R.string.ap_search_hint);
        } else {
            searchView.setImeVisibility(false);

            // Compares against the query extra, not against the text searched most recently.
            if (this.query.equals(query.toString())) {
                fragment.showCategory();
            } else {
                saveSearchHistory(query.toString());
                fragment.showSearch(query.toString());
            }
        }
    }

}
