package com.alvotro.lib.common.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Loads images into views with Glide; a page already closed loads nothing. */
public class ImageLoader {

    public static void load(Context context, ImageView view, String url) {
        if (view == null || TextUtils.isEmpty(url) || isClosed(context)) {
            return;
        }
        Glide.with(context).load(url).into(view);
    }

    public static void loadUrl(Context context, ImageView view, String url) {
        load(context, view, url);
    }

    public static void loadWithDefault(Context context, ImageView view, String url) {
        loadWithPlaceholder(context, view, url, android.R.color.darker_gray);
    }

    public static void loadWithDefault(Context context, ImageView view, String url, int placeholder) {
        loadWithPlaceholder(context, view, url, placeholder);
    }

    public static void load(Context context, ImageView view, int resId) {
        loadResource(context, view, resId);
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

    public static void loadResource(Context context, ImageView view, int resId) {
        if (view == null || isClosed(context)) {
            return;
        }
        view.setImageResource(resId);
    }

    public static void loadImageWithColor(Context context, ImageView view, int resId, int color) {
        loadResource(context, view, resId);
        if (view != null) {
            view.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }

    public static void loadImageWithColor(Context context, ImageView view, String url, int color) {
        load(context, view, url);
        if (view != null) {
            view.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }

    private static boolean isClosed(Context context) {
        return context == null || (context instanceof Activity
                && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()));
    }
}
