/*
 * Robolectric tests of the two browser screens started by the PV button on the detail screen.
 * pvIntent() opens the detail for one title and returns the intent of the browser that the click
 * started; which browser it is depends on the installed packages. The tests drive the chrome and
 * web-view clients directly through the view shadows: progress, title, JS confirm with its dialog,
 * the error view and retry, the close button, lifecycle cleanup, and the X5 screen's fallback to
 * the platform browser. The X5 core flag is static, so tearDown sets it back after each test.
 */
package com.velrolin.animate.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.velrolin.animate.AppServer;
import com.velrolin.animate.R;
import com.velrolin.animate.api.fan.FanApi;
import com.velrolin.animate.ui.detail.FanDetailActivity_;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowWebView;

/** The two browsers the detail's PV and the episodes open, on pages of the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class WebBrowserTest {

    @Rule
    public AppServer app = new AppServer();

    @After
    public void tearDown() {
        // The last test sets the static flag to false; putting it back here keeps that state from
        // reaching later tests.
        com.tencent.smtt.sdk.WebView.setX5CoreLoaded(true);
    }

    /** The browser the detail's PV button starts (the X5 one when a Tencent app is installed). */
    private Intent pvIntent() throws Exception {
        FanDetailActivity_ detail = app.openDetail("星屑旅团");
        detail.findViewById(R.id.ivPvPlay).performClick();
        // Which browser activity this intent names depends on the packages installed before the
        // call.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String title(View titleView) {
        return ((TextView) titleView.findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void theBrowserLoadsThePageShowsProgressTitleAndJsConfirmThenCloses() throws Exception {
        Intent intent = pvIntent();
        ActivityController<WebBrowserActivity_> controller = Robolectric.buildActivity(WebBrowserActivity_.class, intent).setup();
        WebBrowserActivity_ web = controller.get();
        // The activity registers itself as a sensor listener on setup, and it must be gone after
        // destroy.
        ShadowSensorManager sensors = shadowOf((SensorManager) web.getSystemService(Context.SENSOR_SERVICE));
        assertTrue(sensors.hasListener(web));
        ShadowWebView page = shadowOf(web.webView);
        // The page loaded is the server base URL plus "pv/101", the PV path of this title's drama.
        assertEquals(System.getProperty(FanApi.URL_PROPERTY) + "pv/101", page.getLastLoadedUrl());

        WebChromeClient chrome = page.getWebChromeClient();
        // At 40 the progress bar shows; at 100 it must be hidden.
        chrome.onProgressChanged(web.webView, 40);
        assertEquals(View.VISIBLE, web.progressBar.getVisibility());
        chrome.onProgressChanged(web.webView, 100);
        assertEquals(View.GONE, web.progressBar.getVisibility());
        chrome.onReceivedTitle(web.webView, "星屑旅团 PV");
        assertEquals("星屑旅团 PV", title(web.titleView));

        // A one-element array lets the anonymous receiver report the result back to the test.
        final boolean[] answer = new boolean[1];
        JsResult result = new JsResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult result) {
                answer[0] = result.getResult();
            }
        });
        // true means the app takes over the confirm with its own dialog; its positive button must
        // complete the result as confirmed.
        assertTrue(chrome.onJsConfirm(web.webView, intent.getStringExtra("url"), "继续?", result));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(answer[0]);
        // closed with back: the page's script is answered too
        JsResult closed = new JsResult(null);
        // A result with no receiver; its cancel is seen only through the shadow's wasCancelled.
        chrome.onJsConfirm(web.webView, intent.getStringExtra("url"), "继续?", closed);
        ShadowDialog.getLatestDialog().cancel();
        app.settle();
        assertTrue(shadowOf(closed).wasCancelled());

        web.findViewById(R.id.btClose).performClick();
        assertTrue(web.isFinishing());
        // Runs the rest of the lifecycle; destroy must destroy the web view and unregister the
        // sensor listener.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(web.webView).wasDestroyCalled());
        assertFalse(sensors.hasListener(web));
    }

    @Test
    public void aFailedPageShowsTheErrorViewAndRetryLoadsItAgain() throws Exception {
        WebBrowserActivity_ web = Robolectric.buildActivity(WebBrowserActivity_.class, pvIntent()).setup().get();
        String failing = System.getProperty(FanApi.URL_PROPERTY) + "play/101/9/1";
        // The error code -2 with the failing URL must show the error layout and hide the main
        // layout.
        shadowOf(web.webView).getWebViewClient().onReceivedError(web.webView, -2, "not found", failing);
        assertEquals(View.VISIBLE, web.errorLayout.getVisibility());
        assertEquals(View.GONE, web.mainLayout.getVisibility());

        // Retry hides the error view and loads the URL that failed, not the intent's URL.
        web.findViewById(R.id.btRetry).performClick();
        assertEquals(View.GONE, web.errorLayout.getVisibility());
        assertEquals(failing, shadowOf(web.webView).getLastLoadedUrl());
    }

    @Test
    public void theX5BrowserLoadsThePageAndFallsBackWithoutTheX5Core() throws Exception {
        AppServer.install("com.tencent.mobileqq");
        Intent intent = pvIntent();
        assertEquals(X5WebBrowserActivity_.class.getName(), intent.getComponent().getClassName());
        X5WebBrowserActivity_ x5 = Robolectric.buildActivity(X5WebBrowserActivity_.class, intent).setup().get();
        // The X5 web view is a ViewGroup whose first child is the platform WebView that actually
        // loads the page.
        android.webkit.WebView platform = (android.webkit.WebView) ((ViewGroup) x5.webView).getChildAt(0);
        assertEquals(intent.getStringExtra("url"), shadowOf(platform).getLastLoadedUrl());
        shadowOf(platform).getWebChromeClient().onReceivedTitle(platform, "星屑旅团 PV");
        assertEquals("星屑旅团 PV", title(x5.titleView));

        // a confirm closed with back or a tap outside answers cancel
        JsResult closed = new JsResult(null);
        shadowOf(platform).getWebChromeClient().onJsConfirm(platform, intent.getStringExtra("url"), "继续?", closed);
        ShadowDialog.getLatestDialog().cancel();
        app.settle();
        assertTrue(shadowOf(closed).wasCancelled());

        // With the core flag false, building the screen must start WebBrowserActivity_ with the
        // same url extra and finish, and its inner view must load nothing.
        com.tencent.smtt.sdk.WebView.setX5CoreLoaded(false);
        x5 = Robolectric.buildActivity(X5WebBrowserActivity_.class, intent).setup().get();
        Intent fallback = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebBrowserActivity_.class.getName(), fallback.getComponent().getClassName());
        assertEquals(intent.getStringExtra("url"), fallback.getStringExtra("url"));
        assertTrue(x5.isFinishing());
        platform = (android.webkit.WebView) ((ViewGroup) x5.webView).getChildAt(0);
        assertNull(shadowOf(platform).getLastLoadedUrl());
    }
}
