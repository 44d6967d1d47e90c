/*
 * Lets a page's file input pick a file through the system chooser and hands the picked file back
 * to the page. onShowFileChooser keeps the page's callback and starts the chooser under request
 * code 1. The activity must pass its activity results to handleActivityResult, which answers that
 * callback once and then clears it.
 */
package com.alvotro.content.commonweb.view.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The system web page's chrome client: a file input opens the system picker (request 1), whose
 * answer the screen hands back through handleActivityResult.
 */
public class CommonWebkitChromeClient extends WebChromeClient {

    protected final Activity activity;
    /**
     * The page's pending file callback; null while no chooser is open.
     */
    private ValueCallback<Uri[]> fileCallback;

    public CommonWebkitChromeClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
        // A callback that is still waiting is answered with null first, so that earlier request
        // ends before the new one replaces it.
        if (fileCallback != null) {
            fileCallback.onReceiveValue(null);
        }
        fileCallback = callback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
        activity.startActivityForResult(Intent.createChooser(intent, null), 1);
        // Returning true tells the WebView that the app shows the chooser and will answer the
        // callback.
        return true;
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Results under another request code, or with no callback waiting, are left alone.
        if (requestCode != 1 || fileCallback == null) {
            return;
        }
        // A cancelled pick, or an answer without data, gives null, so the page receives null
        // rather than an empty array.
        Uri uri = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        fileCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
        fileCallback = null;
    }
}
