package com.pelraria;

import android.app.Activity;
import android.content.Intent;

import com.pelraria.busniess.login.view.activity.LoginPigActivity;
import com.pelraria.busniess.permission.PermissionHelper;

/**
 * Where the start goes: the login screen, and the way back from the app settings that the
 * permission rationale opened (request 1001).
 */
public class AppRouter {

    public static final int REQUEST_APP_SETTINGS = 1001;

    public static void openLogin(Activity activity) {
        LoginPigActivity.launch(activity);
    }

    /** Back from the settings: with the permissions now granted the start runs again, else the rationale shows again. */
    public static void onActivityResult(Activity activity, int requestCode, Intent data) {
        if (requestCode != REQUEST_APP_SETTINGS) {
            return;
        }
        if (PermissionHelper.checkPermissions(activity)) {
            activity.recreate();
        } else {
            PermissionHelper.handlePermissionDenied(activity);
        }
    }
}
