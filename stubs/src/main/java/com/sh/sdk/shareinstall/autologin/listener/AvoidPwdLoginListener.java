// Stand-in for the ShareInstall carrier one-tap login SDK: the one-tap login's callbacks.
package com.sh.sdk.shareinstall.autologin.listener;

public interface AvoidPwdLoginListener {
    void onGetLoginTokenSuccess(String operatorType, String token, String secureMobile);

    void onGetLoginTokenFaild(String s, String errorCode, String errorMsg);

    void onOtherWayLogin();

    void onViewClicked(int i);
}
