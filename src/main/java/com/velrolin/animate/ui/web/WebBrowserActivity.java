/*
 * Shows one web page, taken from the url extra, in a WebView with a title bar, a progress bar and
 * an error panel. onCreate extends the application's Dagger graph with a module for this activity,
 * injects the network and toast helpers, and registers a connectivity receiver. initWebView then
 * configures the WebView, hooks up the page, chrome and download clients, and loads the url. A
 * failed load hides the page and shows the error layout, and a reload click retries the remembered
 * failing url. The accelerometer listener and the full-screen custom view both change orientation
 * through setScreenOrientation, which also hides or shows the status bar and the title. onDestroy
 * releases the sensor listener, the WebView and the receiver.
 */
package com.velrolin.animate.ui.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.velrolin.animate.MyApplication;
import com.velrolin.animate.R;
import com.velrolin.animate.base.NetWorkHelper;
import com.velrolin.animate.base.ToastHelper;
import com.velrolin.animate.ui.base.BaseActivity;
import com.velrolin.animate.ui.base.TitleView;
import com.velrolin.animate.ui.base.TuiWebView;

import dagger.ObjectGraph;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.apache.log4j.Logger;

@EActivity(R.layout.ap_web_activity)
public class WebBrowserActivity extends BaseActivity implements SensorEventListener {
    @ViewById
    TitleView titleView;
    @ViewById
    TuiWebView webView;
    @ViewById
    ProgressBar progressBar;
    @ViewById
    RelativeLayout mainLayout;
    @ViewById
    RelativeLayout customViewContainer;
    @ViewById
    LinearLayout errorLayout;
    /**
     * Supplied by the launching intent and loaded once, in initWebView.
     */
    @Extra
    String url;

    @Inject
    NetWorkHelper netWorkHelper;
    @Inject
    ToastHelper toastHelper;

    /**
     * This activity's graph: the application graph plus WebBrowserActivityModule, so the activity
     * itself can be provided to objects that are injected.
     */
    public ObjectGraph objectGraph;

