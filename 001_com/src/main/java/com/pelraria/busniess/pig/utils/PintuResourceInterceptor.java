package com.pelraria.busniess.pig.utils;

import android.content.Context;
import android.net.Uri;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.io.InputStream;

/**
 * Serves the pig page's puzzle ("pintu") pictures from the app's assets (assets/pintu/<name>)
 * instead of the network.
 */
public class PintuResourceInterceptor {

    public boolean canIntercept(String url) {
        return url != null && url.contains("/pintu/");
    }

    /** null when the app has no such asset: the page then loads it from the network. */
    public WebResourceResponse intercept(Context context, String url) {
        String name = Uri.parse(url).getLastPathSegment();
        if (name == null) {
            return null;
        }
        try {
            InputStream in = context.getAssets().open("pintu/" + name);
            String mime = name.endsWith(".png") ? "image/png" : name.endsWith(".gif") ? "image/gif" : "image/jpeg";
            return new WebResourceResponse(mime, "utf-8", in);
        } catch (Exception e) {
            return null;
        }
    }
}
