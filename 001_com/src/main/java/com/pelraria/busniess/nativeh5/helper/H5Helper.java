package com.pelraria.busniess.nativeh5.helper;

import android.app.Activity;

import com.alvotro.content.commonweb.view.widget.CommonWebView;

/**
 * Binds a tab page's web view again after the app's web caches were cleared (app event 13): its
 * own cache and history go, and the bridge tells the page it is shown again. The caller reloads.
 */
public class H5Helper {

    public static void bindWebView(Activity activity, CommonWebView webView) {
        if (activity == null || webView == null) {
            return;
        }
        webView.clearCache(true);
        webView.clearHistory();
        webView.resumeBridge();
    }
}