    /**
     * Used only by the WebViewClient below.
     */
    Logger logger = Logger.getLogger(WebBrowserActivity.class.getSimpleName());
    private InputMethodManager inputMethodManager;
    private SensorManager sensorManager;
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private GoogleApiClient client;
    /**
     * Set by onReceivedError and reused by onReloadClick; it stays null until a load has failed.
     */
    private String failingUrl;
    /**
     * Cleared after the first finished page, so the page's script hook in onPageFinished runs once
     * per activity instance and not on later navigations.
     */
    private boolean firstPageLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        objectGraph = ((MyApplication) getApplication()).getObjectGraph().plus(new WebBrowserActivityModule(this));
        // Must run before any callback reads netWorkHelper or toastHelper; the connectivity
        // receiver registered below depends on both.
        objectGraph.inject(this);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(connectivityReceiver, filter);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @AfterViews
    void initWebView() {
        // Registered at the fastest rate, so onSensorChanged reconsiders the orientation on every
        // reading until onDestroy unregisters it.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_FASTEST);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setSaveFormData(false);
        // setMixedContentMode exists only from Lollipop on, so older devices skip this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setAppCachePath(getCacheDir().toString());
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDatabaseEnabled(true);
        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(chromeClient);
        webView.setDownloadListener(new MyWebViewDownLoadListener());

        // Done before the first load, so the first page never sees that interface.
        removeSearchBoxBridge();
        webView.loadUrl(url);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void removeSearchBoxBridge() {
        // Acts only on API levels from Honeycomb up to, but not including, Jelly Bean MR1 (11 to
        // 16); all other versions skip the removal.
        if (isAtLeastHoneycomb() && !isAtLeastJellyBeanMr1()) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
    }

    private boolean isAtLeastHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    private boolean isAtLeastJellyBeanMr1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    public WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            try {
                // The dialog is not waited on. result.confirm() is called at once, so the page's
                // script continues while the dialog is still on screen. If building or showing the
                // dialog throws, the alert is still confirmed and the script is not left blocked.
                new MaterialDialog.Builder(WebBrowserActivity.this)
                        .title(R.string.ap_base_tip)
                        .content(message)
                        .positiveText(R.string.ap_base_tip_ok)
                        .show();
                result.confirm();
            } catch (Exception ignore) {
                result.confirm();
            }
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            // Returning true means this code owns the result, so each way out (positive, negative
            // or cancel) must call confirm or cancel, or the page's script stays blocked.
            new MaterialDialog.Builder(WebBrowserActivity.this)
                    .title(R.string.ap_base_tip)
                    .content(message)
                    .positiveText(R.string.ap_base_tip_ok)
                    .negativeText(R.string.ap_base_tip_cancel)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            result.cancel();
                        }

                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            result.confirm();
                        }
                    })
                    // back or a tap outside answers as cancel, so the page's script goes on
                    .cancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            result.cancel();
                        }
                    })
                    .show();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
            // At 100 the load is complete and the bar is hidden; any lower value, such as 40 on a
            // new navigation, shows it again.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            titleView.setTitle(title);
        }
    };

    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        // The page layout is hidden while the container shows the custom view, and the callback is
        // kept so that exitFullScreen can report the hide back.
        mainLayout.setVisibility(View.GONE);
        customViewContainer.setVisibility(View.VISIBLE);
        customViewContainer.addView(view);
        customView = view;
        customViewCallback = callback;
        // Landscape also hides the status bar and the title bar, which gives a full-screen view.
        setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    private void exitFullScreen() {
        // Does nothing when no custom view is shown, so calling it twice is harmless.
        if (customView != null) {
            mainLayout.setVisibility(View.VISIBLE);
            customViewContainer.setVisibility(View.GONE);
            customViewContainer.removeView(customView);
            customView = null;
            // After the view is removed and its callback told, the screen returns to portrait,
            // which also restores the status bar and the title.
            customViewCallback.onCustomViewHidden();

            setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    private class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype,
                                    long contentLength) {
            // Downloads are not fetched by the WebView; the url is handed to whichever app handles
            // ACTION_VIEW for it.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                // Only a connection that is neither none nor Wi-Fi, for example mobile data,
                // produces the short toast. Losing the connection or joining Wi-Fi shows nothing.
                switch (netWorkHelper.getNetworkType(context)) {
                    case NetWorkHelper.NETWORK_NONE:
                    case NetWorkHelper.NETWORK_WIFI:
                        break;
                    default:
                        toastHelper.showShort(R.string.ap_mobile_network);
                        break;
                }
            }
        }
    };

    /**
     * Built fresh for both the start and the end of the App Indexing session, in onStart and
     * onStop.
     */
    public Action buildAppIndexAction() {
        Thing object = new Thing.Builder()
                .setName("WebBrowser Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder("http://schema.org/ViewAction")
                .setObject(object)
                .setActionStatus("http://schema.org/CompletedActionStatus")
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the end call and disconnect in onStop, which run in the reverse order.
        client.connect();
        AppIndex.AppIndexApi.start(client, buildAppIndexAction());
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (inputMethodManager != null) {
            // When no view has focus, a null token is passed.
            inputMethodManager.hideSoftInputFromWindow((getCurrentFocus() != null) ? getCurrentFocus().getWindowToken()
                    : null, 0);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        AppIndex.AppIndexApi.end(client, buildAppIndexAction());
        client.disconnect();
    }

    @Override
    protected void onDestroy() {
        // The sensor listener, the WebView and the receiver are all released before
        // super.onDestroy.
        sensorManager.unregisterListener(this);
        if (webView != null) {
            webView.destroy();
        }
        unregisterReceiver(connectivityReceiver);
        super.onDestroy();
    }

    @Click
    void onReloadClick() {
        // Without a network the click does nothing and the error layout stays visible; otherwise
        // the remembered failing url is loaded again.
        if (netWorkHelper.isNetworkAvailable(this)) {
            errorLayout.setVisibility(View.GONE);
            webView.loadUrl(failingUrl);
        }
    }

    @Click
    void onBackClick() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity instead of moving back through the WebView's history.
        finish();
    }

    public class MyWebViewClient extends WebViewClient {
        /**
         * Kept per client: onReceivedError sets it and each onPageStarted clears it, so
         * onPageFinished shows the page only when that load had no error.
         */
        private boolean loadError = false;

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            logger.debug("shouldOverrideUrlLoading url:" + url);
            // Returning true for every url keeps all navigation inside this WebView. http and
            // https urls are loaded here, and any other scheme is dropped without loading.
            if(url.startsWith("http:") || url.startsWith("https:") ) {
                webView.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView web, String url, Bitmap favicon) {
            super.onPageStarted(web, url, favicon);
            logger.debug("onPageStarted url:" + url);
            loadError = false;
        }

        @Override
        public void onPageFinished(WebView web, String url) {
            super.onPageFinished(web, url);
            if (firstPageLoad) {
                // 触发页面自己的js
                web.loadUrl("javascript:getComCount();");
                firstPageLoad = false;
            }

            // onPageFinished also arrives after a failed load, so the page layout is shown only
            // when onReceivedError did not fire since onPageStarted.
            if (!loadError) {
                mainLayout.setVisibility(View.VISIBLE);
                loadError = false;
            }
            logger.debug("onPageFinished url:" + url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            loadError = true;
            // Stored on the activity so that the reload button can retry this url.
            WebBrowserActivity.this.failingUrl = failingUrl;
            mainLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Any certificate error cancels the load instead of proceeding.
            sslErrorHandler.cancel();
        }
    }

    // Switches between landscape and portrait depending on how the device is tilted.
    @Override
    public void onSensorChanged(SensorEvent event) {
        // Readings are accelerometer components in m/s². Held sideways, for example (9.5, 0.5, 2),
        // x ≥ 6 and z ≤ 6, so the screen goes to landscape. Held upright, for example (0.5, 9.6,
        // 1), x ≤ 3 and z ≤ 6, so it goes to portrait. Lying flat, for example (0, 0, 9.8), z > 6
        // matches neither branch and the orientation is kept.
        float[] values = event.values;
        float x = Math.abs(values[0]);
        float y = Math.abs(values[1]);
        float z = Math.abs(values[2]);
        if ((x >= 6 && z <= 6) || (x >= 6 && y >= 6)) {
            setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else if ((x <= 3 && z <= 6) || (z <= 6 && y <= 3)) {
            setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    private void setScreenOrientation(int orientation) {
        // Returns early when that orientation is already requested, so the fast sensor stream does
        // not reapply window flags on every reading. Any value other than the two sensor
        // orientations skips the switch but is still requested.
        if (getRequestedOrientation() != orientation) {
            switch (orientation) {
                case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
                    setStatusBarVisible(false);
                    titleView.setVisibility(View.GONE);
                    break;
                case ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT:
                    setStatusBarVisible(true);
                    titleView.setVisibility(View.VISIBLE);
                    break;
            }
            setRequestedOrientation(orientation);
        }
    }

    private void setStatusBarVisible(boolean visible) {
        int fullFlag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // With FLAG_FULLSCREEN as the mask only that flag changes: visible clears it to show the
        // status bar, and hidden sets it.
        getWindow().setFlags(visible ? 0 : fullFlag, fullFlag);
    }

    /**
     * Accuracy changes are ignored; only the readings in onSensorChanged matter.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
