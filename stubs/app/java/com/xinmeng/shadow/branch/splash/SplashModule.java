// Stand-in for the xinmeng "shadow" ad SDK's splash module (ad networks can't be had here):
// registered with the app's modules, it only keeps the Application; no splash ad is shown.
// It lives in stubs/app because it implements the app's module type.
package com.xinmeng.shadow.branch.splash;

import android.app.Application;

import com.pelraria.business.app.base.AppBaseInit;

public enum SplashModule implements AppBaseInit.Module {
    INSTANCE;

    private Application application;

    @Override
    public void init(Application app) {
        application = app;
    }
}
