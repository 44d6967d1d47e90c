// Stand-in for Facebook Stetho's log helper (the stetho jar is not served): writes to android Log.
package com.facebook.stetho.common;

import android.util.Log;

public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
