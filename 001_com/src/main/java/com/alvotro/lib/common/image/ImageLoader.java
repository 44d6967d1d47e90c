package com.alvotro.lib.common.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads an image (url, file or resource id) into a view with Glide.
 */
public class ImageLoader {

    public static <T> void loadImage(Context context, ImageView view, T model) {
        if (context == null || view == null || model == null) {
            return;
        }
        Glide.with(context).load(model).into(view);
    }

    /** Without Glide's fade-in. */
    public static <T> void loadImageDirect(Context context, ImageView view, T model) {
        if (context == null || view == null || model == null) {
            return;
        }
        Glide.with(context).load(model).dontAnimate().into(view);
    }

    public static void loadUrl(Context context, ImageView view, String url) {
        loadImage(context, view, url);
    }

    public static void loadResource(Context context, ImageView view, int resId) {
        loadImage(context, view, resId);
    }
}
