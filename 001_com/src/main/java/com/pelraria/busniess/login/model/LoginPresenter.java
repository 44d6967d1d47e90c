/*
 * Each request starts from the inherited common params, adds its own fields and posts them. A
 * LoginResponseInfo answer goes to onLoggedIn and a failure to onRequestFailed, so login and bind
 * end the same way. onLoggedIn calls the inherited handleLoginResult before telling the view, and
 * passes a callback that does nothing.
 */
package com.pelraria.busniess.login.model;

import android.content.Context;

import com.alvotro.business.ApiUrls;
import com.alvotro.business.common.http.HttpCallback;
import com.alvotro.business.common.http.HttpClient;
import com.alvotro.content.login.bean.LoginResponseInfo;
import com.pelraria.busniess.login.LoginContract;

import java.util.Map;

/**
 * Phone login: asks for the SMS code, logs in (or binds the phone) with it and saves the account.
 * A request without answer goes to onLoginError, a server error code to onLoginResult, a login
 * that went through to onLoginFailure with the server's message.
 */
public class LoginPresenter extends LoginResultHandler {

    private final Context context;
    private final LoginContract.LoginView view;

    public LoginPresenter(Context context, LoginContract.LoginView view) {
        this.context = context;
        this.view = view;
    }

    public void sendVerifyCode(String phone, String type) {
        Map<String, String> params = buildCommonParams();
        params.put("mobile", phone);
        params.put("type", type);
        HttpClient.post(ApiUrls.PIG_SMS_CODE, params, new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // Success goes through onLoginResult with code "0" and a fixed message meaning the
                // code was sent.
                view.onLoginResult("0", "验证码已发送");
            }

            @Override
            public void onFailure(int code, String msg) {
                onRequestFailed(code, msg);
            }
        });
    }

    public void login(String phone, String code, String captchaResult, String loginMode) {
        Map<String, String> params = buildCommonParams();
        params.put("mobile", phone);
        params.put("code", code);
        // A null captcha is sent as "", so the param is always present.
        params.put("captcha", captchaResult == null ? "" : captchaResult);
        params.put("mode", loginMode);
        HttpClient.post(ApiUrls.PIG_PHONE_LOGIN, params, new HttpCallback<LoginResponseInfo>() {
            @Override
            public void onSuccess(LoginResponseInfo info) {
                onLoggedIn(info);
            }

            @Override
            public void onFailure(int code, String msg) {
                onRequestFailed(code, msg);
            }
        });
    }

    public void bindPhone(String phone, String code, int type) {
        Map<String, String> params = buildCommonParams();
        params.put("mobile", phone);
        params.put("code", code);
        // type goes as its decimal string, e.g. 2 becomes "2".
        params.put("type", String.valueOf(type));
        HttpClient.post(ApiUrls.PIG_BIND_PHONE, params, new HttpCallback<LoginResponseInfo>() {
            @Override
            public void onSuccess(LoginResponseInfo info) {
                onLoggedIn(info);
            }

            @Override
            public void onFailure(int code, String msg) {
                onRequestFailed(code, msg);
            }
        });
    }

    private void onLoggedIn(LoginResponseInfo info) {
        // A success with no body or no data is treated like a request that got no answer.
        if (info == null || info.getData() == null) {
            view.onLoginError();
            return;
        }
        // is_first_login comes from the server's data.
        handleLoginResult(context, info, info.getData().getIs_first_login(), false, () -> {
        });
        // onLoginFailure is the view's path for a login that went through; it gets the server's
        // message.
        view.onLoginFailure(info.getMessage());
    }

    private void onRequestFailed(int code, String msg) {
        // Negative codes, e.g. -1, count as no answer and go to onLoginError. Zero and above, e.g.
        // 20, go to onLoginResult as "20" with the message.
        if (code < 0) {
            view.onLoginError();
        } else {
            view.onLoginResult(String.valueOf(code), msg);
        }
    }
}
