/*
 * One shared instance folds a permission answer into a single flag for the request.
 */
package com.pelraria.business.permission;

import android.content.pm.PackageManager;

public class PermissionDispatcher {

    private static final PermissionDispatcher instance = new PermissionDispatcher();

    public static PermissionDispatcher getInstance() {
        return instance;
    }

    public void dispatch(int[] grantResults, PermissionRequest request) {
        // An empty array starts as false, so a cancelled request counts as denied; e.g. {GRANTED,
        // DENIED} gives false.
        boolean allGranted = grantResults.length > 0;
        for (int result : grantResults) {
            allGranted &= result == PackageManager.PERMISSION_GRANTED;
        }
        request.onResult(allGranted);
    }
}
