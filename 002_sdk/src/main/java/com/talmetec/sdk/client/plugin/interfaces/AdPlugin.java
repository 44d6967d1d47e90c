/*
 * Declares the plugin's entry points: two init forms, one of them taking an SdkConfiguration, and
 * one load call per ad kind. Each load takes the host's AdRequest with the listener matching that
 * kind and returns an AdPluginRequest, whose getAdClientRequest yields the request that load made.
 */
package com.talmetec.sdk.client.plugin.interfaces;

import android.content.Context;

import com.talmetec.sdk.client.AdRequest;
import com.talmetec.sdk.client.SdkConfiguration;
import com.talmetec.sdk.client.banner.BannerAdListener;
import com.talmetec.sdk.client.feedlist.FeedListAdListener;
import com.talmetec.sdk.client.feedlist.FeedListNativeAdListener;
import com.talmetec.sdk.client.interstitial.InterstitialAdListener;
import com.talmetec.sdk.client.splash.SplashAdListener;
import com.talmetec.sdk.client.video.RewardVideoAdListener;

/** The ad plugin as a host loads it. */
public interface AdPlugin {

    void init(Context context);

    void init(Context context, SdkConfiguration sdkConfiguration);

    AdPluginRequest loadSplashAd(AdRequest adRequest, SplashAdListener splashAdListener);

    AdPluginRequest loadInterstitialAd(AdRequest adRequest, InterstitialAdListener interstitialAdListener);

    AdPluginRequest loadBannerAd(AdRequest adRequest, BannerAdListener bannerAdListener);

    AdPluginRequest loadRewardVideoAd(AdRequest adRequest, RewardVideoAdListener rewardVideoAdListener);

    AdPluginRequest loadFeedListNativeAd(AdRequest adRequest, FeedListNativeAdListener adListener);

    AdPluginRequest loadFeedListAd(AdRequest adRequest, FeedListAdListener adListener);
}
