/*
 * Shows the search start page: hot search words fetched from the API and the user's search history
 * read from preferences, each in a tag group. Once the views are bound, afterViews starts the
 * fetch, which runs off the UI thread and hands its result to showHotWords on the UI thread.
 * History is reloaded in each onResume and after clearing. Tapping a hot word opens its detail
 * screen, and tapping a history word asks the host SearchActivity to search.
 */
package com.velrolin.animate.ui.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrolin.animate.MyApplication;
import com.velrolin.animate.R;
import com.velrolin.animate.api.fan.FanApi;
import com.velrolin.animate.pref.CommonPrefs_;
import com.velrolin.animate.storage.beans.HotWord;
import com.velrolin.animate.storage.beans.HotWordResult;
import com.velrolin.animate.ui.base.MyExProgressFragment;
import com.velrolin.animate.ui.detail.FanDetailActivity_;

import dagger.ObjectGraph;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import me.gujun.android.taggroup.TagGroup;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EFragment
public class HotQueryFragment
        extends MyExProgressFragment {

    @ViewById
    LinearLayout hotContainer;
    @ViewById
    RelativeLayout historyContainer;
    @ViewById
    TagGroup hotTag, historyTag;
    @ViewById
    TextView clearHistoryView;

    @App
    MyApplication app;
    private ObjectGraph graph;

    @Inject
    FanApi fanApi;
    @Pref
    CommonPrefs_ prefs;

    private List<HotWord> hotWords;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectGraph();
    }

    private void injectGraph() {

        // The fragment's graph extends the application graph with the search module. app must
        // already be set when onCreate runs, and fanApi depends on this step.
        graph = app.getObjectGraph().plus(new SearchActivityModule());
        graph.inject(this);

    }

    @Override
    public View createContentView(LayoutInflater inflater) {

        return inflater.inflate(R.layout.ap_search_hotquery_fragment, null);
    }

    @AfterViews
    void afterViews() {

        fetchHotWords();
        // The content is shown at once, without waiting for the hot words that load in the
        // background.
        setContentShown(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        showHistory();
    }

    @Background
    void fetchHotWords() {

        HotWordResult result = null;
        try {
            result = fanApi.getHotFans();
        } catch (
                Exception e
                )

        {
            e.printStackTrace();
        }
        // A failed request leaves result null, and showHotWords then changes nothing.
        showHotWords(result);

    }

    @UiThread
    void showHotWords(HotWordResult result) {
        if (result != null) {
            hotContainer.setVisibility(View.VISIBLE);
            hotWords = result.data.wordlst;
            List<String> words = new ArrayList<String>();
            for (HotWord word : hotWords) {
                words.add(word.cnTitle);
            }

            hotTag.setTags(words);

            hotTag.setOnTagClickListener(new TagGroup.OnTagClickListener() {
                @Override
                public void onTagClick(String tag) {

                    int dramaId = 0;
                    // Maps the tapped text back to its word by matching cnTitle. The first match
                    // wins, and 0 is used when none matches. With words A and B, tapping B gives
                    // B's dramaid.
                    for (int i = 0; i < hotWords.size(); i++) {
                        HotWord word = hotWords.get(i);
                        if (word.cnTitle.equals(tag)) {
                            dramaId = word.dramaid;
                            break;
                        }
                    }
                    FanDetailActivity_.intent(getContext())
                            .dramaId(dramaId)
                            .start();

                }
            });


        }
    }


    private void showHistory() {

        String history = prefs.historyList().get();
        // An empty stored string hides the history block.
        if (!TextUtils.isEmpty(history)) {
            historyContainer.setVisibility(View.VISIBLE);
        } else {
            historyContainer.setVisibility(View.GONE);
        }
        // Stored history is comma separated, oldest first; show newest first
        List<String> words = Arrays.asList(history.split(","));
        // For example, a stored "a,b,c" becomes the tags c, b, a.
        Collections.reverse(words);
        historyTag.setTags(words);
        // The click handler casts the host activity to SearchActivity, so this fragment only works
        // inside that activity.
        historyTag.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {

                ((SearchActivity) getActivity()).search(tag);

            }
        });

    }


    @Click
    void clearHistory() {
        // Writing an empty string and then redrawing makes showHistory hide the history block.
        prefs.historyList().put("");
        showHistory();
    }

}
