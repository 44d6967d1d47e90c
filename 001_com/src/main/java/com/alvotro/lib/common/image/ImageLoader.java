/*
 * Loads urls and drawable resources into ImageViews with Glide, and skips the request when the
 * context is null or its activity is finishing. Most public methods are aliases that forward to
 * one of a few loaders: load for urls, loadResource for resources, loadHeadImage for urls with a
 * placeholder, and loadWithPlaceholder, which also skips destroyed activities. Other variants add
 * a background colour, a colour filter, no fade-in, or rounded corners through a private
 * transformation.
 */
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

    /**
     * True for a null context or for an activity that is finishing, so no request is started for a
     * screen that is going away.
     */
    private static boolean gone(Context context) {
        return context == null || (context instanceof Activity && ((Activity) context).isFinishing());
    }

    /**
     * A null or empty url does nothing at all, so the view keeps whatever it showed before.
     */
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
        // Without a url Glide is skipped and the placeholder is set directly, so the slot does not
        // stay blank or keep an older image.
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(placeholder);
            return;
        }
        // The same resource serves as both placeholder and error image, so a failed load looks the
        // same as one still in progress.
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
        // The background colour is set before loading. It therefore shows behind the image while
        // it loads, on error, and also when load returns early for an empty url or a finishing
        // activity.
        if (view == null) {
            return;
        }
        view.setBackgroundColor(color);
        load(context, view, url);
    }


    public static void loadWithDefault(Context context, ImageView view, String url) {
        // android.R.color.darker_gray is the placeholder when the caller gives none.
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
        // Unlike gone, isClosed also rejects a destroyed activity. Here the url goes on to Glide
        // even when it is empty, unlike in load.
        if (view == null || isClosed(context)) {
            return;
        }
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(view);
    }

    public static void loadImage(Context context, ImageView view, int resId) {
        loadResource(context, view, resId);
    }

    public static void loadImageWithColor(Context context, ImageView view, int resId, int color) {
        // The resource is loaded first and then tinted. The filter stays on the view, so later
        // images in the same view are tinted too.
        loadResource(context, view, resId);
        if (view != null) {
            // SRC_ATOP draws the colour only over the image's opaque pixels, so the image keeps
            // its shape and alpha.
            view.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }

    private static boolean isClosed(Context context) {
        return context == null || (context instanceof Activity
                && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()));
    }


    /** A resource without Glide's fade-in. */
    public static void loadImageDirect(Context context, ImageView view, int resId) {
        if (gone(context) || view == null) {
            return;
        }
        // dontAnimate shows the image at once, without Glide's default cross-fade.
        Glide.with(context).load(resId).dontAnimate().into(view);
    }

    /** A resource with rounded corners. */
    public static void loadRounded(Context context, ImageView view, int resId) {
        if (gone(context) || view == null) {
            return;
        }
        Glide.with(context).load(resId).bitmapTransform(new RoundedCorners(context)).into(view);
    }

    private static class RoundedCorners extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {
        RoundedCorners(Context context) {
            super(context);
        }

        @Override
        protected android.graphics.Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool,
                                                    android.graphics.Bitmap source, int outWidth, int outHeight) {
            // The output keeps the source's size, not outWidth and outHeight. It is a fresh
            // ARGB_8888 bitmap, so the corners outside the rounded rectangle stay transparent.
            android.graphics.Bitmap out = android.graphics.Bitmap.createBitmap(source.getWidth(), source.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
            android.graphics.Canvas canvas = new android.graphics.Canvas(out);
            android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
            // With CLAMP the shader paints the source pixels at their own coordinates, so drawing
            // the rounded rectangle fills it with the image.
            paint.setShader(new android.graphics.BitmapShader(source, android.graphics.Shader.TileMode.CLAMP, android.graphics.Shader.TileMode.CLAMP));
            // The radius is a twelfth of the shorter side: a 240×120 source gets 10 px corners.
            float r = Math.min(source.getWidth(), source.getHeight()) / 12f;
            canvas.drawRoundRect(new android.graphics.RectF(0, 0, source.getWidth(), source.getHeight()), r, r, paint);
            return out;
        }

        @Override
        public String getId() {
            // Glide uses this id in its cache key. The transformation has no parameters, so one
            // fixed id is enough for transformed results to be reused.
            return "rounded";
        }
    }

    /** An image with a placeholder (shown while loading, on error and without url). */
    public static void load(Context context, ImageView view, String url, int placeholder) {
        // Same as loadHeadImage: an empty url shows the placeholder at once.
        loadHeadImage(context, view, url, placeholder);
    }

    public static void show(Context context, ImageView view, int resId) {
        // The int argument selects load(Context, ImageView, int), which goes on to loadResource.
        load(context, view, resId);
    }

    public static void show(Context context, ImageView view, String url, int placeholder) {
        load(context, view, url, placeholder);
    }
}
