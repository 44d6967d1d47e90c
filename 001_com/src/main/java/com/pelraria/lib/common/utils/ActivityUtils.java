/*
 * Builds an explicit intent for the class, adds any extras, and starts it from the given context;
 * the other two methods are aliases of these.
 */
package com.pelraria.lib.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts a screen by class, with or without extras.
 */
public class ActivityUtils {

    public static void start(Context context, Class<? extends Activity> cls) {
        startWithExtras(context, cls, null);
    }

    public static void startWithExtras(Context context, Class<? extends Activity> cls, Bundle extras) {
        Intent intent = new Intent(context, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Android needs a new-task flag when a screen is started from a non-Activity context such
        // as the application, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivity(Context context, Class<? extends Activity> cls) {
        start(context, cls);
    }

    public static void startActivity(Context context, Class<? extends Activity> cls, Bundle extras) {
        startWithExtras(context, cls, extras);
    }
}
