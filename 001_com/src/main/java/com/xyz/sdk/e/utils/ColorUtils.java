/*
 * Reads a color resource through Context.getColor on API 23 and up, and through Resources.getColor
 * below that.
 */
package com.xyz.sdk.e.utils;

import android.content.Context;
import android.os.Build;

public class ColorUtils {
    public int getColor(Context context, int resId) {
        if (Build.VERSION.SDK_INT >= 23) {
            return context.getColor(resId);
        }
        return context.getResources().getColor(resId);
    }
}
