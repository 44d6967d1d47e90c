/*
 * Loads one kind of ad per call from the ad server. The Builder fills a single request. Each load
 * method records its ad type, builds the JSON params from this request and posts them to the
 * configured load URL through HttpHelper, which answers on the main thread. The answer is
 * decrypted when security is on, checked for code 0 and cut to the requested count. A failure, a
 * refusal or an empty list reaches onAdError. Otherwise the kind's callback turns the ad JSON into
 * TextViews, places them in the ad container when asked, or hands the JSON over as it is.
 */
package com.talmetec.sdk.client;

import android.content.Context;
import android.os.Bundle;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talmetec.sdk.client.banner.BannerAdListener;
import com.talmetec.sdk.client.feedlist.FeedListAdListener;
import com.talmetec.sdk.client.feedlist.FeedListNativeAdListener;
import com.talmetec.sdk.client.interstitial.InterstitialAdListener;
import com.talmetec.sdk.client.splash.SplashAdListener;
import com.talmetec.sdk.client.video.RewardVideoAdListener;
import com.talmetec.sdk.common.helper.AES;
import com.talmetec.sdk.common.http.Response;
import com.talmetec.sdk.common.http.c;
import com.talmetec.sdk.common.http.toolbox.HttpHelper;
import com.talmetec.sdk.common.http.toolbox.JsonObjectPostRequest;
import com.talmetec.sdk.common.log.Logger;
import com.talmetec.sdk.config.SdkConfig;
import com.talmetec.sdk.service.request.RequestBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad load: posts the request params to the ad server's load URL and answers the listener on
 * the main thread with the ads the server handed back (shown in the ad container unless only the
 * data was asked).
 */
public class AdClientRequest {

    /**
     * Each kind carries the int 1 to 6 that getIntValue returns; load stores the kind on the
     * request before its params are built.
     */
    public enum AdType {
        SPLASH(1), INTERSTITIAL(2), BANNER(3), REWARD_VIDEO(4), FEED_LIST_NATIVE(5), FEED_LIST(6);

        private final int intValue;

        AdType(int intValue) {
            this.intValue = intValue;
        }

        public int getIntValue() {
            return intValue;
        }
    }

    private final Context context;
    private AdType adType;
    private String codeId;
    private String userID;
    private ViewGroup adContainer;
    /**
     * Caps the ads kept from an answer; parseAds keeps at least one, so 0 acts as 1.
     */
    private int adRequestCount;
    private int refresh;
    private int rewardAmount;
    private String rewardName;
    private View splashBottomLogo;
    private boolean supportVideo;
    /**
     * Per-try HTTP timeout; a builder that never sets it leaves 0, and the retry policy c then
     * falls back to 5000 ms.
     */
    private int timeoutMs;
    private boolean volumnOn;
    private Size adSize;
    private Bundle videoSettings;
    private ViewGroup skipContainer;
    private ViewGroup.LayoutParams skipContainerLayoutParams;
    /**
     * When true, the ad and skip views are still made and the ad view handed to the listener, but
     * nothing is added to any container.
     */
    private boolean onlyLoadData;
    private final Bundle extParameters = new Bundle();

    private AdClientRequest(Context context) {
        this.context = context;
    }

    public AdType getAdType() {
        return adType;
    }

    public String getCodeId() {
        return codeId;
    }

    public String getUserID() {
        return userID;
    }

    public ViewGroup getAdContainer() {
        return adContainer;
    }

    public int getAdRequestCount() {
        return adRequestCount;
    }

