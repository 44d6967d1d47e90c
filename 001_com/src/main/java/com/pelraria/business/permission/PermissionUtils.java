package com.pelraria.business.permission;

import android.content.pm.PackageManager;

/**
 * Reads a permission request's answer.
 */
public class PermissionUtils {

    public static boolean isAllGranted(int[] grantResults) {
        // An empty array, as after a cancelled request, counts as denied; e.g. {GRANTED, DENIED}
        // returns false at the second entry.
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
