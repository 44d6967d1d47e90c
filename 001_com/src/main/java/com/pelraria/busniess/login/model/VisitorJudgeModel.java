/*
 * Asks the server, with an empty body, whether the device starts as a visitor, and maps each
 * answer to exactly one of the three callback methods.
 */
package com.pelraria.busniess.login.model;

import com.alvotro.business.ApiUrls;
import com.alvotro.business.common.http.HttpCallback;
import com.alvotro.business.common.http.HttpClient;
import com.google.gson.JsonObject;

import java.util.HashMap;

/**
 * Asks the server whether this device starts as a visitor (answer {"is_visitor":1}) or as a
 * normal user.
 */
public class VisitorJudgeModel {

    public interface Callback {
        void onFailed();

        void onVisitor();

        void onNormalUser();
    }

    public void judge(final Callback callback) {
        HttpClient.post(ApiUrls.VISITOR_JUDGE, new HashMap<>(), new HttpCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data) {
                // A null answer or one without is_visitor counts as a failure; is_visitor 1 means
                // visitor, and any other number, such as 0, means a normal user.
                if (data == null || !data.has("is_visitor")) {
                    callback.onFailed();
                } else if (data.get("is_visitor").getAsInt() == 1) {
                    callback.onVisitor();
                } else {
                    callback.onNormalUser();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailed();
            }
        });
    }
}
