/* Stand-in for the Tencent X5 web view SDK (TBS): built on android.webkit. */
package com.tencent.smtt.sdk;

import android.net.Uri;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.JsResult;

/** The X5 chrome client: the system chrome client of a WebView calls these with the X5 WebView. */
public class WebChromeClient {

    public static class FileChooserParams {
        public String[] getAcceptTypes() {
            return new String[0];
        }
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return false;
    }

    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return false;
    }

    public boolean onConsoleMessage(ConsoleMessage message) {
        return false;
    }

    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
        return false;
    }

    public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
    }
}
