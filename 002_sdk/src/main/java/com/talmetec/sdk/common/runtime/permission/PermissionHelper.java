/*
 * Tells whether the app, or a process calling into it, has been granted read access to phone
 * state.
 */
package com.talmetec.sdk.common.runtime.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionHelper {

    public static boolean hasPhonePermission(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
