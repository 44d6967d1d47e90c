/*
 * Two helpers for device-id code: reading a hidden system property through reflection, and copying
 * a bundled asset into the cache directory.
 */
package com.xyz.sdk.e.components.deviceid;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class SystemUtils {
    /** A system property (android.os.SystemProperties), or def when unset or unreadable. */
    public static String getProperty(String key, String def) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            // Reflection is needed because SystemProperties is not public API; any failure to find
            // or call it returns def.
            String value = (String) c.getMethod("get", String.class, String.class).invoke(null, key, def);
            // An empty value counts as unset, so callers get def, never an empty string.
            return value == null || value.isEmpty() ? def : value;
        } catch (Throwable e) {
            return def;
        }
    }

    /** Copies an asset into the cache dir under the same name. */
    public static void copyAsset(String name, Context context) throws Exception {
        InputStream in = context.getAssets().open(name);
        // A file of the same name already in the cache dir is overwritten.
        OutputStream out = new FileOutputStream(new File(context.getCacheDir(), name));
        try {
            byte[] buf = new byte[8192];
            int n;
            // Reads in 8 KB chunks until read returns 0 or -1; the finally then tries to close
            // both streams, whether the copy ended or threw.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
