// Stand-in for the ShareInstall SDK's one-click (carrier) login. No carrier can be reached here,
// so its init answers with an error, as the SDK does on a device without a SIM.
package com.sh.sdk.shareinstall.autologin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sh.sdk.shareinstall.autologin.listener.AvoidPwdLoginInitListener;
import com.sh.sdk.shareinstall.autologin.listener.AvoidPwdLoginListener;

public class AutoLoginManager {

    private static final AutoLoginManager instance = new AutoLoginManager();

    public static AutoLoginManager getInstance() {
        return instance;
    }

    public void initAvoidPwd(Context context, boolean debug, final AvoidPwdLoginInitListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitError("no carrier network");
            }
        });
    }

    private Object themeConfig;

    /** No number is pre-fetched without a carrier network. */
    public boolean isPreGetNumberSuccess() {
        return false;
    }

    public void setThemeConfig(Object config) {
        themeConfig = config;
    }

    /** Without a carrier network the token request fails, as the SDK answers with no SIM. */
    public void doAvoidPwdLogin(Context context, final AvoidPwdLoginListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onGetLoginTokenFaild("", "1001", "no carrier network");
            }
        });
    }

    public void closeOperatorActivity() {
    }

    public void cancelPreAvoidPwdLogin() {
    }
}
