/*
 * Checks MainPigH5Activity's web page container. It loads the "url" extra into the WebView. With
 * no active network it shows the error layout instead, and a tap on that layout retries the load.
 * The file also checks MainActivity.start's routing and the home page it loads from the
 * StubServer. loadedUrl takes the WebView that is the container's first child and reads the last
 * URL loaded into its underlying system view through Robolectric's shadow.
 */
package com.pelraria.busniess.pig.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.alvotro.content.business.activity.MainActivity;
import com.pelraria.business.AppConstants;
import com.pelraria.business.common.storage.prefs.ConfigStore;
import com.songwo.pig.R;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainPigH5ActivityTest {

    private static String loadedUrl(MainPigH5Activity activity) {
        FrameLayout container = activity.findViewById(R.id.z2);
        // Relies on the WebView being the first child of the z2 container; getView() returns the
        // Android view whose loads the shadow records.
        WebView web = (WebView) container.getChildAt(0);
        return shadowOf(web.getView()).getLastLoadedUrl();
    }

    private static ActivityController<MainPigH5Activity> start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainPigH5Activity.class).putExtra("url", AppConstants.URL);
        // setup() runs through resume, so the load has already been attempted when this returns.
        return Robolectric.buildActivity(MainPigH5Activity.class, intent).setup();
    }

    @Test
    public void mainPageLoadsItsUrl() {
        MainPigH5Activity activity = start().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AppConstants.URL, loadedUrl(activity));
        // ex is the error layout; it stays hidden when a network is present.
        assertEquals(View.GONE, activity.findViewById(R.id.ex).getVisibility());
        activity.finish();
    }

    @Test
    public void offlineShowsTheErrorLayoutAndATapRetries() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the original network info so it can be restored before the retry.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the activity take its offline branch.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainPigH5Activity activity = start().get();
        View error = activity.findViewById(R.id.ex);
        assertEquals(View.VISIBLE, error.getVisibility());
        // Null means no URL was ever loaded.
        assertNull(loadedUrl(activity));

        shadowOf(cm).setActiveNetworkInfo(online);
        // The tap checks connectivity again, so restoring the network first lets the reload go
        // ahead.
        error.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(AppConstants.URL, loadedUrl(activity));
        activity.finish();
    }

    @Test
    public void homeOpensTheStandInServersPage() throws Exception {
        // Port 0 lets the system pick a free port; baseUrl() then reports it.
        StubServer server = StubServer.withAllRoutes().start(0);
        try {
            // from a context that is no activity, the home opens in a new task
            MainActivity.start(RuntimeEnvironment.getApplication());
            // A start from the application context is recorded on the application's shadow.
            assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
            MainPigH5Activity from = start().get();
            MainActivity.start(from);
            // Builds the home screen from the exact intent that MainActivity.start recorded on the
            // activity.
            MainActivity home = Robolectric.buildActivity(MainActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            WebView web = (WebView) ((FrameLayout) home.findViewById(R.id.w3)).getChildAt(0);
            // The home page is served from the StubServer's base URL under /h5/pig/index.html.
            assertEquals(server.baseUrl() + "/h5/pig/index.html", shadowOf(web.getView()).getLastLoadedUrl());
            ConfigStore.putBoolean("polling_verify_code_onff", true);
            home.onBackPressed();
            // The first back press only shows the press-again-to-exit toast.
            assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
            home.finish();
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop();
        }
    }
}
