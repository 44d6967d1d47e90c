package com.talmetec.sdk.client.video;

import com.talmetec.sdk.client.AdListener;

import org.json.JSONObject;

public interface RewardVideoAdListener extends AdListener {

    /** The ad as the server described it. */
    void onAdLoaded(JSONObject ad);
}
