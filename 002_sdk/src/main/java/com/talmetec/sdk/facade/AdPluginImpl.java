/*
 * Acts as the plugin-side entry point that initialises the client context and turns each plugin
 * AdRequest into a client ad load. Callers get the single instance through getInstance, call one
 * of the init overloads, then call one of the load methods. Both init overloads do nothing once
 * AdClientContext reports it is ready, so repeated calls keep the first configuration. Every load
 * method follows the same path: getPluginAdRequest copies the AdRequest onto an
 * AdClientRequest.Builder, the built request starts the load with the caller's listener, and the
 * result is wrapped in an AdClientRequestWrapper so it can be returned as an AdPluginRequest.
 */
package com.talmetec.sdk.facade;

import android.content.Context;
import android.os.Bundle;

import com.talmetec.sdk.client.AdClientContext;
import com.talmetec.sdk.client.AdClientRequest;
import com.talmetec.sdk.client.AdClientRequestWrapper;
import com.talmetec.sdk.client.AdRequest;
import com.talmetec.sdk.client.SdkConfiguration;
import com.talmetec.sdk.client.banner.BannerAdListener;
import com.talmetec.sdk.client.feedlist.FeedListAdListener;
import com.talmetec.sdk.client.feedlist.FeedListNativeAdListener;
import com.talmetec.sdk.client.interstitial.InterstitialAdListener;
import com.talmetec.sdk.client.plugin.interfaces.AdPlugin;
import com.talmetec.sdk.client.plugin.interfaces.AdPluginRequest;
import com.talmetec.sdk.client.splash.SplashAdListener;
import com.talmetec.sdk.client.video.RewardVideoAdListener;
import com.talmetec.sdk.common.log.Logger;

public class AdPluginImpl implements AdPlugin {

    private static final String TAG = "AdPluginImpl";
    /**
     * Holder class: INSTANCE is created when getInstance first touches this class, and JVM class
     * initialisation makes that creation happen once, even across threads.
     */
    private static class AdPluginImplInner {
        private static AdPluginImpl INSTANCE = new AdPluginImpl();
    }
    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private AdPluginImpl(){

    }

    public static AdPluginImpl getInstance(){

        return AdPluginImplInner.INSTANCE;
    }

    private String plgPackageName = "com.example.app";
    private String plgVersionCode = "80002";

    @Override
    public void init(Context context) {

        Logger.i("AdPluginImpl","init enter ------------------- ");
        // Only an init call made before the context is ready installs this fallback configuration;
        // later calls leave the existing one untouched.
        if(!AdClientContext.isRealy()){
            // Fallback configuration used when no SdkConfiguration is supplied; it is also reached
            // from the two-argument init when the configuration is null.
            SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder()
                    .setAppName("test")
                    .append("com.sdk.key.SIPL", 131072)
                    .build();
            AdClientContext.init(context, sdkConfiguration);
        }
    }

    @Override
    public void init(Context context, SdkConfiguration sdkConfiguration) {
        Logger.i("AdPluginImpl","init enter 2------------------- ");
        if(!AdClientContext.isRealy()) {
            // A null configuration falls back to the one-argument init, which repeats the
            // readiness check and supplies its own default configuration.
            if(sdkConfiguration == null){
                init( context );
            }else{
                AdClientContext.init(context, sdkConfiguration);
            }
        }
    }

    @Override
    public AdPluginRequest loadSplashAd(AdRequest adRequest, SplashAdListener splashAdListener) {
        Logger.i("AdPluginImpl","loadSplashAd----------------------");
        // The builder is used even if copying fields failed partway, so the load may run with only
        // the fields set before the failure.
        AdClientRequest adClientRequest = getPluginAdRequest(adRequest).build().loadSplashAd(splashAdListener);
        return new AdClientRequestWrapper(adClientRequest);
    }

    @Override
    public AdPluginRequest loadInterstitialAd(AdRequest adRequest, InterstitialAdListener interstitialAdListener) {
        Logger.i("AdPluginImpl","loadInterstitialAd----------------------");
        AdClientRequest adClientRequest = getPluginAdRequest(adRequest).build().loadInterstitialAd(interstitialAdListener);
        return new AdClientRequestWrapper(adClientRequest);
    }

