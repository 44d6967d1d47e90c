package com.pelraria.common.init;

import android.app.Application;

import com.pelraria.business.App;

/**
 * First step of the app start: makes the Application reachable to the helpers that need a context.
 */
public class CommonInit {

    public static void init(Application app) {
        App.init(app);
    }
}
