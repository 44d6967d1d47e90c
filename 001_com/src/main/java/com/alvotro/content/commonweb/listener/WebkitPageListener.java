package com.alvotro.content.commonweb.listener;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * A system web page's loading events, for screens that add to the page's own handling.
 */
public interface WebkitPageListener {
    boolean shouldOverrideUrlLoading(WebView view, String url);

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);

    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);
}
