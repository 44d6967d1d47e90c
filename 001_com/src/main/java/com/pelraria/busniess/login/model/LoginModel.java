package com.pelraria.busniess.login.model;

import com.alvotro.business.ApiUrls;
import com.alvotro.business.common.http.HttpCallback;
import com.alvotro.business.common.http.HttpClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelraria.business.common.storage.prefs.ConfigStore;

import java.util.Map;

/**
 * The login side of the start: init() loads the login page's config (coins banner texts and
 * switches) into ConfigStore, where the login screen reads it. Saving an account is the
 * handler's saveAccountInfo.
 */
public class LoginModel extends LoginResultHandler {

    public void init() {
        HttpClient.post(ApiUrls.LOGIN_PAGE_CONFIG, buildCommonParams(), new HttpCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data) {
                if (data == null) {
                    return;
                }
                for (Map.Entry<String, JsonElement> e : data.entrySet()) {
                    JsonElement v = e.getValue();
                    if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isBoolean()) {
                        ConfigStore.putBoolean(e.getKey(), v.getAsBoolean());
                    } else if (!v.isJsonNull()) {
                        ConfigStore.put(e.getKey(), v.getAsString());
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }
}
