package com.pelraria.busniess.login.callback;

import com.alvotro.business.app.account.bean.LoginInfo;

/**
 * The end of a WeChat (2) or QQ (3) sign-in.
 */
public interface ThirdPartyLoginListener {
    void onFailure(int platform, int code, String msg);

    void onSuccess(LoginInfo loginInfo);
}
