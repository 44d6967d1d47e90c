package com.alvotro.business;

import android.content.Context;

import com.pelraria.business.App;

/**
 * The application context for code that has no context at hand.
 */
public class AppContext {

    public static Context getContext() {
        return App.getApplication();
    }
}
