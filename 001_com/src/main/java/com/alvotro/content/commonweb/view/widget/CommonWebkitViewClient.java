package com.alvotro.content.commonweb.view.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelraria.busniess.nativeh5.listener.WebEventHandler;

/**
 * The system web page's client: http(s) pages load in the view, other schemes go to the app that
 * answers them.
 */
public class CommonWebkitViewClient extends WebViewClient {

    protected final Activity activity;
    protected final WebView webView;
    protected final WebEventHandler eventHandler;

    public CommonWebkitViewClient(Activity activity, WebView webView, WebEventHandler eventHandler) {
        this.activity = activity;
        this.webView = webView;
        this.eventHandler = eventHandler;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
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
