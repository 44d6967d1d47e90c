/*
 * Thin wrappers over Glide bound to the given context. preload fetches the image into Glide's
 * cache at a set size, and the two bitmap loaders decode a url or a byte array and hand the Bitmap
 * to the caller's target.
 */
package com.pelraria.lib.common.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Bitmaps through Glide: preloading a picture, or loading one (url or bytes) for code.
 */
public class ImageLoaderUtils {

    public static void preload(Context context, String url, int width, int height) {
        Glide.with(context).load(url).preload(width, height);
    }

    public static void loadBitmap(Context context, String url, SimpleTarget<Bitmap> target) {
        Glide.with(context).load(url).asBitmap().into(target);
    }

    public static void loadBitmapFromBytes(Context context, byte[] bytes, SimpleTarget<Bitmap> target) {
        Glide.with(context).load(bytes).asBitmap().into(target);
    }
}
