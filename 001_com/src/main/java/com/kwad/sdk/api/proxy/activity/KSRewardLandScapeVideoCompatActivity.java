/*
 * Extends the SDK's landscape reward-video activity and forwards each lifecycle step to an
 * ActivityLifecycleDelegate made for AdPlatform.KS. The delegate is created in onCreate after
 * super runs, so the other hooks rely on onCreate having happened first. In startActivity the
 * delegate may consume the launch, and the normal launch goes ahead only when it returns false.
 */
package com.kwad.sdk.api.proxy.activity;

import adsdk.display.activity.proxy.compat.lifecycle.ActivityLifecycleDelegate;

import android.content.Intent;
import android.os.Bundle;

import com.kwad.sdk.api.proxy.app.KSRewardLandScapeVideoActivity;
import com.ellefen.android.core.AdPlatform;

public class KSRewardLandScapeVideoCompatActivity extends KSRewardLandScapeVideoActivity {
    private ActivityLifecycleDelegate proxyHelper;

    @Override
    public void finish() {
        // The delegate is told after the superclass call in this and every other lifecycle hook.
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
        boolean intercepted = proxyHelper.interceptStartActivity(this, intent);
        if (intercepted) {
            return;
        }
        super.startActivity(intent);
    }
}
