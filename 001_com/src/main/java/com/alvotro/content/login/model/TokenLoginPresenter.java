/*
 * Signs in with the carrier token from a one-key login. login sends the operator type, token and
 * mobile along with the shared version and channel params. A code "0" answer is saved as a phone
 * sign-in with the result dialog allowed, and then onSendCodeFailed ends the flow. A null answer
 * or any other code goes to onSendCodeError, through the same callback that the phone screens use.
 */
package com.alvotro.content.login.model;

import android.content.Context;

import com.alvotro.business.ApiUrls;
import com.alvotro.business.common.http.HttpCallback;
import com.alvotro.business.common.http.HttpClient;
import com.alvotro.content.login.LoginView;
import com.alvotro.content.login.bean.LoginOptions;
import com.alvotro.content.login.bean.LoginResponseInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * One-key sign-in: the carrier token is checked by the server, which answers with the account.
 * Answers go to the SmsCodeCallback like a phone sign-in.
 */
public class TokenLoginPresenter extends BaseLoginModel {

    private final Context context;
    private final LoginView.SmsCodeCallback callback;

    public TokenLoginPresenter(Context context, LoginView.SmsCodeCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void login(String operatorType, String token, String mobile) {
        // Starts from a copy of the shared version and channel params.
        Map<String, String> params = new HashMap<>(extraParams());
        params.put("operator_type", operatorType);
        params.put("token", token);
        params.put("mobile", mobile);
        HttpClient.post(ApiUrls.PIG_TOKEN_LOGIN, params, new HttpCallback<LoginResponseInfo>() {
            @Override
            public void onSuccess(LoginResponseInfo info) {
                if (info == null || !"0".equals(info.getCode())) {
                    // A null answer is reported as code "-1" with no message.
                    callback.onSendCodeError(info == null ? "-1" : info.getCode(), info == null ? null : info.getMessage());
                    return;
                }
                // Uses platform 1 and event 2, the same as an SMS sign-in.
                handleLoginResult(context, info, 1, true, new LoginOptions.Builder().setShowDialog(true).build());
                callback.onSendCodeFailed(info.getMessage());
            }

            @Override
            public void onFailure(int code, String msg) {
                // A transport failure passes its numeric code on as a string.
                callback.onSendCodeError(String.valueOf(code), msg);
            }
        });
    }
}
