/*
 * Starts the main pig screen from the given activity.
 */
package com.pelraria.busniess.nativeh5.helper;

import android.app.Activity;

import com.pelraria.busniess.pig.activity.MainPigH5Activity;

/**
 * Opens the main pig page.
 */
public class MainPageLauncher {

    public static void launch(Activity activity) {
        MainPigH5Activity.start(activity);
    }
}
