package com.talmetec.sdk.client.interstitial;

import android.view.View;

import com.talmetec.sdk.client.AdListener;

public interface InterstitialAdListener extends AdListener {

    /** The ad's view; it is already in the request's ad container unless only data was asked. */
    void onAdLoaded(View adView);
}
