package com.alvotro.content.login.callback;

import com.alvotro.business.app.account.bean.LoginInfo;

/**
 * The end of a sign-in, bind or unbind step.
 */
public interface LoginCallback {

    void onSuccess(LoginInfo loginInfo);

    void onFailure(int platform, int code, String msg);
}
