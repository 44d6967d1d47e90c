/*
 * Builds an explicit Intent for the target activity, copies in the extras when there are any, and
 * starts it from the given context. The other three methods forward to start, with or without
 * extras.
 */
package com.alvotro.lib.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** Starts a screen, with extras when given. */
public class ActivityLauncher {

    public static void start(Context context, Class<? extends Activity> target, Bundle extras) {
        // A null context starts nothing and reports nothing.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Starting an activity from a non-activity context, such as the application or a service,
        // needs FLAG_ACTIVITY_NEW_TASK, or startActivity may throw.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void start(Context context, Class<? extends Activity> target) {
        start(context, target, null);
    }

    public static void launch(Context context, Class<? extends Activity> target) {
        start(context, target, null);
    }

    public static void launchWithExtras(Context context, Class<? extends Activity> target, Bundle extras) {
        start(context, target, extras);
    }
}
