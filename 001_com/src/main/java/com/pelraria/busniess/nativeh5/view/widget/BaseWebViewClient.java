package com.pelraria.busniess.nativeh5.view.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.pelraria.busniess.nativeh5.listener.WebEventHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The web pages' client: http(s) pages load in the view; other schemes (app links, tel:) go to
 * the app that answers them. The event handler sees each url first.
 */
public class BaseWebViewClient extends WebViewClient {

    protected final Activity activity;
    protected final WebView webView;
    private final WebEventHandler eventHandler;

    public BaseWebViewClient(Activity activity, WebView webView, WebEventHandler eventHandler) {
        this.activity = activity;
        this.webView = webView;
        this.eventHandler = eventHandler;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (eventHandler != null && eventHandler.handleUrl(view, url)) {
            return true;
        }
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
