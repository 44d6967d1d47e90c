package com.xyz.sdk.media;

import android.content.Context;

import com.xyz.sdk.e.components.ServiceLocator;

/** Starts the xyz media SDK once per application; its config is read everywhere after. */
public class SdkManager {
    private static SdkConfig sConfig;

    public static synchronized void init(Context context) {
        if (sConfig == null || sConfig.getContext() != context.getApplicationContext()) {
            sConfig = new SdkConfig(context);
            ServiceLocator.init(sConfig.getContext());
        }
    }

    public static SdkConfig getConfig() {
        if (sConfig == null) {
            throw new IllegalStateException("SdkManager.init(context) has not run");
        }
        return sConfig;
    }
}
