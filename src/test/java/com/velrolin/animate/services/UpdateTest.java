/*
 * Drives the update flow through the main screen, its update dialog and UpdateAppService. The
 * first test takes the offer shown at start, downloads it, checks the saved APK and the install
 * intent, and then sees a second offer install with no new download. The second test checks the
 * user tab's toasts for a failed request and for no network. The third serves a body of unknown
 * length from a local HttpServer and also a 404.
 */
package com.velrolin.animate.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.velrolin.animate.AppServer;
import com.velrolin.animate.R;
import com.velrolin.animate.api.fan.FanApi;
import com.velrolin.animate.base.DeviceHelper;
import com.velrolin.animate.storage.beans.UpgradeData;
import com.velrolin.animate.ui.main.MainActivity_;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.zip.ZipFile;

/** J4: the update check at start and from the user tab, the update dialog and UpdateAppService's download. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @Rule
    public AppServer app = new AppServer();

    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void startOffersTheNewVersionWhoseDownloadIsInstalled() throws Exception {
        MainActivity_ main = app.startMain();
        // The expected offer is read again through the FanApi the screen itself uses, so the
        // dialog text and the version can be compared with the server's answer.
        UpgradeData latest = AppServer.<FanApi>field(main, "fanApi").getUpgrade().data;
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(latest.UpdateContent, ((TextView) dialog.findViewById(R.id.tvContent)).getText().toString());
        // The user tab shows its update mark once a newer version is known.
        assertEquals(View.VISIBLE, AppServer.<android.support.v4.app.Fragment>field(main, "userFragment").getView().findViewById(R.id.ivTip).getVisibility());

        dialog.findViewById(R.id.btUpdate).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(context.getString(R.string.ap_base_upgrade_download_noti), ShadowToast.getTextOfLatestToast());
        // The update button starts the service with the offered version as its "version" extra.
        Intent start = shadowOf(context).getNextStartedService();
        assertEquals(latest.Version, start.getStringExtra("version"));
        Intent install = download(start);
        File apk = new DeviceHelper().getApkFile(latest.Version, DeviceHelper.FILE_APK);
        assertInstalls(apk, install);
        // The saved file must open as a zip that has a manifest entry, so the APK was written as
        // an archive and not as a truncated stream.
        assertNotNull(new ZipFile(apk).getEntry("AndroidManifest.xml"));
        // After a finished download, nothing is left under the download file name for that
        // version.
        assertFalse(new DeviceHelper().getDownloadFile(latest.Version, DeviceHelper.FILE_DOWNLOAD).exists());

        // the user tab's check offers it again; now downloaded, it is installed at once
        main.findViewById(R.id.rlCheckUpgrade).performClick();
        app.settle();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btUpdate).performClick();
        // No service is started the second time: the APK already on disk goes straight to install.
        assertNull(shadowOf(context).getNextStartedService());
        assertInstalls(apk, shadowOf(context).getNextStartedActivity());
    }

    @Test
    public void userTabCheckTellsNoUpdateFromAFailedRequestAndNoNetwork() {
        // The installed version name is set before start; against it, the server's answer must
        // count as no newer version.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = "1.1.0";
        MainActivity_ main = app.startMain();
        View check = main.findViewById(R.id.rlCheckUpgrade);

        check.performClick();
        app.settle();
        assertEquals(context.getString(R.string.ap_upgrade_not_new), ShadowToast.getTextOfLatestToast());

        // With the server stopped the request fails, and that must give the network error toast,
        // not the no-update one.
        app.server.stop();
        check.performClick();
        app.settle();
        assertEquals(context.getString(R.string.ap_base_net_error), ShadowToast.getTextOfLatestToast());

        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        check.performClick();
        // No settle is needed here: with no active network, the check toasts before any request.
        assertEquals(context.getString(R.string.ap_upgrade_network_error_msg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDownloadCompletesAtTheEndOfAStreamOfUnknownLengthAndAFailedOneInstallsNothing() throws Exception {
        HttpServer chunked = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        chunked.createContext("/", exchange -> {
            // A response length of 0 makes HttpServer send the body chunked, so the client never
            // learns its size in advance. Any path not ending in .apk gets 404, still with a body.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().endsWith(".apk") ? 200 : 404, 0);
            exchange.getResponseBody().write(new byte[10000]);
            exchange.close();
        });
        chunked.start();
        // Port 0 let the system choose a free port; the real port is read back from the server's
        // address to build the url.
        String base = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + chunked.getAddress().getPort() + "/";
        try {
            Intent install = download(new Intent(context, UpdateAppService.class).putExtra("url", base + "9.apk").putExtra("version", "9"));
            File apk = new DeviceHelper().getApkFile("9", DeviceHelper.FILE_APK);
            assertInstalls(apk, install);
            assertEquals(10000, apk.length());

            // The 404 download starts no activity and leaves version 8 counted as not downloaded.
            assertNull(download(new Intent(context, UpdateAppService.class).putExtra("url", base + "none").putExtra("version", "8")));
            assertFalse(new DeviceHelper().isApkDownloaded("8"));
        } finally {
            chunked.stop(0);
        }
    }

    /** Runs UpdateAppService with a start intent until it stops itself; returns the activity it started. */
    private Intent download(Intent start) throws InterruptedException {
        // startCommand passes flags 0 and start id 1. The work goes on after it returns, so the
        // loop polls every 10 ms and fails once 10 seconds pass without the service stopping
        // itself.
        UpdateAppService service = Robolectric.buildService(UpdateAppService.class, start).create().startCommand(0, 1).get();
        long end = System.currentTimeMillis() + 10000;
        while (!shadowOf(service).isStoppedBySelf()) {
            assertTrue("the download did not end", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
        // Returns null when the service started no activity, as for the failed download.
        return shadowOf(context).getNextStartedActivity();
    }

    private static void assertInstalls(File apk, Intent install) {
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(apk.isFile());
    }
}
