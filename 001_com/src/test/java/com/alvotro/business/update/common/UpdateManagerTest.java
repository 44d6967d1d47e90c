/*
 * Robolectric tests of the app update flow. UpdateManager asks a local StubServer for the latest
 * version, compares it with the installed one and shows a dialog, and DownloadManager fetches the
 * APK, which is then offered to the installer through the file provider. The server's store map
 * both sets the answer, under "update.latest", and records what the client sent, under
 * "update.asked". Network and download work runs off the main thread, so await polls its condition
 * while draining the main looper.
 */
package com.alvotro.business.update.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.alvotro.business.R;
import com.alvotro.common.receiver.InstalledReceiver;
import com.alvotro.content.business.activity.MainActivity;
import com.pelraria.business.AppConstants;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.busniess.pig.activity.MainPigH5Activity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

    private StubServer server;
    private BaseActivity activity;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; tearDown stops the server after each test.
        server = StubServer.withAllRoutes().start(0);
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        DownloadManager.getInstance().onAppInstalled();
        // the file provider keeps the roots it read, and each test has its own files folder
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        // sCache is static, which is why get(null) reads it without an instance.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls every 20 ms for up to 5000 ms, idling the main looper between checks so callbacks
     * posted back can run. It does not fail on timeout: the assertion that follows reports it. The
     * final idle runs whatever the last step posted.
     */
    private static void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Stores the reply the stub serves: an update type, a version, a description and the relative
     * URL "/download/pig.apk", which DownloadManager also uses as the file's key.
     */
    private void latest(String type, String version) throws Exception {
        server.store.put("update.latest", new JSONObject().put("update_type", type).put("update2v", version)
                .put("des", "new things").put("url", "/download/pig.apk").toString());
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        latest("2", "1.3.9.0");
        UpdateManager.getInstance().checkUpdate(activity, 0);
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("1.3.8.0", server.store.get("update.asked"));
        assertEquals("v1.3.9.0", ((TextView) dialog.findViewById(R.id.tv_version)).getText().toString());

        // OK dismisses the dialog and starts the download. Once done, progress reads 100 and the
        // file is 64 × 1024 bytes, as the stub serves it.
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
        await(() -> DownloadManager.getInstance().getDownloadedFile("/download/pig.apk") != null);
        assertEquals(100, UpdateManager.getInstance().getProgress());
        File apk = DownloadManager.getInstance().getDownloadedFile("/download/pig.apk");
        assertEquals(64 * 1024, apk.length());
        // The install intent is ACTION_VIEW with the APK MIME type, and querying its data URI
        // through the content resolver reports the same 65536-byte size.
        Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // the installer reads the APK through the app's file provider, not from its private folder
        try (android.database.Cursor shared = activity.getContentResolver().query(install.getData(), null, null, null, null)) {
            assertTrue(shared.moveToFirst());
            assertEquals(64 * 1024, shared.getLong(shared.getColumnIndex(android.provider.OpenableColumns.SIZE)));
        }

        // the next check offers to install what is already there
        UpdateManager.getInstance().checkUpdate(activity, 0);
        // Waits for a dialog other than the first one; only the new offer has im_close_comment.
        await(() -> ShadowDialog.getLatestDialog() != dialog);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.im_close_comment));
    }

    @Test
    public void mainPagesOfferTheUpdateOnAFreshStart() throws Exception {
        latest("2", "1.5.0");
        // Clears any activity kept from an earlier check, so each main page must show its own
        // dialog. Each page is started with the AppConstants.URL extra and awaited until a dialog
        // it owns appears.
        UpdateManager.getInstance().setActivity(null);
        for (Class<? extends Activity> page : Arrays.asList(MainPigH5Activity.class, MainActivity.class)) {
            Activity main = Robolectric.buildActivity(page, new Intent().putExtra("url", AppConstants.URL)).setup().get();
            await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().getOwnerActivity() == main);
            assertEquals("v1.5.0", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_version)).getText().toString());
            main.finish();
        }
    }

    @Test
    public void forcedUpdateCannotBeClosed() throws Exception {
        // Type "1": the dialog has tv_update_button, cannot be cancelled, and keeps showing even
        // after the download finishes.
        latest("1", "2.0");
        UpdateManager.getInstance().checkUpdate(activity, 0);
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.tv_update_button));
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.tv_update_button).performClick();
        await(() -> DownloadManager.getInstance().getDownloadedFile("/download/pig.apk") != null);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void sameOrOlderVersionIsNoUpdate() throws Exception {
        // No "update.latest" was stored here; with second argument 1 the test expects the "already
        // latest" toast and no dialog.
        UpdateManager.getInstance().checkUpdate(activity, 1);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        // Versions compare part by part as numbers: as text "1.10" would sort before "1.9", but 10
        // > 9 here.
        assertTrue(UpdateManager.compareVersion("1.10", "1.9") > 0);
    }

    @Test
    public void failedDownloadIsReportedAndInstalledTargetClearsApks() throws Exception {
        // A one-element array lets the listener write a result: 0 pending, 1 complete, -1 failed.
        final int[] result = {0};
        DownloadManager.getInstance().startDownload("/download/missing.apk", "t", "i", new com.alvotro.business.update.common.listener.DownloadProgressListener() {
            public void onProgress(int progress) { }
            public void onComplete() { result[0] = 1; }
            public void onFailed() { result[0] = -1; }
        });
        await(() -> result[0] != 0);
        assertEquals(-1, result[0]);

        DownloadManager.getInstance().startDownload("/download/pig.apk", "t", "i", null);
        await(() -> DownloadManager.getInstance().getDownloadedFile("/download/pig.apk") != null);
        // A package-added broadcast for an unrelated package keeps the APK, while the package
        // named in the second intent removes it.
        InstalledReceiver receiver = new InstalledReceiver();
        receiver.onReceive(activity, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.other")));
        assertNotNull(DownloadManager.getInstance().getDownloadedFile("/download/pig.apk"));
        receiver.onReceive(activity, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.jd.jrapp")));
        assertNull(DownloadManager.getInstance().getDownloadedFile("/download/pig.apk"));
    }
}
