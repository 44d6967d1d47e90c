package com.pelraria.busniess.nativeh5.listener;

import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebView;

/**
 * A page's progress and JS dialogs; true from a dialog method means it was handled.
 */
public interface WebChromeListener {
    void onProgressChanged(WebView view, int progress);

    boolean onJsAlert(WebView view, String url, String message, JsResult result);

    boolean onJsConfirm(WebView view, String url, String message, JsResult result);

    /** A page's console line; true means it was handled. */
    default boolean onConsoleMessage(com.tencent.smtt.export.external.interfaces.ConsoleMessage message) {
        return false;
    }
}
