package com.pelraria.busniess.nativeh5.listener;

import com.tencent.smtt.sdk.WebView;

/**
 * Gets a page's navigation first; true means the url was handled here.
 */
public interface WebEventHandler {
    boolean handleUrl(WebView view, String url);
}
