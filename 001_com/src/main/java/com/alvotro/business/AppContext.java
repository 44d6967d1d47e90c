package com.alvotro.business;

import android.content.Context;

import com.pelraria.business.App;

/** The application context, for code that has none at hand. */
public class AppContext {

    public static Context getContext() {
        return App.getApplication();
    }
}
