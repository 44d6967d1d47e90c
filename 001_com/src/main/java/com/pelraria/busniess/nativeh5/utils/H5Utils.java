package com.pelraria.busniess.nativeh5.utils;

import android.content.Context;

import java.io.File;

/**
 * Clears the H5 pages' file cache (the "h5" folder in the app's cache) once a page is shown.
 */
public class H5Utils {

    public static void clearCache(Context context) {
        delete(new File(context.getCacheDir(), "h5"));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
