/*
 * Shows the "url" extra in an X5 WebView with a title bar, a progress bar and an error panel.
 * onCreate injects the helpers through a child object graph, builds the app-index client,
 * registers a connectivity receiver and locks the screen to sensor portrait. Once the views are
 * bound, setupWebView either configures and loads the page or, if the X5 video call throws,
 * relaunches the plain WebBrowserActivity_ with the same url and finishes. MyWebViewClient swaps
 * the content and error panels and keeps the failing address for retryLoad, while the receiver is
 * paired with onDestroy and the API client with onStart and onStop.
 */
package com.velrolin.animate.ui.web;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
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
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import dagger.ObjectGraph;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.apache.log4j.Logger;

@EActivity(R.layout.ap_x5_web_activity)
public class X5WebBrowserActivity extends BaseActivity {

    /**
     * Passed unchanged both to loadUrl and to the fallback activity.
     */
    @Extra
    String url;

    @ViewById
    TitleView titleView;
    @ViewById
    WebView webView;
    @ViewById
    ProgressBar progressBar;
    @ViewById
    RelativeLayout contentLayout;
    @ViewById
    LinearLayout errorLayout;

    /**
     * Filled by objectGraph.inject in onCreate, before the receiver that uses networkHelper and
     * toastHelper is registered.
     */
    @Inject
    NetWorkHelper networkHelper;
    @Inject
    ToastHelper toastHelper;

    public ObjectGraph objectGraph;

    /**
     * Set by onReceivedError and null until the first failed load; retryLoad reloads it.
     */
    private String errorUrl;
    private InputMethodManager inputMethodManager;
    /**
     * Last orientation the layout listener saw; it starts equal to the value set in onCreate, so
     * the title is recoloured only after a change.
     */
    private int requestedOrientation;
    private GoogleApiClient googleApiClient;
    Logger logger = Logger.getLogger(WebBrowserActivity.class.getSimpleName());

    /**
     * True until the first page finishes, so the getComCount script call in onPageFinished runs
     * once per activity.
     */
    private boolean firstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // plus makes a child of the application graph that also provides this activity; inject
        // then fills the fields through X5WebBrowserActivity$$InjectAdapter.
        objectGraph = ((MyApplication) getApplication()).getObjectGraph().plus(new X5WebBrowserActivityModule(this));
        objectGraph.inject(X5WebBrowserActivity.this);

