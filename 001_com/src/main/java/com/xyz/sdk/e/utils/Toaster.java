/*
 * Shows a toast through the application context, so the toast does not keep the calling activity
 * alive.
 */
package com.xyz.sdk.e.utils;

import android.content.Context;
import android.widget.Toast;

public class Toaster {
    public void show(Context context, String text, int duration) {
        Toast.makeText(context.getApplicationContext(), text, duration).show();
    }
}
