/*
 * Extends the SDK's full-screen video activity and passes each lifecycle step to an
 * ActivityLifecycleDelegate made for AdPlatform.KS. Because the delegate is built in onCreate,
 * every other hook assumes onCreate came first. In startActivity the delegate can consume an
 * outgoing launch, and the normal launch runs only if it returns false.
 */
package com.kwad.sdk.api.proxy.activity;

import adsdk.display.activity.proxy.compat.lifecycle.ActivityLifecycleDelegate;

import android.content.Intent;
import android.os.Bundle;

import com.kwad.sdk.api.proxy.app.KsFullScreenVideoActivity;
import com.ellefen.android.core.AdPlatform;

public class KsFullScreenVideoCompatActivity extends KsFullScreenVideoActivity {
    private ActivityLifecycleDelegate proxyHelper;

    @Override
    public void finish() {
        super.finish();
        proxyHelper.onFinish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        proxyHelper = ActivityLifecycleDelegate.create(this, AdPlatform.KS);
        proxyHelper.onCreate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        proxyHelper.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        proxyHelper.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        proxyHelper.onResume();
    }

    @Override
    public void startActivity(Intent intent) {
        // A true result means the delegate handled the intent, so the superclass launch is
        // skipped.
        boolean intercepted = proxyHelper.interceptStartActivity(this, intent);
        if (intercepted) {
            return;
        }
        super.startActivity(intent);
    }
}
