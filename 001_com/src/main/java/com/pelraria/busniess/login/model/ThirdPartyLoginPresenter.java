/*
 * Sends a one-tap login to the server and reports the outcome to the login view. loginWithToken
 * adds the operator type, token and mobile to the shared common params and posts them. A reply
 * that carries data goes through the inherited handleLoginResult. A failure is split by its code.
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
 * One-tap login: the carrier token is checked by the server, which answers with the account.
 */
public class ThirdPartyLoginPresenter extends LoginResultHandler {

    private final Context context;
    private final LoginContract.LoginView view;

    public ThirdPartyLoginPresenter(Context context, LoginContract.LoginView view) {
        this.context = context;
        this.view = view;
    }

    public void loginWithToken(String operatorType, String token, String secureMobile) {
        Map<String, String> params = buildCommonParams();
        params.put("operator_type", operatorType);
        params.put("token", token);
        params.put("mobile", secureMobile);
        HttpClient.post(ApiUrls.PIG_TOKEN_LOGIN, params, new HttpCallback<LoginResponseInfo>() {
            @Override
            public void onSuccess(LoginResponseInfo info) {
                // A reply without a data block can't be turned into an account, so it is reported
                // as the generic error rather than as a server result.
                if (info == null || info.getData() == null) {
                    view.onLoginError();
                    return;
                }
                handleLoginResult(context, info, info.getData().getIs_first_login(), true, () -> {
                });
                view.onLoginFailure(info.getMessage());
            }

            @Override
            public void onFailure(int code, String msg) {
                // Negative codes become the generic error; a non-negative code such as 401 reaches
                // the view as "401" together with the server's message.
                if (code < 0) {
                    view.onLoginError();
                } else {
                    view.onLoginResult(String.valueOf(code), msg);
                }
            }
        });
    }
}
