/*
 * Drives the AdPluginImpl facade against the test server: each load method turns an AdRequest into
 * an AdClientRequest, sends it, and hands the ad to a shared Listener that appends it to answers.
 * The tests check that init takes effect once, that every request field reaches the client
 * request, where the returned views are placed, and that a feed load keeps only as many of the
 * server's ads as the request asked for. await runs the main looper until the expected number of
 * answers has arrived.
 */
package com.talmetec.sdk.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talmetec.sdk.SdkTestSupport;
import com.talmetec.sdk.client.AdClientContext;
import com.talmetec.sdk.client.AdClientRequest;
import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.AdRequest;
import com.talmetec.sdk.client.SdkConfiguration;
import com.talmetec.sdk.client.banner.BannerAdListener;
import com.talmetec.sdk.client.feedlist.FeedListAdListener;
import com.talmetec.sdk.client.feedlist.FeedListNativeAdListener;
import com.talmetec.sdk.client.interstitial.InterstitialAdListener;
import com.talmetec.sdk.client.splash.SplashAdListener;
import com.talmetec.sdk.client.video.RewardVideoAdListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdPluginImplTest extends SdkTestSupport {

    /**
     * A singleton that SdkTestSupport already inited before each test, so its state is shared with
     * that setup.
     */
    private final AdPluginImpl plugin = AdPluginImpl.getInstance();
    /**
     * Filled by Listener in the order answers arrive, which need not match the order of the loads.
     */
    private final List<Object> answers = new ArrayList<>();

    @Test
    public void initOnceWithTheDefaultConfigurationForNull() {
        // The setup already inited with null, so this call must keep the default configuration.
        plugin.init(app, null);
        SdkConfiguration configuration = AdClientContext.getSdkConfiguration();
        assertTrue(AdClientContext.isRealy());
        assertEquals("test", configuration.getAppName());
        // The default configuration carries 131072 under this key; the fallback 0 would show the
        // key is absent.
        assertEquals(131072, configuration.getInt("com.sdk.key.SIPL", 0));

        // Later inits, with another app name or with no configuration, must be ignored; assertSame
        // on the held configuration object proves nothing was replaced.
        plugin.init(app, new SdkConfiguration.Builder().setAppName("other").build());
        plugin.init(app);
        assertSame(configuration, AdClientContext.getSdkConfiguration());
    }

    @Test
    public void eachLoadCopiesEveryFieldAndAnswersItsListener() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        AdRequest splash = fullRequest(activity, "splash-1");
        // The splash is awaited alone so its views are checked before other loads add answers.
        check(splash, plugin.loadSplashAd(splash, new Listener()).getAdClientRequest(), 1);
        await(() -> answers.size() == 1);
        assertEquals("Ad 1 of splash-1", ((TextView) answers.get(0)).getText().toString());
        // The ad view sits first in the container and the bottom logo after it, at index 1.
        assertSame(answers.get(0), splash.getAdContainer().getChildAt(0));
        assertSame(splash.getSplashBottomLogo(), splash.getAdContainer().getChildAt(1));
        // 80 is the width from the layout params passed to setSkipContainer.
        assertEquals(80, splash.getSkipContainer().getChildAt(0).getLayoutParams().width);
        // 300 is the width of the request's Size(300, 200).
        assertEquals(300, ((View) answers.get(0)).getLayoutParams().width);

        AdRequest interstitial = fullRequest(activity, "inter-1");
        // The ad type codes run 1 to 6 in load order: splash, interstitial, banner, reward video,
        // native feed, feed.
        check(interstitial, plugin.loadInterstitialAd(interstitial, new Listener()).getAdClientRequest(), 2);
        AdRequest banner = fullRequest(activity, "banner-1");
        check(banner, plugin.loadBannerAd(banner, new Listener()).getAdClientRequest(), 3);
        AdRequest video = fullRequest(activity, "video-1");
        check(video, plugin.loadRewardVideoAd(video, new Listener()).getAdClientRequest(), 4);
        AdRequest nativeFeed = fullRequest(activity, "native-1");
        check(nativeFeed, plugin.loadFeedListNativeAd(nativeFeed, new Listener()).getAdClientRequest(), 5);
        AdRequest feed = fullRequest(activity, "feed-1");
        check(feed, plugin.loadFeedListAd(feed, new Listener()).getAdClientRequest(), 6);
        // Six counts the splash answer taken earlier plus the five later loads.
        await(() -> answers.size() == 6);

        // One stored load per call; each code id ends in -1, so a passing check shows codeId
        // travels as channelId.
        assertEquals(6, received("ad.loads").size());
        for (JSONObject sent : received("ad.loads")) {
            assertTrue(sent.toString(), sent.getString("channelId").endsWith("-1"));
        }
        assertTrue(answers.contains(interstitial.getAdContainer().getChildAt(0)));
        assertTrue(answers.contains(banner.getAdContainer().getChildAt(0)));
        // find returns the first JSONObject answer, which the next asserts expect to carry the
        // video request's codeId and type 4.
        JSONObject videoAd = (JSONObject) find(JSONObject.class);
        assertEquals("video-1", videoAd.getString("codeId"));
        assertEquals(4, videoAd.getInt("adType"));
        // the server hands five feed ads; the request asked for two
        List<?> nativeAds = (List<?>) answers.get(indexOfList(JSONObject.class));
        assertEquals(2, nativeAds.size());
        assertEquals("native-1-2", ((JSONObject) nativeAds.get(1)).getString("id"));
        // indexOfList tells the two list answers apart by their first item: JSONObjects for the
        // native feed, views for the feed.
        List<?> feedViews = (List<?>) answers.get(indexOfList(View.class));
        assertEquals("Ad 2 of feed-1", ((TextView) feedViews.get(1)).getText().toString());
    }

    @Test
    public void aFailingFieldCopyStillLoads() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With a null ext bundle that field's copy fails, yet the other fields must still be
        // copied and the load go on.
        AdRequest request = fullRequest(activity, "banner-2").setExtParameters(null);

        AdClientRequest sent = plugin.loadBannerAd(request, new Listener()).getAdClientRequest();

        assertEquals("banner-2", sent.getCodeId());
        assertSame(request.getSkipContainer(), sent.getSkipContainer());
        // The client request ends up with an empty ext bundle rather than null.
        assertTrue(sent.getExtParameters().isEmpty());
        await(() -> answers.size() == 1);
        assertEquals("Ad 1 of banner-2", ((TextView) answers.get(0)).getText().toString());
    }

    /**
     * Sets every request field, each to a value check can compare, and puts "scene" into ext so
     * its content can be read back.
     */
    private AdRequest fullRequest(Activity activity, String codeId) {
        Bundle ext = new Bundle();
        ext.putString("scene", "home");
        Bundle videoSettings = new Bundle();
        videoSettings.putBoolean("autoPlay", true);
        return new AdRequest(activity).setCodeId(codeId).setUserID("user-7")
                .setAdContainer(new FrameLayout(activity)).setAdRequestCount(2).setRefresh(30)
                .setRewardAmount(50).setRewardName("coins").setSplashBottomLogo(new View(activity))
                .setSupportVideo(true).setTimeoutMs(3000).setVolumnOn(true).setAdSize(new Size(300, 200))
                .setVideoSettings(videoSettings)
                .setSkipContainer(new FrameLayout(activity), new ViewGroup.LayoutParams(80, 40))
                .setOnlyLoadData(false).setExtParameters(ext);
    }

    /**
     * Views, bundles and layout params must arrive as the same objects (assertSame); numbers and
     * strings need only be equal, and ext is checked by its "scene" entry.
     */
    private static void check(AdRequest expected, AdClientRequest actual, int adType) {
        assertEquals(adType, actual.getAdType().getIntValue());
        assertEquals(expected.getCodeId(), actual.getCodeId());
        assertEquals(expected.getUserID(), actual.getUserID());
        assertSame(expected.getAdContainer(), actual.getAdContainer());
        assertEquals(expected.getAdRequestCount(), actual.getAdRequestCount());
        assertEquals(expected.getRefresh(), actual.getRefresh());
        assertEquals(expected.getRewardAmount(), actual.getRewardAmount());
        assertEquals(expected.getRewardName(), actual.getRewardName());
        assertSame(expected.getSplashBottomLogo(), actual.getSplashBottomLogo());
        assertEquals(expected.isSupportVideo(), actual.isSupportVideo());
        assertEquals(expected.getTimeoutMs(), actual.getTimeoutMs());
        assertEquals(expected.isVolumnOn(), actual.isVolumnOn());
        assertEquals(expected.getAdSize(), actual.getAdSize());
        assertSame(expected.getVideoSettings(), actual.getVideoSettings());
        assertSame(expected.getSkipContainer(), actual.getSkipContainer());
        assertSame(expected.getSkipContainerLayoutParams(), actual.getSkipContainerLayoutParams());
        assertEquals(expected.isOnlyLoadData(), actual.isOnlyLoadData());
        assertEquals("home", actual.getExtParameters().getString("scene"));
    }

    /**
     * Returns the first answer of the given type, or fails and prints every answer.
     */
    private Object find(Class<?> type) {
        for (Object answer : answers) {
            if (type.isInstance(answer)) {
                return answer;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + answers);
    }

    /**
     * Each list answer needs at least one item, since its get(0) decides the match.
     */
    private int indexOfList(Class<?> itemType) {
        for (int i = 0; i < answers.size(); i++) {
            if (answers.get(i) instanceof List && itemType.isInstance(((List<?>) answers.get(i)).get(0))) {
                return i;
            }
        }
        throw new AssertionError("no list of " + itemType.getSimpleName() + " in " + answers);
    }

    /** Keeps what each listener is handed; an error fails the test. */
    private class Listener implements SplashAdListener, InterstitialAdListener, BannerAdListener,
            RewardVideoAdListener, FeedListNativeAdListener, FeedListAdListener {

        @Override
        public void onAdLoaded(View adView) {
            answers.add(adView);
        }

        @Override
        public void onAdLoaded(JSONObject ad) {
            answers.add(ad);
        }

        /**
         * Both feed listener types deliver here as raw lists; indexOfList later tells them apart
         * by item type.
         */
        @Override
        public void onAdLoaded(List ads) {
            answers.add(ads);
        }

        @Override
        public void onAdError(AdError error) {
            // The throw happens inside a callback run while await idles the looper, so the test
            // fails with the error's text.
            throw new AssertionError(error.toString());
        }
    }
}
