// Stand-in for the ShareInstall SDK's one-click (carrier) login init callback.
package com.sh.sdk.shareinstall.autologin.listener;

public interface AvoidPwdLoginInitListener {
    void onInitSuccess();

    void onInitError(String s);
}
