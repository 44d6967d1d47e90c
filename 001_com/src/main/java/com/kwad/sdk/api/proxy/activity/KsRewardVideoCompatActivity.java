/*
 * Extends the SDK's reward-video activity and forwards lifecycle steps to an
 * ActivityLifecycleDelegate made for AdPlatform.KS. The delegate is created in onCreate, so
 * finish, pause, resume and destroy depend on that call having run. In startActivity the delegate
 * may consume the launch, and super.startActivity runs only when it declines.
 */
package com.kwad.sdk.api.proxy.activity;

import adsdk.display.activity.proxy.compat.lifecycle.ActivityLifecycleDelegate;

import android.content.Intent;
import android.os.Bundle;

import com.kwad.sdk.api.proxy.app.KsRewardVideoActivity;
import com.ellefen.android.core.AdPlatform;

public class KsRewardVideoCompatActivity extends KsRewardVideoActivity {
    private ActivityLifecycleDelegate proxyHelper;

    @Override
    public void finish() {
        super.finish();
        // Notified after super.finish, matching the super-first order used in the other hooks.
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
        boolean intercepted = proxyHelper.interceptStartActivity(this, intent);
        if (intercepted) {
            return;
        }
        super.startActivity(intent);
    }
}
