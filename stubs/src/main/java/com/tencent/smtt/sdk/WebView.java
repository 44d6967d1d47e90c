/* Stand-in for the Tencent X5 web view SDK (TBS): built on android.webkit. */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;

/**
 * The X5 web view: a frame around the system web view that passes calls on and calls the X5
 * clients with itself.
 */
public class WebView extends FrameLayout {

    private final android.webkit.WebView view;
    private final WebSettings settings;
    private WebViewClient client;
    private WebChromeClient chromeClient;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        view = new android.webkit.WebView(context);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        settings = new WebSettings(view.getSettings());
        view.setWebViewClient(new SystemClient());
        view.setWebChromeClient(new SystemChromeClient());
    }

    /** The system web view inside. */
    public android.webkit.WebView getView() {
        return view;
    }

    public IX5WebViewExtension getX5WebViewExtension() {
        // null: the system core is in use, as X5 answers when its own core is not loaded
        return null;
    }

    public WebSettings getSettings() { return settings; }
    public void setWebViewClient(WebViewClient c) { client = c; }
    public void setWebChromeClient(WebChromeClient c) { chromeClient = c; }
    public WebViewClient getWebViewClient() { return client; }
    public WebChromeClient getWebChromeClient() { return chromeClient; }
    public void loadUrl(String url) { view.loadUrl(url); }
    public void loadDataWithBaseURL(String base, String data, String mime, String enc, String history) { view.loadDataWithBaseURL(base, data, mime, enc, history); }
    public void reload() { view.reload(); }
    public void stopLoading() { view.stopLoading(); }
    public boolean canGoBack() { return view.canGoBack(); }
    public void goBack() { view.goBack(); }
    public String getUrl() { return view.getUrl(); }
    public String getTitle() { return view.getTitle(); }
    public void onResume() { view.onResume(); }
    public void onPause() { view.onPause(); }
    public void pauseTimers() { view.pauseTimers(); }
    public void resumeTimers() { view.resumeTimers(); }
    public void clearCache(boolean files) { view.clearCache(files); }
    public void clearHistory() { view.clearHistory(); }
    public void addJavascriptInterface(Object obj, String name) { view.addJavascriptInterface(obj, name); }
    public void removeJavascriptInterface(String name) { view.removeJavascriptInterface(name); }
    public void evaluateJavascript(String js, ValueCallback<String> cb) { view.evaluateJavascript(js, cb); }
    public void destroy() { view.destroy(); }

    public void setDownloadListener(final DownloadListener l) {
        view.setDownloadListener(l == null ? null : l::onDownloadStart);
    }

    private class SystemClient extends android.webkit.WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView v, String url) {
            return client != null && client.shouldOverrideUrlLoading(WebView.this, url);
        }

        @Override
        public void onPageStarted(android.webkit.WebView v, String url, Bitmap favicon) {
            if (client != null) client.onPageStarted(WebView.this, url, favicon);
        }

        @Override
        public void onPageFinished(android.webkit.WebView v, String url) {
            if (client != null) client.onPageFinished(WebView.this, url);
        }

        @Override
        public void onReceivedError(android.webkit.WebView v, int code, String description, String failingUrl) {
            if (client != null) client.onReceivedError(WebView.this, code, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(android.webkit.WebView v, android.webkit.SslErrorHandler h, android.net.http.SslError e) {
            if (client != null) {
                client.onReceivedSslError(WebView.this, new com.tencent.smtt.export.external.interfaces.SslErrorHandler(h),
                        new com.tencent.smtt.export.external.interfaces.SslError(e));
            } else {
                h.cancel();
            }
        }

        @Override
        public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView v, android.webkit.WebResourceRequest r) {
            if (client == null) return null;
            com.tencent.smtt.export.external.interfaces.WebResourceResponse res = client.shouldInterceptRequest(WebView.this,
                    new com.tencent.smtt.export.external.interfaces.WebResourceRequest(r));
            return res == null ? null : res.toSystem();
        }
    }

    /**
     * Only these six chrome callbacks reach the X5 chrome client. JS prompts, custom views and
     * geolocation prompts get the system defaults, unlike X5, which offers them to its chrome
     * client.
     */
    private class SystemChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(android.webkit.WebView v, int progress) {
            if (chromeClient != null) chromeClient.onProgressChanged(WebView.this, progress);
        }

        @Override
        public void onReceivedTitle(android.webkit.WebView v, String title) {
            if (chromeClient != null) chromeClient.onReceivedTitle(WebView.this, title);
        }

        @Override
        public boolean onJsAlert(android.webkit.WebView v, String url, String message, android.webkit.JsResult r) {
            return chromeClient != null && chromeClient.onJsAlert(WebView.this, url, message,
                    new com.tencent.smtt.export.external.interfaces.JsResult(r));
        }

        @Override
        public boolean onJsConfirm(android.webkit.WebView v, String url, String message, android.webkit.JsResult r) {
            return chromeClient != null && chromeClient.onJsConfirm(WebView.this, url, message,
                    new com.tencent.smtt.export.external.interfaces.JsResult(r));
        }

        @Override
        public boolean onConsoleMessage(android.webkit.ConsoleMessage m) {
            return chromeClient != null && chromeClient.onConsoleMessage(new com.tencent.smtt.export.external.interfaces.ConsoleMessage(m));
        }

        @Override
        public boolean onShowFileChooser(android.webkit.WebView v, final android.webkit.ValueCallback<Uri[]> cb, FileChooserParams p) {
            // The client always gets an empty FileChooserParams, so getAcceptTypes() gives no
            // types, whereas X5 passes on the accept types the page asked for.
            return chromeClient != null && chromeClient.onShowFileChooser(WebView.this, cb::onReceiveValue, new WebChromeClient.FileChooserParams());
        }
    }
}
