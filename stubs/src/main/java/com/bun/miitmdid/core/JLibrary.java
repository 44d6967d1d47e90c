// Stand-in for the MIIT device-id library's loader (not served by any registry): there is no
// native library to load here, so it only records the context it was given.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {

    public static Context context;

    public static void InitEntry(Context ctx) {
        context = ctx;
    }
}
