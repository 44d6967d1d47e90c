// Stand-in for Tencent Bugly crash reporting (its server can't be had): keeps the user id set.
package com.tencent.bugly.crashreport;

public class CrashReport {

    private static String userId;

    public static void setUserId(String id) {
        userId = id;
    }

    public static String getUserId() {
        return userId;
    }
}
