/*
 * Each getInstance call makes a new checker holding only the application context. isAvailable asks
 * NetworkUtil afresh each time.
 */
package com.pelraria.business.utils.checker;

import android.content.Context;

import com.alvotro.lib.common.util.NetworkUtil;

/**
 * Whether a network is there for a sign-in.
 */
public class NetworkChecker {

    private final Context context;

    private NetworkChecker(Context context) {
        this.context = context.getApplicationContext();
    }

    public static NetworkChecker getInstance(Context context) {
        return new NetworkChecker(context);
    }

    public boolean isAvailable() {
        return NetworkUtil.isConnected(context);
    }
}
