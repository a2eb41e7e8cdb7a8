/*
 * Runs a generated subclass of X5WebBrowserActivity that reads the "url" extra into the inherited
 * url field, binds layout views and click handlers once a content view is set, and provides an
 * intent builder for launching it. onCreate makes its own notifier current, registers itself as a
 * listener and reads the intent before super.onCreate. It then restores the previous notifier and
 * sets the layout. Each setContentView overload then notifies the listener, whose onViewChanged
 * fills the view fields, wires the close and retry buttons and finally calls setupWebView.
 */
package com.velrolin.animate.ui.web;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.velrolin.animate.R;
import com.velrolin.animate.ui.base.TitleView;
import com.tencent.smtt.sdk.WebView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class X5WebBrowserActivity_ extends X5WebBrowserActivity implements HasViews, OnViewChangedListener {

    public static final String EXTRA_URL = "url";
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making viewChangedNotifier current first means the registration inside initialize
        // attaches this activity to it; restoring the previous notifier afterwards leaves the
        // caller's notifier untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        // Reading the intent before super.onCreate means url is already set when the parent's
        // onCreate runs.
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The overridden setContentView below notifies listeners, so view binding happens here,
        // after super.onCreate has finished.
        setContentView(R.layout.ap_x5_web_activity);
    }

    private void initialize(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadUrlFromIntent();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying only after super.setContentView lets the lookups in onViewChanged find the
        // inflated views.
        viewChangedNotifier.notifyViewChanged(this);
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Before ECLAIR, a first back-key press (repeat count 0) is forwarded to onBackPressed by
        // hand; the event is still passed on to super in every case.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                this.onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These fields are assigned without null checks, so a layout lacking one of these ids
        // leaves that field null, unlike the two buttons below.
        progressBar = (ProgressBar) hasViews.internalFindViewById(R.id.progress);
        errorLayout = (LinearLayout) hasViews.internalFindViewById(R.id.llError);
        webView = (WebView) hasViews.internalFindViewById(R.id.webView);
        titleView = (TitleView) hasViews.internalFindViewById(R.id.titleView);
        contentLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rlContent);
        View view_btClose = hasViews.internalFindViewById(R.id.btClose);
        if (view_btClose != null) {
            view_btClose.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    X5WebBrowserActivity_.this.closeActivity();
                }
            });
        }
        View view_btRetry = hasViews.internalFindViewById(R.id.btRetry);
        if (view_btRetry != null) {
            view_btRetry.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    X5WebBrowserActivity_.this.retryLoad();
                }
            });
        }
        // Called last so that setupWebView sees every field assigned above.
        setupWebView();
    }

    private void loadUrlFromIntent() {
        Intent intent = getIntent();
        Bundle extras_ = intent.getExtras();
        // With no extras or no "url" key, url keeps whatever value it already had.
        if (extras_!= null) {
            if (extras_.containsKey(EXTRA_URL)) {
                this.url = extras_.getString(EXTRA_URL);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reading here keeps url in step with a replaced intent.
        loadUrlFromIntent();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        /**
         * The constructor used decides which of these is set; both stay null when built from a
         * Context.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, X5WebBrowserActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), X5WebBrowserActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), X5WebBrowserActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Dispatch prefers the support fragment, then the platform fragment (passing
            // lastOptions from JELLY_BEAN on), then an Activity context via ActivityCompat. A
            // non-Activity context falls back to plain startActivity, where requestCode is
            // dropped.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder_ url(String url) {
            // Stores the value under EXTRA_URL, the same key that loadUrlFromIntent reads.
            return super.extra(EXTRA_URL, url);
        }

    }

}
