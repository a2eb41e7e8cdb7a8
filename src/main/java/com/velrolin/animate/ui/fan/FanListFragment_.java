/*
 * Subclass that wires FanListFragment to AndroidAnnotations at run time. onCreate copies the
 * fragment arguments into the filter fields before the parent's onCreate. onViewCreated finds the
 * two views by id and calls initViews. The overridden loadDramas and onDramasLoaded move each call
 * onto the "list" background queue and the main thread respectively. FragmentBuilder_ creates
 * instances whose arguments use the same keys the parent uses for saved state.
 */
package com.velrolin.animate.ui.fan;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velrolin.animate.R;
import com.velrolin.animate.storage.beans.DramasResult;
import com.cydario.rfview.AnimRFRecyclerView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FanListFragment_
        extends FanListFragment
        implements HasViews, OnViewChangedListener {

    public static final String ARG_SORT_TYPE = "mSortType";
    public static final String ARG_WEEK = "mWeek";
    public static final String ARG_SEASON = "mSeason";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private Handler handler_ = new Handler(Looper.getMainLooper());

    public FanListFragment_() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The own notifier is current only while init runs, so registerOnViewChangedListener
        // attaches this fragment to it rather than to whichever notifier was current before; the
        // previous one is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Arguments are read before the parent's onCreate, whose restoreState can then replace
        // them with saved values.
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView and after onDestroyView no view exists, so lookups return null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        contentView_ = null;
        super.onDestroyView();
    }

    private void init(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectArguments();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged once the base class has built the view, which fills refreshLayout
        // and recyclerView and then runs initViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FanListFragment_.FragmentBuilder_ builder() {
        return new FanListFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        refreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipeRefreshContainer));
        recyclerView = ((AnimRFRecyclerView) hasViews.internalFindViewById(R.id.rvFanList));
        initViews();
    }

    private void injectArguments() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // Each key is copied only when present, so a missing argument leaves its int field at
            // the default of 0.
            if (args_.containsKey(ARG_SORT_TYPE)) {
                sortType = args_.getInt(ARG_SORT_TYPE);
            }
            if (args_.containsKey(ARG_WEEK)) {
                week = args_.getInt(ARG_WEEK);
            }
            if (args_.containsKey(ARG_SEASON)) {
                season = args_.getInt(ARG_SEASON);
            }
        }
    }

    @Override
    public void onDramasLoaded(final DramasResult response, final boolean clear) {
        // Every result is handed to the main looper, so the parent's handling, which touches
        // views, never runs on the worker thread.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                FanListFragment_.super.onDramasLoaded(response, clear);
            }
        });
    }

    @Override
    public void loadDramas(final boolean clear) {
        // The "list" serial with no delay: a load waits for the one before it to finish, so a
        // refresh and a load-more never overlap.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "list") {
            @Override
            public void execute() {
                try {
                    FanListFragment_.super.loadDramas(clear);
                } catch (Throwable e) {
                    // A failure in the load goes to the thread's default uncaught-exception
                    // handler instead of being dropped by the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Collects arguments in the inherited args bundle; build returns this subclass typed as the
     * parent.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FanListFragment_.FragmentBuilder_, FanListFragment> {

        @Override
        public FanListFragment build() {
            FanListFragment_ fragment_ = new FanListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FanListFragment_.FragmentBuilder_ sortType(int mSortType) {
            args.putInt(FanListFragment_.ARG_SORT_TYPE, mSortType);
            return this;
        }

        public FanListFragment_.FragmentBuilder_ week(int mWeek) {
            args.putInt(FanListFragment_.ARG_WEEK, mWeek);
            return this;
        }

        public FanListFragment_.FragmentBuilder_ season(int mSeason) {
            args.putInt(FanListFragment_.ARG_SEASON, mSeason);
            return this;
        }

    }

}
