/*
 * Checks a permission for the IPC caller, or for this app when no IPC call is in progress.
 */
package com.xyz.sdk.e.utils;

import android.content.Context;

public class PermissionUtils {
    /** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED. */
    public int checkPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission);
    }
}
