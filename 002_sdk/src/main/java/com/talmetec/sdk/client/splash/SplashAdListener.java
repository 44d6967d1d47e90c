package com.talmetec.sdk.client.splash;

import android.view.View;

import com.talmetec.sdk.client.AdListener;

public interface SplashAdListener extends AdListener {

    /** The ad's view; it is already in the request's ad container unless only data was asked. */
    void onAdLoaded(View adView);
}
