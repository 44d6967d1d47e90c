// Stand-in for the ShareInstall SDK's one-click (carrier) login. No carrier can be reached here,
// so its init answers with an error, as the SDK does on a device without a SIM.
package com.sh.sdk.shareinstall.autologin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sh.sdk.shareinstall.autologin.listener.AvoidPwdLoginInitListener;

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
}
