/*
 * Extends PlanListFragment with argument reading, view binding and thread handoff. onCreate
 * installs this fragment's notifier around init_, which builds prefs, registers the fragment and
 * copies week and planState from the arguments, all before super.onCreate. onViewCreated then
 * triggers onViewChanged, which binds the two views and calls initViews. loadFans runs the
 * superclass fetch on BackgroundExecutor and handleResult reposts the superclass handling onto the
 * main looper, so a load started on any thread ends on the main thread.
 */
package com.velrolin.animate.ui.plan;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velrolin.animate.R;
import com.velrolin.animate.pref.CommonPrefs_;
import com.velrolin.animate.storage.beans.FollowFanResult;
import com.cydario.rfview.AnimRFRecyclerView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PlanListFragment_ extends PlanListFragment implements HasViews, OnViewChangedListener {

    /**
     * Shared by the builder's setters and restoreArguments; both sides must use the same key.
     */
    public static final String KEY_WEEK = "mWeek";
    public static final String KEY_PLAN_STATE = "mPlanState";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so handleResult's runnable runs on the UI thread whichever thread
     * posts it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No fallback inflation here: the superclass supplies the view, and if it gives null every
        // lookup returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        prefs = new CommonPrefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Runs before super.onCreate, so week and planState already hold their argument values
        // when onCreate and initViews use them.
        restoreArguments();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static PlanListFragment_.FragmentBuilder_ builder() {
        return new PlanListFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        refreshLayout = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipeRefreshContainer);
        recyclerView = (AnimRFRecyclerView) hasViews.internalFindViewById(R.id.rvPlanList);
        // initViews runs only after both views are bound.
        initViews();
    }

    /**
     * 在主线程中处理请求结果
     */
    @Override
    public void handleResult(final FollowFanResult followFanResult, final boolean refresh, final boolean showStateInfo) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // super is required: calling handleResult on this object would post again and
                // never reach the real handling.
                PlanListFragment_.super.handleResult(followFanResult, refresh, showStateInfo);
            }
        });
    }

    @Override
    public void loadFans(final boolean refresh, final boolean showStateInfo) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    // super.loadFans, not loadFans on this object, which would only queue another
                    // task instead of fetching.
                    PlanListFragment_.super.loadFans(refresh, showStateInfo);
                } catch (Throwable e) {
                    // A throwable from the fetch is passed to the default uncaught exception
                    // handler rather than lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    private void restoreArguments() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // An absent key leaves the field at its default of 0.
            if (args_.containsKey(KEY_WEEK)) {
                week = args_.getInt(KEY_WEEK);
            }
            if (args_.containsKey(KEY_PLAN_STATE)) {
                planState = args_.getInt(KEY_PLAN_STATE);
            }
        }
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<PlanListFragment_.FragmentBuilder_, PlanListFragment> {

        @Override
        public PlanListFragment build() {
            PlanListFragment_ fragment_ = new PlanListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Setters return the builder for chaining, as in
         * builder().withWeek(3).withPlanState(PlanFragment.TYPE_FOLLOW).build().
         */
        public PlanListFragment_.FragmentBuilder_ withWeek(int week) {
            args.putInt(KEY_WEEK, week);
            return this;
        }

        public PlanListFragment_.FragmentBuilder_ withPlanState(int planState) {
            args.putInt(KEY_PLAN_STATE, planState);
            return this;
        }
    }

}
