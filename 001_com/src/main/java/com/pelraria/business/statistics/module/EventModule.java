package com.pelraria.business.statistics.module;

import android.app.Application;

import com.pelraria.business.app.base.AppBaseInit;

/**
 * Event statistics module: holds the Application the event reports are sent with.
 */
public enum EventModule implements AppBaseInit.Module {
    INSTANCE;

    private Application app;

    @Override
    public void init(Application app) {
        this.app = app;
    }

    public boolean isStarted() {
        return app != null;
    }
}
