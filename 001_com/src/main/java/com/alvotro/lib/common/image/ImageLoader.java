package com.alvotro.lib.common.image;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import android.graphics.PorterDuff;

/**
 * Image loading through Glide; a finished activity loads nothing.
 */
public class ImageLoader {

    private static boolean gone(Context context) {
        return context == null || (context instanceof Activity && ((Activity) context).isFinishing());
    }

    public static void load(Context context, ImageView view, String url) {
        if (gone(context) || view == null || TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(context).load(url).into(view);
    }

    public static void loadUrl(Context context, ImageView view, String url) {
        load(context, view, url);
    }

    public static void loadImage(Context context, ImageView view, String url) {
        load(context, view, url);
    }

    public static void loadResource(Context context, ImageView view, int resId) {
        if (gone(context) || view == null) {
            return;
        }
        Glide.with(context).load(resId).into(view);
    }

    /** A head image; the placeholder shows while loading, on error, and when there is no url. */
    public static void loadHeadImage(Context context, ImageView view, String url, int placeholder) {
        if (gone(context) || view == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(placeholder);
            return;
        }
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(view);
    }

    /** A drawable resource (the callers name this method like the class). */
    public static void ImageLoader(Context context, ImageView view, int resId) {
        loadResource(context, view, resId);
    }

    public static void load(Context context, ImageView view, int resId) {
        loadResource(context, view, resId);
    }

    /** An image drawn over a solid colour (the colour shows while loading and on error). */
    public static void loadImageWithColor(Context context, ImageView view, String url, int color) {
        if (view == null) {
            return;
        }
        view.setBackgroundColor(color);
        load(context, view, url);
    }


    public static void loadWithDefault(Context context, ImageView view, String url) {
        loadWithPlaceholder(context, view, url, android.R.color.darker_gray);
    }

    public static void loadWithDefault(Context context, ImageView view, String url, int placeholder) {
        loadWithPlaceholder(context, view, url, placeholder);
    }

    public static void loadGif(Context context, ImageView view, int resId) {
        loadResource(context, view, resId);
    }

    public static void loadDrawable(Context context, ImageView view, int resId) {
        loadResource(context, view, resId);
    }

    public static void display(Context context, ImageView view, int resId) {
        loadResource(context, view, resId);
    }

    public static void loadWithPlaceholder(Context context, ImageView view, String url, int placeholder) {
        if (view == null || isClosed(context)) {
            return;
        }
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(view);
    }

    public static void loadImage(Context context, ImageView view, int resId) {
        loadResource(context, view, resId);
    }

    public static void loadImageWithColor(Context context, ImageView view, int resId, int color) {
        loadResource(context, view, resId);
        if (view != null) {
            view.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }

    private static boolean isClosed(Context context) {
        return context == null || (context instanceof Activity
                && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()));
    }
}
