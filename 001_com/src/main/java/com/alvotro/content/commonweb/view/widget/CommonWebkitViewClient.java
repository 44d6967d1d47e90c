package com.alvotro.content.commonweb.view.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelraria.busniess.nativeh5.listener.WebEventHandler;

/**
 * The system web page's client: http(s) pages load in the view, other schemes go to the app that
 * answers them. The activity hands it no request interceptor (its createClientCallback gives
 * none), so the last argument is not kept.
 */
public class CommonWebkitViewClient extends WebViewClient {

    protected final Activity activity;
    protected final WebView webView;

    public CommonWebkitViewClient(Activity activity, WebView webView, WebEventHandler eventHandler) {
        this.activity = activity;
        this.webView = webView;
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
