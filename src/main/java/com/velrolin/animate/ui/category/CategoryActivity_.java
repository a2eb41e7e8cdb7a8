/*
 * A subclass of CategoryActivity that binds its views, starts it, and dispatches its background
 * and UI-thread methods. onCreate registers the activity with its own notifier and sets
 * application before the base onCreate injects dependencies. setContentView then fires the
 * notifier, so onViewChanged binds the views and calls initViews. loadHotWords and showHotWords
 * are overridden to run the base versions on the BackgroundExecutor and the main looper
 * respectively. IntentBuilder_ starts the activity from a context, a framework fragment or a
 * support fragment.
 */
package com.velrolin.animate.ui.category;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velrolin.animate.MyApplication_;
import com.velrolin.animate.R;
import com.velrolin.animate.storage.beans.HotWordResult;
import com.velrolin.animate.ui.base.progress.SmoothProgressBar;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CategoryActivity_ extends CategoryActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
    /**
     * A main-looper handler used to move showHotWords onto the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this activity's notifier means the registration in initFromBundle lands
        // there. The previous notifier is restored before setContentView.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
        // Runs before super.onCreate because the base onCreate calls injectDependencies, which
        // reads application.
        initFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after injection, so fanApi is already set by the time the notifier reaches
        // initViews and loadHotWords.
        setContentView(R.layout.ap_category_activity);
    }

    private void initFromBundle(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        application = MyApplication_.getInstance();
    }

    /**
     * Each setContentView overload fires the notifier after the layout is set, so the views are
     * rebound whichever overload is used.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier.notifyViewChanged(this);
    }

    public static CategoryActivity_.IntentBuilder_ intent(Context context) {
        return new CategoryActivity_.IntentBuilder_(context);
    }

    public static CategoryActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new CategoryActivity_.IntentBuilder_(fragment);
    }

    public static CategoryActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new CategoryActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On API levels below 5, a first, non-repeated back press is routed to onBackPressed. The
        // event still goes to super afterwards.
        if (Build.VERSION.SDK_INT < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Binds all five views and the retry handler before initViews, which relies on them. A missing
     * retry button just gets no handler.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rvCategory));
        errorContainer = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlError));
        emptyContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.llEmptyContent));
        loadingContainer = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlProgress));
        progressBar = ((SmoothProgressBar) hasViews.internalFindViewById(R.id.progress));
        View errorButton = hasViews.internalFindViewById(R.id.btnError);
        if (errorButton != null) {
            errorButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    CategoryActivity_.this.onRetryClick();
                }

            });
        }
        initViews();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<CategoryActivity_.IntentBuilder_> {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, CategoryActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), CategoryActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CategoryActivity_.class);
            supportFragment = fragment;
        }

        /**
         * Chooses the starter in this order: support fragment, framework fragment, an Activity
         * context, then any other context. lastOptions is passed only on API 16 and above, except
         * on the Activity path, which always passes it. The last branch uses startActivity, so no
         * result comes back there.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                if (Build.VERSION.SDK_INT >= 16) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment.startActivityForResult(intent, requestCode);
                }
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                if (Build.VERSION.SDK_INT >= 16) {
                    context.startActivity(intent, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

    /**
     * Posts to the main looper so the base method, which touches views, runs on the UI thread even
     * when called from the background task.
     */
    @Override
    public void showHotWords(final HotWordResult result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                CategoryActivity_.super.showHotWords(result);
            }
        });
    }

    /**
     * Runs the base load on the BackgroundExecutor. Any Throwable that escapes it is passed to the
     * default uncaught exception handler instead of being lost on the worker thread.
     */
    @Override
    public void loadHotWords() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    CategoryActivity_.super.loadHotWords();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
