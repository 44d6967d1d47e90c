package com.xyz.sdk.e.service;

import android.content.Context;
import android.widget.ImageView;

/** Loads an ad image into a view; width/height 0 keep the image's own size. */
public interface ImageLoader {
    void load(Context context, ImageView view, String url, int width, int height, int cornerRadius);
}
