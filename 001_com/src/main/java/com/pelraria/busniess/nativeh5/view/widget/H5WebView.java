package com.pelraria.busniess.nativeh5.view.widget;

import android.content.Context;

import com.alvotro.content.commonweb.view.widget.CommonWebView;

/**
 * The bridged web view of the app's tab pages; tells the page when its tab is shown or hidden.
 */
public class H5WebView extends CommonWebView {

    public H5WebView(Context context) {
        super(context);
    }

    public void onVisible() {
        resumeBridge();
    }

    public void onInvisible() {
        releaseBridge();
    }
}
