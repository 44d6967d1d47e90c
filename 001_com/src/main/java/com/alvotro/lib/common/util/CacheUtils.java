/*
 * Empties the internal cache directory and, when present, the external one, keeping both folders
 * themselves.
 */
package com.alvotro.lib.common.util;

import android.content.Context;

import java.io.File;

/**
 * Clears the app's cache folders (internal and external) and the web pages' cache.
 */
public class CacheUtils {

    public static void clearCache(Context context) {
        delete(context.getCacheDir(), false);
        // getExternalCacheDir returns null when shared storage is not available.
        if (context.getExternalCacheDir() != null) {
            delete(context.getExternalCacheDir(), false);
        }
    }

    /**
     * Deletes depth first, so each folder is already empty when its own delete runs; self is false
     * only for the two roots.
     */
    private static void delete(File file, boolean self) {
        File[] children = file.listFiles();
        // listFiles gives null for a plain file or an unreadable folder, which then goes straight
        // to its own delete.
        if (children != null) {
            for (File child : children) {
                delete(child, true);
            }
        }
        if (self) {
            file.delete();
        }
    }
}
