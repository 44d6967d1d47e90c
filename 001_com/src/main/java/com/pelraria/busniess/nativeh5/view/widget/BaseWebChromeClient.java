/*
 * Serves a page's file input with the system content picker. onShowFileChooser keeps the page's
 * callback and starts the picker from the fragment if one was given, else from the activity. The
 * screen must forward its result to onActivityResult (or handleActivityResult), which answers the
 * kept callback once and clears it.
 */
package com.pelraria.busniess.nativeh5.view.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * The web pages' chrome client: a page's file input opens the system picker (request 1), whose
 * answer the screen hands back through onActivityResult.
 */
public class BaseWebChromeClient extends WebChromeClient {

    public static final int REQUEST_FILE = 1;

    protected final Activity activity;
    private final android.support.v4.app.Fragment fragment;
    /**
     * The callback of the picker that is open now; null when none is pending.
     */
    private ValueCallback<Uri[]> fileCallback;

    public BaseWebChromeClient(Activity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    /** For a page in a fragment: the picker's answer comes back to the fragment. */
    public BaseWebChromeClient(android.support.v4.app.Fragment fragment) {
        this.activity = fragment.getActivity();
        this.fragment = fragment;
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
        // An earlier chooser that never got a result is answered with null first, so that request
        // is closed before the new one is kept.
        if (fileCallback != null) {
            fileCallback.onReceiveValue(null);
        }
        fileCallback = callback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
        if (fragment != null) {
            fragment.startActivityForResult(Intent.createChooser(intent, null), REQUEST_FILE);
        } else {
            activity.startActivityForResult(Intent.createChooser(intent, null), REQUEST_FILE);
        }
        // Returning true tells the web view that this client handles the chooser.
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_FILE || fileCallback == null) {
            return;
        }
        // A cancelled pick, or one without data, answers null, which the page sees as no file
        // chosen.
        Uri uri = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        fileCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
        fileCallback = null;
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }
}
