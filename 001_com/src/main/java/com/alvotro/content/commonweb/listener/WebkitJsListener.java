package com.alvotro.content.commonweb.listener;

import android.webkit.JsResult;
import android.webkit.WebView;

/**
 * A system web page's progress and JS dialogs; true from a dialog method means it was handled.
 */
public interface WebkitJsListener {
    void onProgressChanged(WebView view, int progress);

    boolean onJsAlert(WebView view, String url, String message, JsResult result);

    boolean onJsConfirm(WebView view, String url, String message, JsResult result);
}
