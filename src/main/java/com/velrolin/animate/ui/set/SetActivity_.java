/*
 * Subclass of SetActivity that wires its annotations at run time: it sets the application, binds
 * views and click listeners after each setContentView, moves checkUpgrade onto a background
 * executor and onUpgradeChecked onto the main thread, and builds intents that start it. onCreate
 * installs this activity's view notifier while super.onCreate runs and then sets the layout, which
 * triggers onViewChanged. That method looks up views by id, attaches listeners and calls
 * updateCacheSize. IntentBuilder_ remembers whether it was made from a fragment, so a result goes
 * back to that fragment.
 */
package com.velrolin.animate.ui.set;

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
import android.widget.TextView;

import com.velrolin.animate.MyApplication_;
import com.velrolin.animate.R;
import com.velrolin.animate.storage.beans.UpgradeResult;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SetActivity_ extends SetActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Receives the listener registered in initFromBundle and tells it each time the content view
     * changes.
     */
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread posts it.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes registerOnViewChangedListener in initFromBundle register with this
        // activity's notifier; the previous notifier is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
        this.initFromBundle(savedInstanceState);
        // application is set before this call because SetActivity.onCreate builds the object graph
        // from it.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after super.onCreate, so when onViewChanged calls updateCacheSize the injected
        // fields are already filled.
        setContentView(R.layout.ap_set_activity);
    }

    private void initFromBundle(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.application = MyApplication_.getInstance();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies, so views and listeners are bound whichever form
        // of layout is set.
        this.viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewChangedNotifier.notifyViewChanged(this);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below ECLAIR the back key goes to onBackPressed here, only on the first event of a held
        // key; the default handling still runs afterward.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR
                && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // cacheSizeText is assigned even when not found, while each clickable view below gets a
        // listener only if it exists.
        cacheSizeText = (TextView) hasViews.internalFindViewById(R.id.tvData);
        {
            View view = hasViews.internalFindViewById(R.id.rlClear);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SetActivity_.this.showClearCacheDialog();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.rlFeedback);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SetActivity_.this.openFeedback();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.rlRemind);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SetActivity_.this.showRemindToast();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.rlAbout);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SetActivity_.this.openAbout();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.rlCheckUpgrade);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Calls the overridden checkUpgrade, which returns at once after queuing
                        // the work.
                        SetActivity_.this.checkUpgrade();
                    }
                });
            }
        }
        // Runs after the listeners are bound, each time the content view changes.
        updateCacheSize();
    }

    @Override
    public void onUpgradeChecked(final UpgradeResult result) {
        // Posted even when called from the main thread, so the dialog or toast shows on a later
        // pass of the loop.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                SetActivity_.super.onUpgradeChecked(result);
            }
        }
        );
    }

    @Override
    public void checkUpgrade() {
        // The task is queued with no delay and runs the parent's checkUpgrade on the executor's
        // thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    SetActivity_.super.checkUpgrade();
                } catch (Throwable e) {
                    // Any throwable, errors included, goes to the default uncaught handler instead
                    // of ending silently on the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    /**
     * Intent builder for SetActivity_; at most one of the two fragment fields is set, depending on
     * which constructor is used.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, SetActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // getActivity supplies the context, so the fragment must be attached when the builder
            // is created.
            super(fragment.getActivity(), SetActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SetActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Chosen in order: support fragment, then framework fragment, then an Activity
            // context; any other context starts without a result, so requestCode goes unused
            // there.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                // Options are passed only on JELLY_BEAN and above; below that, lastOptions is
                // dropped.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment.startActivityForResult(intent, requestCode);
                }
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    context.startActivity(intent, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
