/*
 * Holds what a host sets for one ad load made through the plugin interface: the slot's codeId, the
 * container and skip views, the ad count, the timeout, the video and reward settings, and extra
 * parameters. Each setter returns this for chaining, and the getters return the stored values
 * unchanged. Unlike AdClientRequest.Builder, it starts with one ad and a 5000 ms timeout. It keeps
 * the context it was made with, and also keeps that context as an Activity when it is one.
 */
package com.talmetec.sdk.client;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;

/**
 * What the host asks of one ad load through the plugin: the ad slot (codeId) and how the ad is
 * shown. The plugin copies it into an {@link AdClientRequest}.
 */
public class AdRequest {

    /**
     * Null unless the constructor's context is an Activity; an application or service context
     * leaves it null.
     */
    private final Activity activity;
    private final Context context;
    /**
     * The ad slot the server is asked for; stored as given, including null.
     */
    private String codeId;
    private String userID;
    private ViewGroup adContainer;
    /**
     * Default of one ad; AdClientRequest's parseAds keeps at least one even when the count is 0.
     */
    private int adRequestCount = 1;
    private int refresh;
    private int rewardAmount;
    private String rewardName;
    private View splashBottomLogo;
    private boolean supportVideo;
    private int timeoutMs = 5000;
    private boolean volumnOn;
    private Size adSize;
    private Bundle videoSettings;
    private ViewGroup skipContainer;
    private ViewGroup.LayoutParams skipContainerLayoutParams;
    private boolean onlyLoadData;
    /**
     * Starts as an empty bundle, but setExtParameters may replace it with null, so
     * getExtParameters can return null.
     */
    private Bundle extParameters = new Bundle();

    /** An Activity context is also the request's activity. */
    public AdRequest(Context context) {
        this.context = context;
        // A plain type check: a ContextWrapper around an Activity is not itself an Activity, so
        // activity stays null for it.
        this.activity = context instanceof Activity ? (Activity) context : null;
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return context;
    }

    public String getCodeId() {
        return codeId;
    }

    public AdRequest setCodeId(String codeId) {
        this.codeId = codeId;
        return this;
    }

    public String getUserID() {
        return userID;
    }

    public AdRequest setUserID(String userID) {
        this.userID = userID;
        return this;
    }

    public ViewGroup getAdContainer() {
        return adContainer;
    }

    public AdRequest setAdContainer(ViewGroup adContainer) {
        this.adContainer = adContainer;
        return this;
    }

    public int getAdRequestCount() {
        return adRequestCount;
    }

    public AdRequest setAdRequestCount(int adRequestCount) {
        this.adRequestCount = adRequestCount;
        return this;
    }

    public int getRefresh() {
        return refresh;
    }

    public AdRequest setRefresh(int refresh) {
        this.refresh = refresh;
        return this;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public AdRequest setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
        return this;
    }

    public String getRewardName() {
        return rewardName;
    }

    public AdRequest setRewardName(String rewardName) {
        this.rewardName = rewardName;
        return this;
    }

    public View getSplashBottomLogo() {
        return splashBottomLogo;
    }

    public AdRequest setSplashBottomLogo(View splashBottomLogo) {
        this.splashBottomLogo = splashBottomLogo;
        return this;
    }

    public boolean isSupportVideo() {
        return supportVideo;
    }

    public AdRequest setSupportVideo(boolean supportVideo) {
        this.supportVideo = supportVideo;
        return this;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }

    /**
     * Stored as given with no range check; zero and negative values are kept as they are.
     */
    public AdRequest setTimeoutMs(int timeoutMs) {
        this.timeoutMs = timeoutMs;
        return this;
    }

    public boolean isVolumnOn() {
        return volumnOn;
    }

    public AdRequest setVolumnOn(boolean volumnOn) {
        this.volumnOn = volumnOn;
        return this;
    }

    public Size getAdSize() {
        return adSize;
    }

    public AdRequest setAdSize(Size adSize) {
        this.adSize = adSize;
        return this;
    }

    public Bundle getVideoSettings() {
        return videoSettings;
    }

    public AdRequest setVideoSettings(Bundle videoSettings) {
        this.videoSettings = videoSettings;
        return this;
    }

    public ViewGroup getSkipContainer() {
        return skipContainer;
    }

    /**
     * Both values are replaced together, so a later call with null params clears any earlier
     * params.
     */
    public AdRequest setSkipContainer(ViewGroup skipContainer, ViewGroup.LayoutParams layoutParams) {
        this.skipContainer = skipContainer;
        this.skipContainerLayoutParams = layoutParams;
        return this;
    }

    public ViewGroup.LayoutParams getSkipContainerLayoutParams() {
        return skipContainerLayoutParams;
    }

    public boolean isOnlyLoadData() {
        return onlyLoadData;
    }

    public AdRequest setOnlyLoadData(boolean onlyLoadData) {
        this.onlyLoadData = onlyLoadData;
        return this;
    }

    public Bundle getExtParameters() {
        return extParameters;
    }

    /**
     * Replaces the bundle rather than merging into it, so keys set before are lost.
     */
    public AdRequest setExtParameters(Bundle extParameters) {
        this.extParameters = extParameters;
        return this;
    }
}
