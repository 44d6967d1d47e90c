package com.dorvevex.sdk.reward;

import com.dorvevex.sdk.ad.AdData;

/** A reward video ad: the ad behind it and its video. */
public class RewardInfo {
    private final AdData adData;
    private final String videoUrl;

    public RewardInfo(AdData adData, String videoUrl) {
        this.adData = adData;
        this.videoUrl = videoUrl;
    }

    public AdData getAdData() {
        return adData;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