    public int getRefresh() {
        return refresh;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardName() {
        return rewardName;
    }

    public View getSplashBottomLogo() {
        return splashBottomLogo;
    }

    public boolean isSupportVideo() {
        return supportVideo;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }

    public boolean isVolumnOn() {
        return volumnOn;
    }

    public Size getAdSize() {
        return adSize;
    }

    public Bundle getVideoSettings() {
        return videoSettings;
    }

    public ViewGroup getSkipContainer() {
        return skipContainer;
    }

    public ViewGroup.LayoutParams getSkipContainerLayoutParams() {
        return skipContainerLayoutParams;
    }

    public boolean isOnlyLoadData() {
        return onlyLoadData;
    }

    public Bundle getExtParameters() {
        return extParameters;
    }

    /**
     * Shows the first ad; with a container and data-only off, the bottom logo and a skip button
     * join it before the listener hears of the view.
     */
    public AdClientRequest loadSplashAd(final SplashAdListener listener) {
        return load(AdType.SPLASH, listener, ads -> {
            View adView = show(ads.get(0));
            if (!onlyLoadData && adContainer != null) {
                // addView throws for a view that already has a parent, so an attached logo is not
                // added twice; it is added after show, whose removeAllViews would otherwise take
                // it out.
                if (splashBottomLogo != null && splashBottomLogo.getParent() == null) {
                    adContainer.addView(splashBottomLogo);
                }
                // Runs only with a container, since the skip click removes the ad from it.
                addSkip(adView);
            }
            listener.onAdLoaded(adView);
        });
    }

    public AdClientRequest loadInterstitialAd(final InterstitialAdListener listener) {
        return load(AdType.INTERSTITIAL, listener, ads -> listener.onAdLoaded(show(ads.get(0))));
    }

    public AdClientRequest loadBannerAd(final BannerAdListener listener) {
        return load(AdType.BANNER, listener, ads -> listener.onAdLoaded(show(ads.get(0))));
    }

    public AdClientRequest loadRewardVideoAd(final RewardVideoAdListener listener) {
        // Hands over only the first ad's JSON; no view is made or shown.
        return load(AdType.REWARD_VIDEO, listener, ads -> listener.onAdLoaded(ads.get(0)));
    }

    public AdClientRequest loadFeedListNativeAd(final FeedListNativeAdListener listener) {
        return load(AdType.FEED_LIST_NATIVE, listener, listener::onAdLoaded);
    }

    public AdClientRequest loadFeedListAd(final FeedListAdListener listener) {
        // Makes one view per ad but, unlike show, never puts them in the container; placing them
        // is left to the host.
        return load(AdType.FEED_LIST, listener, ads -> {
            List<View> views = new ArrayList<>();
            for (JSONObject ad : ads) {
                views.add(adView(ad));
            }
            listener.onAdLoaded(views);
        });
    }

    private AdClientRequest load(AdType type, final AdListener listener,
                                 final Response.Listener<List<JSONObject>> onAds) {
        // Stored first, so getAdType already names this load when RequestBuilder receives this
        // request.
        this.adType = type;
        final String url = SdkConfig.getInstance().getServerConfig().getLoadUrl();
        JSONObject params = RequestBuilder.buildRequestParams(context, this);
        Logger.i("AdClientRequest", "load " + type + " codeId = " + codeId + ", url = " + url);
        // This listener and the error one run on the main thread, posted there by HttpHelper. A
        // parse failure or refusal gives ERROR_SERVER, and a POST that failed all its tries gives
        // ERROR_NETWORK.
        JsonObjectPostRequest request = new JsonObjectPostRequest(url, params, response -> {
            List<JSONObject> ads;
            try {
                ads = parseAds(response);
            } catch (Exception e) {
                listener.onAdError(new AdError(AdError.ERROR_SERVER, e.getMessage()));
                return;
            }
            // A valid answer with no ads array, or an empty one, counts as no ad rather than a
            // server error.
            if (ads.isEmpty()) {
                listener.onAdError(new AdError(AdError.ERROR_NO_AD, "no ad for " + codeId));
            } else {
                onAds.onResponse(ads);
            }
        }, error -> listener.onAdError(new AdError(AdError.ERROR_NETWORK, error.getMessage())));
        // Replaces the default policy so this request's timeout applies to each of the policy's
        // tries.
        request.a(new c(timeoutMs));
        HttpHelper.send(request);
        return this;
    }

    /** The server's answer is AES text when security is on; at most adRequestCount ads are kept. */
    private List<JSONObject> parseAds(String response) throws Exception {
        // With security on, a body that is not valid AES text throws here and load turns it into
        // ERROR_SERVER.
        String text = SdkConfig.getInstance().isSecurityEnabled() ? AES.decrypt(response) : response;
        JSONObject json = new JSONObject(text);
        // A missing code reads as -1, so only an explicit 0 passes; the msg field goes into the
        // error text.
        if (json.optInt("code", -1) != 0) {
            throw new IllegalStateException("server refused: " + json.optString("msg"));
        }
        JSONArray array = json.optJSONArray("ads");
        List<JSONObject> ads = new ArrayList<>();
        // Keeps the first min(array length, max(1, adRequestCount)) ads: a count of 3 against 5
        // ads keeps 3, a count of 0 keeps 1, and a missing array keeps none.
        for (int i = 0; array != null && i < array.length() && i < Math.max(1, adRequestCount); i++) {
            ads.add(array.getJSONObject(i));
        }
        return ads;
    }

    private View adView(JSONObject ad) {
        TextView view = new TextView(context);
        view.setText(ad.optString("title"));
        // The ad's JSON rides on the view as its tag, so a host holding only the view can read the
        // ad.
        view.setTag(ad);
        if (adSize != null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(adSize.getWidth(), adSize.getHeight()));
        }
        return view;
    }

