/*
 * Each getInstance call makes a new checker holding the application context, so an activity passed
 * in is not kept.
 */
package com.pelraria.business.utils.checker;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Whether a usable SIM card is in the device.
 */
public class SimChecker {

    private final Context context;

    private SimChecker(Context context) {
        this.context = context.getApplicationContext();
    }

    public static SimChecker getInstance(Context context) {
        return new SimChecker(context);
    }

    public boolean isAvailable() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Only SIM_STATE_READY counts; absent, PIN- or PUK-locked and unknown states, or a missing
        // telephony service, all give false.
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }
}
