/*
 * Checks that every named permission is granted to the calling or own process.
 */
package com.xm.xmcommon.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class XMPermissionUtil {
    /** True only when every permission is granted. */
    public static boolean hasPermissions(Context context, String... permissions) {
        // A null context counts as not granted; when no permissions are passed the loop is skipped
        // and the result is true.
        if (context == null) {
            return false;
        }
        for (String permission : permissions) {
            if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
