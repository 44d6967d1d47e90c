package com.pelraria.busniess.login.launcher;

import android.app.Activity;
import android.os.Bundle;

import com.pelraria.busniess.login.view.activity.LoginPigActivity;

/**
 * Opens the login screen from the start when login is mandatory.
 */
public class LoginLauncher {

    public static void launch(Activity activity, Bundle extras) {
        LoginPigActivity.launch(activity);
    }
}
