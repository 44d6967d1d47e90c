package com.pelraria.common.font;

import android.graphics.Typeface;

import com.pelraria.business.App;

/**
 * The number typeface of the step and body pages (asset BAHNSCHRIFT.TTF), loaded once; the
 * default typeface when the asset can't be read.
 */
public class FontManager {

    private static final FontManager instance = new FontManager();
    private Typeface typeface;

    public static FontManager getInstance() {
        return instance;
    }

    public synchronized Typeface getTypeface() {
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(App.getApplication().getAssets(), "BAHNSCHRIFT.TTF");
            } catch (RuntimeException e) {
                typeface = Typeface.DEFAULT;
            }
        }
        return typeface;
    }
}
