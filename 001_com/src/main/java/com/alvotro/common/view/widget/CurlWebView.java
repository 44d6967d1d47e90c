/*
 * WebView subclass that caches its WebSettings at construction and offers setters that write
 * straight through to that object. It also forwards every scroll change to one registered
 * listener. Two setters are gated by API level and silently do nothing on older devices. The
 * JavaScript setter is the only one that catches and prints exceptions instead of letting them
 * propagate.
 */
package com.alvotro.common.view.widget;

import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class CurlWebView extends WebView {

    /**
     * Fetched once in the constructor; every setter depends on it being set before use.
     */
    private WebSettings settings;
    private ScrollListener scrollListener;

    public CurlWebView(Context context) {
        super(context);
        settings = this.getSettings();
    }

    private void setAllowContentAccess(boolean allow) {
        settings.setAllowContentAccess(allow);
    }

    private void setPluginState(WebSettings.PluginState val) {
        settings.setPluginState(val);
    }

    public void setAllowFileAccess(boolean allow) {
        settings.setAllowFileAccess(allow);
    }

    public void setAppCachePath(String appCachePath) {
        settings.setAppCachePath(appCachePath);
    }

    public void setAppCacheEnabled(boolean enabled) {
        settings.setAppCacheEnabled(enabled);
    }

    public void setAppCacheMaxSize(long cacheMaxSize) {
        settings.setAppCacheMaxSize(cacheMaxSize);
    }

    public void setCacheMode(int cacheMode) {
        settings.setCacheMode(cacheMode);
    }


    public void setDatabaseEnabled(boolean enabled) {
        settings.setDatabaseEnabled(enabled);
    }

    public void setDomStorageEnabled(boolean enabled) {
        settings.setDomStorageEnabled(enabled);
    }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean enabled) {
        settings.setJavaScriptCanOpenWindowsAutomatically(enabled);
    }

    public void setJavaScriptEnabled(boolean enabled) {
        try {
            settings.setJavaScriptEnabled(enabled);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public void setRenderPriority(WebSettings.RenderPriority renderPriority) {

        settings.setRenderPriority(renderPriority);
    }

    public void setTextSize(WebSettings.TextSize textSize) {
        settings.setTextSize(textSize);
    }

    //Android 3.0以上特性
    public void setEnableSmoothTransition(boolean enable) {
        // On API levels below 11 the call is skipped with no error, so callers get no sign the
        // setting was ignored.
        if (Build.VERSION.SDK_INT >= 11) {
            settings.setEnableSmoothTransition(enable);
        }
    }

    //Android 4.0以上特性
    public void setTextZoom(int textZoom) {
        // Below API 14 the zoom value is dropped silently.
        if (Build.VERSION.SDK_INT >= 14) {
            settings.setTextZoom(textZoom);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {

        // The superclass runs first, so the listener sees a scroll position the view has already
        // applied.
        super.onScrollChanged(l, t, oldl, oldt);

        // Only one listener is held; registering another replaces it, and passing null stops the
        // callbacks.
        if (scrollListener != null) {
            scrollListener.onScroll(l, t, oldl, oldt);
        }
    }

    public void setOnScrollChangedCallback(final ScrollListener scrollListener) {

        this.scrollListener = scrollListener;
    }

    public interface ScrollListener {
        /**
         * dx and dy receive the new horizontal and vertical scroll offsets l and t, not
         * differences; oldX and oldY are the previous offsets.
         */
        void onScroll(int dx, int dy, int oldX, int oldY);
    }
}
