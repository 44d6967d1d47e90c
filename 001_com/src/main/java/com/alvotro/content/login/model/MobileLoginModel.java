/*
 * Runs phone sign-in and phone binding against the server and reports every answer to the
 * SmsCodeCallback given at construction. sendSmsCode asks for a code. loginWithCaptcha then signs
 * in with that code, carrying the captcha token and the confirmation flag. loginWithCode binds the
 * phone to the current account using its login token. Both of these go through LoginAnswer, which
 * saves a code "0" answer through BaseLoginModel and then calls onSendCodeFailed, the callback's
 * end-of-flow signal; any other code reaches onSendCodeError.
 */
package com.alvotro.content.login.model;

import android.content.Context;

import com.alvotro.business.ApiUrls;
import com.alvotro.business.app.event.AppEvent;
import com.alvotro.business.common.http.HttpCallback;
import com.alvotro.business.common.http.HttpClient;
import com.alvotro.content.login.LoginView;
import com.alvotro.content.login.bean.LoginOptions;
import com.alvotro.content.login.bean.LoginResponseInfo;
import com.pelraria.business.app.util.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Phone sign-in: sends the SMS code, then signs in with it (after the captcha when asked) or binds
 * the phone to the signed-in account. Answers go to the SmsCodeCallback.
 */
public class MobileLoginModel extends BaseLoginModel {

    private final Context context;
    private final LoginView.SmsCodeCallback callback;

    public MobileLoginModel(Context context, LoginView.SmsCodeCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /** type "login" or "bind". */
    public void sendSmsCode(String phone, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("type", type);
        HttpClient.post(ApiUrls.SEND_SMS_CODE, params, new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                callback.onCodeSent();
            }

            @Override
            public void onFailure(int code, String msg) {
                // A transport failure passes its numeric code on as a string, on the same path as
                // server refusals, so one screen method handles both.
                callback.onSendCodeError(String.valueOf(code), msg);
            }
        });
    }

    /** Binds the phone to the signed-in account. */
    public void loginWithCode(String phone, String code, int type) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        params.put("type", String.valueOf(type));
        // The current login token ties the phone to the signed-in account.
        params.put("lt", DeviceUtils.getLoginToken());
        // Once the bound account is saved, event 12 is posted.
        HttpClient.post(ApiUrls.BIND_PHONE, params, new LoginAnswer(new AppEvent(12)));
    }

    /** Signs in with the SMS code; verifyFlag "1" confirms a sign-in the server asked about. */
    public void loginWithCaptcha(String phone, String code, String captchaToken, String verifyFlag) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        // A missing captcha token is sent as an empty rid rather than left out.
        params.put("rid", captchaToken == null ? "" : captchaToken);
        params.put("verify", verifyFlag);
        // Version and channel are added last; neither key clashes with the params above.
        params.putAll(extraParams());
        // Carries no event of its own, so LoginAnswer saves the answer as a phone sign-in, posting
        // event 2 with the result dialog allowed.
        HttpClient.post(ApiUrls.PHONE_LOGIN, params, new LoginAnswer(null));
    }

    private class LoginAnswer implements HttpCallback<LoginResponseInfo> {
        /**
         * Null for a sign-in; the bind event for a bind.
         */
        private final AppEvent event;

        LoginAnswer(AppEvent event) {
            this.event = event;
        }

        @Override
        public void onSuccess(LoginResponseInfo info) {
            // A null answer is reported as code "-1" with no message; a non-"0" code, such as "20"
            // asking for the captcha, is passed on unchanged.
            if (info == null || !"0".equals(info.getCode())) {
                callback.onSendCodeError(info == null ? "-1" : info.getCode(), info == null ? null : info.getMessage());
                return;
            }
            if (event != null) {
                handleLoginResult(context, info, 1, event);
            } else {
                handleLoginResult(context, info, 1, true, new LoginOptions.Builder().setShowDialog(true).build());
            }
            // Called only after the answer is saved; as LoginView describes, this ends the phone
            // flow.
            callback.onSendCodeFailed(info.getMessage());
        }

        @Override
        public void onFailure(int code, String msg) {
            callback.onSendCodeError(String.valueOf(code), msg);
        }
    }
}
