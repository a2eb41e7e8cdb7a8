/*
 * Concrete subclass that wires AboutActivity's annotations. It sets the application field before
 * the parent's onCreate runs, registers itself for view-change notices, and calls setupTitle each
 * time a content view is set. A nested builder starts the activity from a context, a platform
 * fragment or a support fragment.
 */
package com.velrolin.animate.ui.about;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;

import com.velrolin.animate.MyApplication_;
import com.velrolin.animate.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AboutActivity_ extends AboutActivity
    implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in around super.onCreate so that listeners registered meanwhile,
        // including this one in initApp, attach to this activity's notifier; the previous notifier
        // is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        // initApp must come before super.onCreate, because AboutActivity.initGraph reads app
        // during it.
        initApp(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last triggers notifyViewChanged, so setupTitle runs only after the
        // action bar title view exists.
        setContentView(R.layout.ap_about_activity);
    }

    private void initApp(Bundle savedInstanceState) {
        app = MyApplication_.getInstance();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies listeners, so the @AfterViews code runs again for
        // each new content view.
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier.notifyViewChanged(this);
    }

    public static AboutActivity_.IntentBuilder_ intent(Context context) {
        return new AboutActivity_.IntentBuilder_(context);
    }

    public static AboutActivity_.IntentBuilder_ intent(
            android.support.v4.app.Fragment supportFragment) {
        return new AboutActivity_.IntentBuilder_(supportFragment);
    }

    public static AboutActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new AboutActivity_.IntentBuilder_(fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Calls onBackPressed by hand on platform levels before ECLAIR, for the first press only
        // and not for key repeats.
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR)
            && (keyCode == KeyEvent.KEYCODE_BACK)
            && event.getRepeatCount() == 0) {
            this.onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets the annotation runtime look up views by id through this activity.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Reached through notifyViewChanged after a layout is set; applies the screen title.
        setupTitle();
    }

    /**
     * Builder for the start intent; which of its fields is set decides who starts the activity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<AboutActivity_.IntentBuilder_> {

        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, AboutActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), AboutActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AboutActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Dispatch order: support fragment first, then a platform fragment with options on
            // JELLY_BEAN and later, then a platform fragment without options, then an Activity
            // context through ActivityCompat, and last a plain context.
            if(supportFragment != null) {
                // lastOptions is not passed on this path.
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if ((fragment != null)
                    && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (fragment != null) {
                        fragment.startActivityForResult(intent, requestCode);
                    } else {
                        if (context instanceof Activity) {
                            ActivityCompat.startActivityForResult((Activity) context, intent, requestCode,
                                lastOptions);
                        } else {
                            // A plain context cannot receive a result, so requestCode is not used;
                            // options go along only where startActivity accepts a Bundle,
                            // JELLY_BEAN and later.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                context.startActivity(intent, lastOptions);
                            } else {
                                context.startActivity(intent);
                            }
                        }
                    }
                }
            }
            // Built on the builder's context, which for fragment builders is the fragment's
            // activity.
            return new PostActivityStarter(context);
        }
    }

}
