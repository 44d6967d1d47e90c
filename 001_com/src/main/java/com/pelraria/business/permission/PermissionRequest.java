package com.pelraria.business.permission;

/**
 * A pending runtime-permission request: told whether every permission asked was granted.
 */
public interface PermissionRequest {
    void onResult(boolean allGranted);
}
