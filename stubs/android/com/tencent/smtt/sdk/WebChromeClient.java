// Stands in for the Tencent X5 browser's WebChromeClient (com.tencent.smtt.sdk.WebChromeClient): the
// dialog, progress and title callbacks of a com.tencent.smtt.sdk.WebView, with the platform client's defaults.
package com.tencent.smtt.sdk;

import com.tencent.smtt.export.external.interfaces.JsResult;

public class WebChromeClient {
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return false;
    }

    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return false;
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }
}