    private View show(JSONObject ad) {
        View view = adView(ad);
        if (!onlyLoadData && adContainer != null) {
            // Clears the container first so it holds only this ad; for a splash the logo is
            // re-added afterwards.
            adContainer.removeAllViews();
            adContainer.addView(view);
        }
        return view;
    }

    /** A skip button in the host's skip container; a click takes the splash away. */
    private void addSkip(final View adView) {
        if (skipContainer == null) {
            return;
        }
        final TextView skip = new TextView(context);
        skip.setText("Skip");
        // The click removes the ad view and this button, but leaves the splash bottom logo in the
        // container.
        skip.setOnClickListener(v -> {
            adContainer.removeView(adView);
            skipContainer.removeView(skip);
        });
        if (skipContainerLayoutParams != null) {
            skipContainer.addView(skip, skipContainerLayoutParams);
        } else {
            skipContainer.addView(skip);
        }
    }

    /**
     * Every setter writes into the one request made in the constructor; unset ints stay 0 and
     * references null, unlike AdRequest's defaults of 1 ad and 5000 ms.
     */
    public static class Builder {

        private final AdClientRequest request;

        public Builder(Context context) {
            request = new AdClientRequest(context);
        }

        public Builder setCodeId(String codeId) {
            request.codeId = codeId;
            return this;
        }

        public Builder setUserID(String userID) {
            request.userID = userID;
            return this;
        }

        public Builder setAdContainer(ViewGroup adContainer) {
            request.adContainer = adContainer;
            return this;
        }

        public Builder setAdRequestCount(int adRequestCount) {
            request.adRequestCount = adRequestCount;
            return this;
        }

        public Builder setRefresh(int refresh) {
            request.refresh = refresh;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            request.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            request.rewardName = rewardName;
            return this;
        }

        public Builder setSplashBottomLogo(View splashBottomLogo) {
            request.splashBottomLogo = splashBottomLogo;
            return this;
        }

        public Builder setSupportVideo(boolean supportVideo) {
            request.supportVideo = supportVideo;
            return this;
        }

        public Builder setTimeoutMs(int timeoutMs) {
            request.timeoutMs = timeoutMs;
            return this;
        }

        public Builder setVolumnOn(boolean volumnOn) {
            request.volumnOn = volumnOn;
            return this;
        }

        public Builder setAdSize(Size adSize) {
            request.adSize = adSize;
            return this;
        }

        public Builder setVideoSettings(Bundle videoSettings) {
            request.videoSettings = videoSettings;
            return this;
        }

        public Builder setSkipContainer(ViewGroup skipContainer, ViewGroup.LayoutParams layoutParams) {
            request.skipContainer = skipContainer;
            request.skipContainerLayoutParams = layoutParams;
            return this;
        }

        public Builder setOnlyLoadData(boolean onlyLoadData) {
            request.onlyLoadData = onlyLoadData;
            return this;
        }

        /** Adds the host's extra parameters; a null bundle throws. */
        public Builder appendParameters(Bundle parameters) {
            request.extParameters.putAll(parameters);
            return this;
        }

        /**
         * Returns the same object each time, so setters called after build still change it.
         */
        public AdClientRequest build() {
            return request;
        }
    }
}
