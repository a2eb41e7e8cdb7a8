// Stands in for the Tencent X5 browser's WebView (com.tencent.smtt.sdk.WebView): a FrameLayout that hands
// page loading to a platform android.webkit.WebView child and delivers that child's callbacks to the X5
// WebViewClient, WebChromeClient and DownloadListener set on it.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Pages load and draw in the platform WebView child, so no X5 core ever runs; the static flag
 * alone decides whether one counts as loaded.
 */
public class WebView extends FrameLayout {
    private final android.webkit.WebView platformView;
    private final WebSettings settings;
    private static boolean x5CoreLoaded = true;
    private final X5WebViewExtension extension = new X5WebViewExtension();

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        platformView = new android.webkit.WebView(context);
        addView(platformView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        settings = new WebSettings(platformView.getSettings());
    }

    public WebSettings getSettings() {
        return settings;
    }

    public void loadUrl(String url) {
        platformView.loadUrl(url);
    }

    /** Whether the X5 core is loaded (static: tests reset it after); without it there is no extension. */
    public static void setX5CoreLoaded(boolean loaded) {
        x5CoreLoaded = loaded;
    }

    /** Null while the X5 core is not loaded, as the X5 SDK answers on the system core. */
    public X5WebViewExtension getX5WebViewExtension() {
        return x5CoreLoaded ? extension : null;
    }

    public void setWebViewClient(final WebViewClient client) {
        platformView.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                return client.shouldOverrideUrlLoading(WebView.this, url);
            }

            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                client.onPageStarted(WebView.this, url, favicon);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                client.onPageFinished(WebView.this, url);
            }

            @Override
            public void onReceivedError(android.webkit.WebView view, int errorCode, String description,
                                        String failingUrl) {
                client.onReceivedError(WebView.this, errorCode, description, failingUrl);
            }

            // Only cancel reaches the platform handler, and the SslError passed on is empty,
            // unlike the X5 SDK's, which carries the error's details.
            @Override
            public void onReceivedSslError(android.webkit.WebView view, final android.webkit.SslErrorHandler handler,
                                           android.net.http.SslError error) {
                client.onReceivedSslError(WebView.this, new SslErrorHandler() {
                    @Override
                    public void cancel() {
                        handler.cancel();
                    }
                }, new SslError() {
                });
            }
        });
    }

    public void setWebChromeClient(final WebChromeClient client) {
        // Only alerts, confirms, progress and titles reach the X5 client here; the X5 WebView
        // delivers its other chrome callbacks too, such as JavaScript prompts.
        platformView.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public boolean onJsAlert(android.webkit.WebView view, String url, String message,
                                     android.webkit.JsResult result) {
                return client.onJsAlert(WebView.this, url, message, wrap(result));
            }

            @Override
            public boolean onJsConfirm(android.webkit.WebView view, String url, String message,
                                       android.webkit.JsResult result) {
                return client.onJsConfirm(WebView.this, url, message, wrap(result));
            }

            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                client.onProgressChanged(WebView.this, newProgress);
            }

            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                client.onReceivedTitle(WebView.this, title);
            }
        });
    }

    public void setDownloadListener(final DownloadListener listener) {
        platformView.setDownloadListener(new android.webkit.DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                listener.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
            }
        });
    }

    private static JsResult wrap(final android.webkit.JsResult result) {
        return new JsResult() {
            @Override
            public void confirm() {
                result.confirm();
            }

            @Override
            public void cancel() {
                result.cancel();
            }
        };
    }

    /** The X5 core's extra calls; each call's data is kept under its method name (e.g. "setVideoParams"). */
    public class X5WebViewExtension {
        private final Map<String, Bundle> miscData = new HashMap<String, Bundle>();

        /**
         * Only records the Bundle under the method name and returns null; the X5 core would carry
         * the call out.
         */
        public Object invokeMiscMethod(String method, Bundle data) {
            miscData.put(method, data);
            return null;
        }

        public Bundle getMiscData(String method) {
            return miscData.get(method);
        }
    }
}