        inputMethodManager = (InputMethodManager) X5WebBrowserActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);

        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(AppIndex.API)
                .build();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered here and unregistered in onDestroy, so the receiver lives for the whole
        // activity.
        registerReceiver(receiver, intentFilter);

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        setRequestedOrientation(requestedOrientation);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    @AfterViews
    void setupWebView() {
        // X5 video settings; without the X5 core, fall back to the plain web browser
        try {
            Bundle data = new Bundle();
            data.putBoolean("standardFullScreen", false);
            data.putInt("DefaultVideoScreen", 2);
            data.putBoolean("supportLiteWnd", false);
            webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        } catch (Exception e) {
            // The same url is forwarded, finish closes this screen, and return skips the settings
            // so this WebView is not used further.
            WebBrowserActivity_.intent(this).url(url).start();
            finish();
            return;
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setAppCacheEnabled(true);
        // The app cache is kept under the app's cache directory, and LOAD_DEFAULT lets the view
        // decide by the cache headers.
        webView.getSettings().setAppCachePath(getCacheDir().toString());
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDatabaseEnabled(true);

        // Clients are set before loadUrl so the first page's progress, title and error callbacks
        // reach them.
        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(chromeClient);
        webView.setDownloadListener(downloadListener);
        webView.loadUrl(url);

        webView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs on every layout pass but acts only on a change; e.g. when the requested
                // orientation becomes SENSOR_LANDSCAPE the title turns black, and back at
                // SENSOR_PORTRAIT it takes colorPrimary, while other values are stored without
                // recolouring.
                if (requestedOrientation != getRequestedOrientation()) {
                    requestedOrientation = getRequestedOrientation();
                    switch (requestedOrientation) {
                        case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                        case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
                            titleView.setBackgroundColor(ContextCompat.getColor(X5WebBrowserActivity.this, R.color.black));
                            break;
                        case ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT:
                            titleView.setBackgroundColor(ContextCompat.getColor(X5WebBrowserActivity.this, R.color.colorPrimary));
                            break;
                    }
                }
            }
        });
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Toasts only on a connected network that is not Wi-Fi, e.g. mobile data; no
            // connection and Wi-Fi stay silent.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                switch (networkHelper.getNetworkType(context)) {
                    case NetWorkHelper.NETWORK_NONE:
                    case NetWorkHelper.NETWORK_WIFI:
                        break;
                    default:
                        toastHelper.showShort(R.string.ap_mobile_network);
                }
            }
        }
    };

    private WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public boolean onJsAlert(WebView webView, String url, final String message, final JsResult jsResult) {
            try {
                new MaterialDialog.Builder(X5WebBrowserActivity.this)
                        .title(R.string.ap_base_tip)
                        .content(message)
                        .positiveText(R.string.ap_base_tip_ok)
                        .show();
                // The result is confirmed as soon as the dialog is shown, so the page does not
                // wait for the user. On an exception it is confirmed all the same, and true is returned.
                jsResult.confirm();
            } catch (Exception ex) {
                jsResult.confirm();
            }
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView webView, String url, String message, final JsResult jsResult) {
            new MaterialDialog.Builder(X5WebBrowserActivity.this)
                    .title(R.string.ap_base_tip)
                    .content(message)
                    .positiveText(R.string.ap_base_tip_ok)
                    .negativeText(R.string.ap_base_tip_cancel)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            jsResult.cancel();
                        }

                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            jsResult.confirm();
                        }
                    })
                    // back or a tap outside answers as cancel, so the page's script goes on
                    .cancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            jsResult.cancel();
                        }
                    })
                    .show();
            return true;
        }

        @Override
        public void onProgressChanged(WebView webView, int progress) {
            // The bar hides only at exactly 100; e.g. 40 keeps it visible with its progress set to
            // 40.
            progressBar.setProgress(progress);
            if (progress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            // The page title replaces the title bar text each time one arrives.
            titleView.setTitle(title);
        }
    };

    private DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Downloads are not handled in the view; the address is handed to whatever app takes
            // an ACTION_VIEW intent.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            X5WebBrowserActivity.this.startActivity(intent);
        }
    };

    public class MyWebViewClient extends WebViewClient {

        /**
         * Cleared at each page start and set by onReceivedError, so onPageFinished shows content
         * only for a page that loaded without error.
         */
        private boolean pageError = false;

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            logger.debug("shouldOverrideUrlLoading url:" + url);
            // Only http and https addresses are loaded, in this same view; other schemes are not
            // opened here, because true is returned in every case.
            if (url.startsWith("http:") || url.startsWith("https:")) {
                webView.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            logger.debug("onPageStarted url:" + url);
            pageError = false;
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            if (firstLoad) {
                webView.loadUrl("javascript:getComCount();");
                firstLoad = false;
            }
            if (!pageError) {
                contentLayout.setVisibility(View.VISIBLE);
                pageError = false;
            }
            logger.debug("onPageFinished url:" + url);
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            pageError = true;
            // The failing address is kept for retryLoad, and the content panel is swapped for the
            // error panel.
            errorUrl = failingUrl;
            contentLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Every SSL error cancels the request instead of proceeding.
            sslErrorHandler.cancel();
        }
    }

    /**
     * Builds the view action for the app index; onStart and onStop each build one with the same
     * values to start and end it.
     */
    public Action createAppIndexAction() {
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
        // The client is connected before start, and onStop ends the action before disconnecting,
        // mirroring this order.
        googleApiClient.connect();
        AppIndex.AppIndexApi.start(googleApiClient, createAppIndexAction());
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != inputMethodManager) {
            // The window token comes from the focused view, or is null when nothing has focus.
            inputMethodManager.hideSoftInputFromWindow(X5WebBrowserActivity.this.getCurrentFocus() == null ? null : X5WebBrowserActivity.this.getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        AppIndex.AppIndexApi.end(googleApiClient, createAppIndexAction());
        googleApiClient.disconnect();
    }

    @Override
    protected void onDestroy() {
        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Click
    void retryLoad() {
        // Without a network nothing happens and the error panel stays; with one, the panel is
        // hidden and the failing address is reloaded, and onPageFinished shows the content if that
        // load succeeds.
        if (networkHelper.isNetworkAvailable(X5WebBrowserActivity.this)) {
            errorLayout.setVisibility(View.GONE);
            webView.loadUrl(errorUrl);
        }
    }

    @Click
    void closeActivity() {
        finish();
    }

    /**
     * Both the close button and back finish the activity directly, without stepping back through
     * web history.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

}
