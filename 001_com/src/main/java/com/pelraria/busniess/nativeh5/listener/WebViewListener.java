package com.pelraria.busniess.nativeh5.listener;

import android.graphics.Bitmap;

import com.tencent.smtt.sdk.WebView;

/**
 * A page's loading events, for screens that add to the web page's own handling.
 */
public interface WebViewListener {
    boolean shouldOverrideUrlLoading(WebView view, String url);

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);

    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);
}
