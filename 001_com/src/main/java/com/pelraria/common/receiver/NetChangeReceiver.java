/*
 * Holds the online state in one static flag, read through isConnected(); register() sets it once
 * and then registers a receiver that refreshes it on every connectivity broadcast.
 */
package com.pelraria.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Keeps whether the device is online, updated on each connectivity change.
 */
public class NetChangeReceiver extends BroadcastReceiver {

    /**
     * False until register() or a broadcast first runs update().
     */
    private static boolean connected;

    public static void register(Context context) {
        // Reading the state right away makes the flag correct before any broadcast arrives.
        update(context);
        context.registerReceiver(new NetChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        update(context);
    }

    private static void update(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        connected = info != null && info.isConnected();
    }

    public static boolean isConnected() {
        return connected;
    }
}
