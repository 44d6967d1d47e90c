package com.alvotro.lib.common.image;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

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

    public static void loadImage(Context context, ImageView view, int resId) {
        loadResource(context, view, resId);
    }

    /** A resource without Glide's fade-in. */
    public static void loadImageDirect(Context context, ImageView view, int resId) {
        if (gone(context) || view == null) {
            return;
        }
        Glide.with(context).load(resId).dontAnimate().into(view);
    }
}
