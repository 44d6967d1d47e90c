package com.alvotro.lib.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts a screen by class, from an activity or any context.
 */
public class ActivityLauncher {

    public static void startActivity(Context context, Class<? extends Activity> cls) {
        Intent intent = new Intent(context, cls);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
