package com.alvotro.content.login.controller;

import android.app.Activity;
import android.content.Intent;

import com.alvotro.business.app.account.bean.LoginInfo;
import com.alvotro.content.login.callback.LoginCallback;
import com.alvotro.content.login.view.activity.QQLoginActivity;
import com.pelraria.business.app.account.manager.AccountManager;

/**
 * Runs the QQ sign-in screen and hands its outcome to the waiting callback: the QQ identity, or
 * result 1 (cancelled) / 2 (failed).
 */
public class LoginController {

    public static final int PLATFORM_QQ = 3;

    private static final LoginController instance = new LoginController();
    private LoginCallback callback;

    public static LoginController getInstance() {
        return instance;
    }

    /** While signed in the QQ identity is for binding ("BIND"). */
    public void loginWithQq(Activity activity, LoginCallback callback) {
        this.callback = callback;
        Intent intent = new Intent(activity, QQLoginActivity.class);
        intent.putExtra("BIND", AccountManager.getInstance(activity).isLoggedIn());
        activity.startActivity(intent);
    }

    public void onResult(int result) {
        LoginCallback cb = take();
        if (cb != null) {
            cb.onFailure(PLATFORM_QQ, result, null);
        }
    }

    public void onLoginInfo(LoginInfo loginInfo) {
        LoginCallback cb = take();
        if (cb != null) {
            cb.onSuccess(loginInfo);
        }
    }

    private LoginCallback take() {
        LoginCallback cb = callback;
        callback = null;
        return cb;
    }
}
