/*
 * Extends the SDK's landscape full-screen video activity and passes each lifecycle step to an
 * ActivityLifecycleDelegate made for AdPlatform.KS. The delegate exists only after onCreate, so
 * finish, pause, resume and destroy assume it has run. In startActivity the delegate may consume
 * the launch first, and super.startActivity runs only when it declines.
 */
package com.kwad.sdk.api.proxy.activity;

import adsdk.display.activity.proxy.compat.lifecycle.ActivityLifecycleDelegate;

import android.content.Intent;
import android.os.Bundle;

import com.kwad.sdk.api.proxy.app.KsFullScreenLandScapeVideoActivity;
import com.ellefen.android.core.AdPlatform;

public class KsFullScreenLandScapeVideoCompatActivity extends KsFullScreenLandScapeVideoActivity {
    private ActivityLifecycleDelegate proxyHelper;

    @Override
    public void finish() {
        super.finish();
        proxyHelper.onFinish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate so the delegate sees an initialized activity.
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
        boolean intercepted = proxyHelper.interceptStartActivity(this, intent);
        if (intercepted) {
            return;
        }
        super.startActivity(intent);
    }
}
