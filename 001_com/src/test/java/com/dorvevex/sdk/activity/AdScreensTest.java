/*
 * Robolectric tests for the ad screens, with SdkManager initialised on a plain Application before
 * each test. XMLandingActivity and XMRewardVideoActivity take their input from static pending
 * setters, which must be called before the activity is built; when nothing is pending, the screen
 * is expected to finish at once. The landing test follows the ad's web view through its load, link
 * handling, download and single close callback. The settings test reads XMWebView's configured
 * WebSettings. The reward test follows the video through the ad's download state and into touch
 * capture.
 */
package com.dorvevex.sdk.activity;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.dorvevex.sdk.TouchInfo;
import com.dorvevex.sdk.ad.AdData;
import com.dorvevex.sdk.ad.AppAd;
import com.dorvevex.sdk.reward.RewardInfo;
import com.dorvevex.sdk.view.XMWebView;
import com.xyz.sdk.e.core.R;
import com.xyz.sdk.media.SdkManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdScreensTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Robolectric gives each test a new Application, so SdkManager is initialised again in
        // every setUp.
        SdkManager.init(app);
    }

    @Test
    public void landingPageLoadsTheAdAndClosesOnce() {
        AppAd ad = new AppAd();
        ad.setUrl("https://ad.example/landing");
        ad.setTitle("Pig game");
        // The pending ad and close listener are static and are read when the activity is created,
        // so both are set before buildActivity.
        XMLandingActivity.setPendingAd(ad);
        final List<String> closed = new ArrayList<>();
        XMLandingActivity.setPendingCloseListener(() -> closed.add("closed"));
        XMLandingActivity activity = Robolectric.buildActivity(XMLandingActivity.class).setup().get();

        // The WebView is the container's first child; the test expects it to have loaded the ad's
        // url and the title bar to show the ad's title.
        WebView web = (WebView) ((LinearLayout) activity.findViewById(R.id.xm_web_container)).getChildAt(0);
        assertEquals("https://ad.example/landing", shadowOf(web).getLastLoadedUrl());
        assertEquals("Pig game", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        // web links stay in the page, other schemes never load in it; a download of an app ad is queued
        WebViewClient client = shadowOf(web).getWebViewClient();
        // false means the WebView loads the https link itself; true for the custom scheme means
        // the client takes it and the page never navigates there.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://ad.example/next"));
        assertTrue(client.shouldOverrideUrlLoading(web, "pigapp://open"));
        // A download started for the .apk url adds exactly one request to the system
        // DownloadManager, which the shadow counts.
        shadowOf(web).getDownloadListener().onDownloadStart("https://ad.example/pig.apk", "", "", "", 0);
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());

        // The back icon fires the close listener exactly once and finishes the screen.
        activity.findViewById(R.id.xm_title_bar_back_icon).performClick();
        assertEquals(1, closed.size());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void landingWithoutAnAdCloses() {
        XMLandingActivity activity = Robolectric.buildActivity(XMLandingActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void webViewSettingsAllowScriptsAndKeepFileUrlsIn() {
        XMWebView web = new XMWebView(app);
        // configureSettings must run before the settings are read; the test expects scripts and
        // DOM storage on, file access on, file-URL cross access off, and mixed content in
        // compatibility mode.
        web.configureSettings();
        WebSettings settings = web.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getDomStorageEnabled());
        assertTrue(settings.getAllowFileAccess());
        assertFalse(settings.getAllowFileAccessFromFileURLs());
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, settings.getMixedContentMode());
    }

    @Test
    public void rewardVideoPausesWhileItsAppDownloads() {
        // Built with no pending reward, the screen finishes during setup.
        assertTrue(Robolectric.buildActivity(XMRewardVideoActivity.class).setup().get().isFinishing());

        AdData ad = new AdData();
        ad.setUrl("https://ad.example/app");
        ad.setDownload(true);
        // The reward pairs the ad data with a local video path, and setDownload(true) marks the ad
        // as an app download so its state listener is used below.
        XMRewardVideoActivity.setPendingReward(new RewardInfo(ad, "file:///sdcard/reward.mp4"));
        ActivityController<XMRewardVideoActivity> controller = Robolectric.buildActivity(XMRewardVideoActivity.class).setup();
        XMRewardVideoActivity activity = controller.get();
        assertFalse(activity.isFinishing());
        VideoView video = activity.findViewById(R.id.xm_reward_video);
        // Robolectric's VideoView never prepares itself, so the prepared listener is called by
        // hand to start playback.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        assertTrue(video.isPlaying());

        // The download's start pauses the video and its finish resumes it; the pause and resume of
        // the activity in between must not restart it.
        ad.getStateListener().onStart();
        assertFalse(video.isPlaying());
        // while the download runs, coming back does not resume
        controller.pause().resume();
        assertFalse(video.isPlaying());
        ad.getStateListener().onFinish();
        assertTrue(video.isPlaying());

        // A single ACTION_DOWN at (12, 34) is expected to fill both the down x and the up y of the
        // ad's touch info with those coordinates.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 12, 34, 0));
        TouchInfo touch = ad.getTouchInfo();
        assertEquals(12, touch.getDownX());
        assertEquals(34, touch.getUpY());
        shadowOf(Looper.getMainLooper()).idle();

        // a reward without ad data still plays and takes a touch
        XMRewardVideoActivity.setPendingReward(new RewardInfo(null, "file:///sdcard/reward.mp4"));
        // With null ad data the screen still opens, and a touch must not fail for lack of a
        // TouchInfo to fill.
        XMRewardVideoActivity bare = Robolectric.buildActivity(XMRewardVideoActivity.class).setup().get();
        assertFalse(bare.isFinishing());
        bare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 12, 34, 0));
    }
}
