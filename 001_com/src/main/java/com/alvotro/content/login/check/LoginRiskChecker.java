package com.alvotro.content.login.check;

import android.app.Activity;

import com.alvotro.business.ApiUrls;
import com.alvotro.business.common.http.HttpCallback;
import com.alvotro.business.common.http.HttpClient;
import com.alvotro.business.common.toast.ToastUtil2;
import com.pelraria.business.app.util.DeviceUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server whether a phone entered while signed in is to be bound to this account (it has
 * no account of its own) or signs in to its own account.
 */
public class LoginRiskChecker {

    public interface MobileBindCallback {
        void onNeedBind();

        void onNoBind();

        /** Last, whatever the answer. */
        void onCheckDone();
    }

    public void check(final Activity activity, String phone, int type, final MobileBindCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("type", String.valueOf(type));
        params.put("lt", DeviceUtils.getLoginToken());
        HttpClient.post(ApiUrls.BIND_CHECK, params, new HttpCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                if (activity.isFinishing()) {
                    return;
                }
                if (data != null && data.optBoolean("need_bind")) {
                    callback.onNeedBind();
                } else {
                    callback.onNoBind();
                }
                callback.onCheckDone();
            }

            @Override
            public void onFailure(int code, String msg) {
                if (activity.isFinishing()) {
                    return;
                }
                ToastUtil2.show(msg);
                callback.onCheckDone();
            }
        });
    }
}
