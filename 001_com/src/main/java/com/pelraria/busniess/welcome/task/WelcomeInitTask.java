package com.pelraria.busniess.welcome.task;

import android.app.Activity;
import android.util.Log;

import com.pelraria.business.App;
import com.pelraria.business.common.storage.prefs.ConfigStore;
import com.sh.sdk.shareinstall.autologin.AutoLoginManager;
import com.sh.sdk.shareinstall.autologin.listener.AvoidPwdLoginInitListener;

/**
 * The start's work after privacy consent: pre-fetches the number for the one-tap login; the login
 * screen shows that entry only when this worked.
 */
public class WelcomeInitTask {

    public static void run(Activity activity) {
        AutoLoginManager.getInstance().initAvoidPwd(activity.getApplicationContext(), App.isDebug(), new AvoidPwdLoginInitListener() {
            @Override
            public void onInitSuccess() {
                ConfigStore.putBoolean("one_tap_ready", true);
            }

            @Override
            public void onInitError(String msg) {
                ConfigStore.putBoolean("one_tap_ready", false);
                Log.d("WelcomeInitTask", "one-tap login unavailable: " + msg);
            }
        });
    }
}
