package com.xyz.sdk.media;

import android.content.Context;

/** What the xyz media SDK runs with: the app context and its server. */
public class SdkConfig {
    /** The system property that holds the server's base URL. */
    public static final String SERVER_PROPERTY = "stub.server";

    private final Context context;

    public SdkConfig(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    /** The SDK's server (the system property stub.server). */
    public String getServerUrl() {
        return System.getProperty(SERVER_PROPERTY, "");
    }
}
