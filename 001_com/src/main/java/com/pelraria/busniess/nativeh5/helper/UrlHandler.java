package com.pelraria.busniess.nativeh5.helper;

import com.pelraria.business.App;
import com.pelraria.busniess.nativeh5.utils.H5Launcher;

/**
 * A url handed to the app from outside (push, link) opens in the web page.
 */
public class UrlHandler {

    public static void handle(String url) {
        H5Launcher.openUrl(App.getApplication(), url);
    }
}