    @Override
    public AdPluginRequest loadBannerAd(AdRequest adRequest, BannerAdListener bannerAdListener) {
        Logger.i("AdPluginImpl","loadBannerAd----------------------");
        AdClientRequest adClientRequest = getPluginAdRequest(adRequest).build().loadBannerAd(bannerAdListener);
        return new AdClientRequestWrapper(adClientRequest);
    }

    @Override
    public AdPluginRequest loadRewardVideoAd(AdRequest adRequest, RewardVideoAdListener rewardVideoAdListener) {
        Logger.i("AdPluginImpl","loadRewardVideoAd----------------------");
        AdClientRequest adClientRequest = getPluginAdRequest(adRequest).build().loadRewardVideoAd(rewardVideoAdListener);
        return new AdClientRequestWrapper(adClientRequest);
    }

    @Override
    public AdPluginRequest loadFeedListNativeAd(AdRequest adRequest, FeedListNativeAdListener adListener) {
        Logger.i("AdPluginImpl","loadFeedListNativeAd----------------------");
        AdClientRequest adClientRequest = getPluginAdRequest(adRequest).build().loadFeedListNativeAd(adListener);
        return new AdClientRequestWrapper(adClientRequest);
    }

    @Override
    public AdPluginRequest loadFeedListAd(AdRequest adRequest, FeedListAdListener adListener) {
        Logger.i("AdPluginImpl","loadFeedListAd----------------------");
        AdClientRequest adClientRequest = getPluginAdRequest(adRequest).build().loadFeedListAd(adListener);
        return new AdClientRequestWrapper(adClientRequest);
    }

    private AdClientRequest.Builder getPluginAdRequest(AdRequest adRequest){
        Logger.i("AdPluginImpl","getPluginAdRequest----------------------");
        AdClientRequest.Builder builder = null;
        // The activity is preferred as the builder's base; the plain context is used only when no
        // activity was given.
        if(adRequest.getActivity() == null){
            builder = new AdClientRequest.Builder(adRequest.getContext());
        } else{
            builder = new AdClientRequest.Builder(adRequest.getActivity());
        }
        // Any exception while copying fields is logged and swallowed, and the builder is returned
        // with whatever setters had run before it was thrown.
        try {
            builder = getPluginAdRequest(adRequest,builder);
        }catch (Exception ex){
            ex.printStackTrace();
            Logger.i("AdPluginImpl"," AdRequest convert --- getPluginAdRequest ----------------------" +
                    ex.toString());
        }
        return builder;
    }

    private AdClientRequest.Builder getPluginAdRequest(AdRequest adRequest,AdClientRequest.Builder builder) throws Exception{
        // Fields are copied one to one, and the ext parameters bundle is appended last.
        Bundle bundle = adRequest.getExtParameters();
        builder.setCodeId( adRequest.getCodeId());
        builder.setUserID(adRequest.getUserID());
        builder.setAdContainer(adRequest.getAdContainer());
        builder.setAdRequestCount(adRequest.getAdRequestCount());
        builder.setRefresh(adRequest.getRefresh());
        builder.setRewardAmount(adRequest.getRewardAmount());
        builder.setRewardName(adRequest.getRewardName());
        builder.setSplashBottomLogo(adRequest.getSplashBottomLogo());
        builder.setSupportVideo(adRequest.isSupportVideo());
        builder.setTimeoutMs(adRequest.getTimeoutMs());
        builder.setVolumnOn(adRequest.isVolumnOn());
        builder.setAdSize(adRequest.getAdSize());
        builder.setVideoSettings(adRequest.getVideoSettings());
        // The skip container and its layout params are passed together in one call.
        builder.setSkipContainer(adRequest.getSkipContainer(),adRequest.getSkipContainerLayoutParams());
        builder.setOnlyLoadData(adRequest.isOnlyLoadData());
        builder.appendParameters(bundle);
        return builder;
    }
}
