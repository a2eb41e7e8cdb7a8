/*
 * MainActivity_ subclasses MainActivity to wire its views, threads and launch intent. onCreate
 * installs this activity's view-change notifier, sets prefs and the application, runs
 * super.onCreate, restores the previous notifier and then sets the layout. Each setContentView
 * overload fires notifyViewChanged, which calls onViewChanged to bind the view fields and tab
 * click listeners before initViews. UI methods are re-posted to the main looper. Work methods run
 * on BackgroundExecutor, and their failures go to the default uncaught handler. IntentBuilder_
 * starts this activity from a Context, a framework fragment or a support fragment.
 */
package com.velrolin.animate.ui.main;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velrolin.animate.MyApplication_;
import com.velrolin.animate.R;
import com.velrolin.animate.pref.CommonPrefs_;
import com.velrolin.animate.storage.beans.ServerDateResult;
import com.velrolin.animate.storage.beans.UpgradeResult;
import com.velrolin.animate.ui.base.ParentViewPager;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainActivity_ extends MainActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Owned by this activity; listeners registered while it is the current static notifier are
     * told of each content view change through it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so runnables posted from any thread run on the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the static current one, so the
        // registerOnViewChangedListener call in initState attaches to it rather than to a notifier
        // shared with other components.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so commonPrefs and application are already set if
        // MainActivity.onCreate reads them.
        initState(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The previous notifier can be restored here because setContentView below calls the
        // instance field directly, so onViewChanged still fires.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after super.onCreate, so onViewChanged has not yet assigned the view fields or run
        // initViews while MainActivity.onCreate executes.
        setContentView(R.layout.ap_activity_main);
    }

    private void initState(Bundle savedInstanceState) {
        commonPrefs = new CommonPrefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        application = MyApplication_.getInstance();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Passes this activity as the HasViews source, which leads to onViewChanged below; the
        // other two overloads do the same, so view binding happens whichever overload is used.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MainActivity_.IntentBuilder_ intent(Context context) {
        return new MainActivity_.IntentBuilder_(context);
    }

    public static MainActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new MainActivity_.IntentBuilder_(supportFragment);
    }

    public static MainActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new MainActivity_.IntentBuilder_(fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only below ECLAIR does a first back press (repeat count 0) call onBackPressed here; in
        // every case super.onKeyDown still runs and its result is returned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR) {
            if ((keyCode == android.view.KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // View lookup for onViewChanged; it returns null when the id is not in the current layout.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These eight fields are cast and assigned without null checks; a missing id leaves the
        // field null, and a different widget type throws ClassCastException.
        planTab = ((CheckedTextView) hasViews.internalFindViewById(R.id.tvPlan));
        viewPager = ((ParentViewPager) hasViews.internalFindViewById(R.id.mainViewPager));
        userTab = ((CheckedTextView) hasViews.internalFindViewById(R.id.tvUser));
        planTabIcon = ((ImageView) hasViews.internalFindViewById(R.id.ivPlan));
        fanTabIcon = ((ImageView) hasViews.internalFindViewById(R.id.ivFan));
        contentContainer = ((FrameLayout) hasViews.internalFindViewById(R.id.rlSplash));
        userTabIcon = ((ImageView) hasViews.internalFindViewById(R.id.ivUser));
        fanTab = ((CheckedTextView) hasViews.internalFindViewById(R.id.tvFan));
        // The clickable tab containers are null-checked, so a layout without one just gets no
        // listener for that tab.
        View view_rlPlan = hasViews.internalFindViewById(R.id.rlPlan);
        if (view_rlPlan != null) {
            view_rlPlan.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MainActivity_.this.onPlanTabClick();
                }
            });
        }
        View view_rlFan = hasViews.internalFindViewById(R.id.rlFan);
        if (view_rlFan != null) {
            view_rlFan.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MainActivity_.this.onFanTabClick();
                }
            });
        }
        View view_rlUser = hasViews.internalFindViewById(R.id.rlUser);
        if (view_rlUser != null) {
            view_rlUser.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MainActivity_.this.onUserTabClick();
                }
            });
        }
        // Runs only after every view field and listener is assigned, so initViews can use them.
        initViews();
    }

    @Override
    public void onUpgradeChecked(final UpgradeResult result, final boolean showError) {
        // post queues even when the caller is already on the main thread, so super runs after the
        // current call returns; posts run in the order they were made.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                MainActivity_.super.onUpgradeChecked(result, showError);
            }
        }
        );
    }

    @Override
    public void showLoading() {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                MainActivity_.super.showLoading();
            }
        }
        );
    }

    @Override
    public void updateServerTime(final ServerDateResult serverDateResult) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                MainActivity_.super.updateServerTime(serverDateResult);
            }
        }
        );
    }

    @Override
    public void showLoginDialog() {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                MainActivity_.super.showLoginDialog();
            }
        }
        );
    }

    @Override
    public void notifyLoginFinished() {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                MainActivity_.super.notifyLoginFinished();
            }
        }
        );
    }

    @Override
    public void checkUpgrade(final boolean showError) {
        // Runs the superclass method off the UI thread; any Throwable goes to the default uncaught
        // handler, so a failure is reported as an uncaught exception instead of being lost in the
        // executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    MainActivity_.super.checkUpgrade(showError);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void fetchServerTime() {
        // Same background pattern as checkUpgrade, for fetching server time; a result is expected
        // to reach the UI through updateServerTime, which re-posts to the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    MainActivity_.super.fetchServerTime();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void autoLogin() {
        // Same background pattern; login completion is expected to reach the UI through
        // notifyLoginFinished or showLoginDialog, which post to the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    MainActivity_.super.autoLogin();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void addPushAlias() {
        // Same background pattern, with failures sent to the default uncaught handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    MainActivity_.super.addPushAlias();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    /**
     * Each constructor records at most one fragment, and the context always comes from the caller,
     * which startForResult uses to choose how to launch.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MainActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment supportFragment_;

        public IntentBuilder_(Context context) {
            super(context, MainActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the launching context, and the fragment is kept so
            // results are delivered to it.
            super(fragment.getActivity(), MainActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MainActivity_.class);
            supportFragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment_!= null) {
                supportFragment_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    // The options bundle is passed only from JELLY_BEAN on, where the
                    // three-argument overload exists; older versions drop lastOptions.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        // ActivityCompat does its own version check, so lastOptions can be passed
                        // here at any API level.
                        ActivityCompat.startActivityForResult(((Activity)context), intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            // Returned in every branch and wraps only the context, whichever path launched the
            // activity.
            return new PostActivityStarter(context);
        }
    }
}
