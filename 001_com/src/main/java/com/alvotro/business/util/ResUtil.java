package com.alvotro.business.util;

import android.graphics.drawable.Drawable;

import com.pelraria.business.App;

/**
 * Resources of the application, in pixels.
 */
public class ResUtil {

    public static int getDimen(int resId) {
        return App.getApplication().getResources().getDimensionPixelSize(resId);
    }

    /** The drawable with bounds width x height, for compound drawables and spans. */
    public static Drawable getSizedDrawable(int resId, int width, int height) {
        Drawable drawable = App.getApplication().getResources().getDrawable(resId);
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }
}
