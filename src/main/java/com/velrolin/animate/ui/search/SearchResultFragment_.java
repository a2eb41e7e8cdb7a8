/*
 * Generated subclass of SearchResultFragment; builder().build() creates this class. Before
 * super.onCreate, it reads the queryWord argument and the application instance, and it registers
 * itself for view changes. It keeps the content view for id lookups, and onViewCreated fires
 * onViewChanged, which binds the three views and runs initViews. It also replaces
 * fetchSearchResults with a task on BackgroundExecutor's "search" serial, and showResult with a
 * post to the main looper.
 */
package com.velrolin.animate.ui.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.velrolin.animate.MyApplication_;
import com.velrolin.animate.R;
import com.velrolin.animate.storage.beans.DramasResult;
import com.cydario.rfview.AnimRFRecyclerView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchResultFragment_
        extends SearchResultFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Handler on the main looper; showResult posts through it from the background fetch.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView, or after onDestroyView, every lookup returns null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is swapped in so the registration in initFromBundle lands on
        // it; the previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        initFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        contentView_ = null;
        super.onDestroyView();
    }

    private void initFromBundle(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        initArguments();
        // Set before super.onCreate, because injectDependencies there reads the application's
        // object graph.
        application = MyApplication_.getInstance();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the view exists, which makes onViewChanged bind views and call initViews.
        viewNotifier.notifyViewChanged(this);
    }

    /**
     * Argument key used both by the builder when it writes queryWord and by initArguments when it
     * reads it back.
     */
    public final static String QUERY_WORD_KEY = "mQueryWord";

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Binds the three views by id and only then runs initViews, which uses all three.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = (AnimRFRecyclerView) hasViews.internalFindViewById(R.id.rvSearchResult);
        radioGroup = (RadioGroup) hasViews.internalFindViewById(R.id.rgSortContainer);
        refreshLayout = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipeRefreshContainer);
        initViews();
    }

    private void initArguments() {
        Bundle args_ = getArguments();
        // With no arguments, or without the key, queryWord keeps its current value.
        if (args_ != null) {
            if (args_.containsKey(QUERY_WORD_KEY)) {
                queryWord = args_.getString(QUERY_WORD_KEY);
            }
        }
    }

    @Override
    public void showResult(final DramasResult result, final boolean refresh) {
        // Always posted, even from the main thread, so the base showResult runs later as a message
        // on the main looper.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                SearchResultFragment_.super.showResult(result, refresh);
            }
        });
    }

    @Override
    public void fetchSearchResults(final boolean refresh) {
        // The base fetch runs inside this task, in the "search" serial: each fetch waits for the
        // one before it. Any throwable goes to the default uncaught-exception handler.
        BackgroundExecutor.execute(
                new BackgroundExecutor.Task("", 0, "search") {
                    @Override
                    public void execute() {
                        try {
                            SearchResultFragment_.super.fetchSearchResults(refresh);
                        } catch (Throwable e) {
                            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                        }
                    }
                }
        );
    }

    public static class FragmentBuilder_ extends FragmentBuilder {

        public SearchResultFragment build() {
            SearchResultFragment_ fragment_ = new SearchResultFragment_();
            // Builder arguments are attached before the fragment is added, so initArguments can
            // read them in onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ queryWord(String queryWord) {
            // Returns the builder so calls can be chained before build.
            args.putString(SearchResultFragment_.QUERY_WORD_KEY, queryWord);
            return this;
        }

    }
}
