package com.talmetec.sdk.client.feedlist;

import com.talmetec.sdk.client.AdListener;

import org.json.JSONObject;

import java.util.List;

public interface FeedListNativeAdListener extends AdListener {

    /** At most the requested count of ads, as the server described them. */
    void onAdLoaded(List<JSONObject> ads);
}
