/*
 * Extends WebBrowserActivity with extra reading, view binding, click wiring and a builder for its
 * launch intent. onCreate installs its own notifier, registers this activity as a view listener
 * and copies the "url" extra before super.onCreate runs, then restores the earlier notifier.
 * setContentView then fires the notifier, so onViewChanged assigns the view fields, attaches the
 * retry and close handlers and finally calls initWebView. The url field is therefore set before
 * any view exists, and initWebView runs only once the fields are assigned.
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
import com.velrolin.animate.ui.base.TuiWebView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WebBrowserActivity_ extends WebBrowserActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Extra key read by injectExtras_; the builder's url method writes the same "url" literal, so
     * the two must stay equal.
     */
    public static final String EXTRA_URL = "url";
    /**
     * Notifier owned by this instance; onCreate makes it the current static notifier only while
     * init_ and super.onCreate run, so the listener registration in init_ lands here.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, which is put back at the end so
        // other components keep their own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.ap_web_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies only after the parent has set the content, so the
        // views exist when onViewChanged looks them up.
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

    /**
     * Entry points for callers; each returns a builder aimed at this class, e.g.
     * intent(context).url(address).start().
     */
    public static WebBrowserActivity_.IntentBuilder_ intent(Context context) {
        return new WebBrowserActivity_.IntentBuilder_(context);
    }

    public static WebBrowserActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new WebBrowserActivity_.IntentBuilder_(fragment);
    }

    public static WebBrowserActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new WebBrowserActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below Eclair the back key is mapped to onBackPressed on its first press only (repeat
        // count zero); the event still goes to super either way.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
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
        // Lookups return null when the layout lacks an id, and each field is assigned whatever was
        // found.
        this.progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.progress));
        this.titleView = ((TitleView) hasViews.internalFindViewById(R.id.titleView));
        this.errorLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.llError));
        this.mainLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlContent));
        this.webView = ((TuiWebView) hasViews.internalFindViewById(R.id.webView));
        this.customViewContainer = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlFullContainer));
        {
            View view = hasViews.internalFindViewById(R.id.btRetry);
            // The retry handler is attached only if the button exists in the layout; the close
            // button below follows the same rule.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        WebBrowserActivity_.this.onReloadClick();
                    }

                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.btClose);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        WebBrowserActivity_.this.onBackClick();
                    }

                });
            }
        }
        // Called last, after every field above is assigned and after onCreate has read the url
        // extra.
        initWebView();
    }

    private void injectExtras_() {
        // Missing extras or a missing key leave url unchanged, e.g. still null on a first start
        // without the extra.
        Bundle bundle_ = getIntent().getExtras();
        if (bundle_ != null) {
            if (bundle_.containsKey(EXTRA_URL)) {
                this.url = bundle_.getString(EXTRA_URL);
            }
        }
    }

    @Override
    public void setIntent(Intent intent) {
        // A replacing intent has its extras read again, so the url field follows the latest
        // intent.
        super.setIntent(intent);
        injectExtras_();
    }

    /**
     * Collects extras in the inherited intent and starts the activity from a context, a platform
     * fragment or a support fragment.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<WebBrowserActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, WebBrowserActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Fragment constructors take the context from the fragment's activity and keep the
            // fragment, so the launch and its result go through it.
            super(fragment.getActivity(), WebBrowserActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), WebBrowserActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch target is chosen in order: support fragment, then platform fragment (options
            // passed only on Jelly Bean or later), then an Activity context through
            // ActivityCompat, else a plain context where requestCode is not used.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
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

        /**
         * Stores the address under the key that injectExtras_ reads back.
         */
        public WebBrowserActivity_.IntentBuilder_ url(String url) {
            return super.extra("url", url);
        }

    }

}
