package com.pelraria.busniess.login.helper;

import android.app.Activity;

import com.alvotro.business.ApiUrls;
import com.alvotro.business.common.http.HttpCallback;
import com.alvotro.business.common.http.HttpClient;
import com.alvotro.business.common.toast.ToastUtil2;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * For a logged-in user entering a phone: the server says whether the phone is to be bound to this
 * account ({"need_bind":true}) or belongs to an account to log in to.
 */
public class BindAccountHelper {

    public interface BindCallback {
        void onNeedBind();

        void onNeedLogin();

        void onBindFailed();
    }

    public void check(Activity activity, String phone, int type, final BindCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("type", String.valueOf(type));
        HttpClient.post(ApiUrls.PIG_BIND_CHECK, params, new HttpCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data) {
                if (data != null && data.has("need_bind") && data.get("need_bind").getAsBoolean()) {
                    callback.onNeedBind();
                } else {
                    callback.onNeedLogin();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil2.show(msg);
                callback.onBindFailed();
            }
        });
    }
}
