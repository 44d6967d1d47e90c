/*
 * Loads an image URL into a view with Glide, tied to the application context.
 */
package com.xyz.sdk.e.service;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

/** The default image loader, on Glide. */
public class GlideImageLoader implements ImageLoader {
    @Override
    public void load(Context context, ImageView view, String url, int width, int height, int cornerRadius) {
        // The application context ties the request to the app rather than to an activity's
        // lifecycle.
        DrawableRequestBuilder<String> request = Glide.with(context.getApplicationContext()).load(url);
        // override applies only when both sizes are positive; a 0 on either side keeps Glide's own
        // sizing.
        if (width > 0 && height > 0) {
            request = request.override(width, height);
        }
        request.into(view);
    }
}
