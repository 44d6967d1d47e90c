/*
 * Stores each platform's third-party access token as JSON in the "login_token" preferences file,
 * one key per platform; getToken reads it back and parses it.
 */
package com.alvotro.content.login.token;

import android.content.Context;

import com.alvotro.business.app.account.bean.Oauth2AccessToken;
import com.alvotro.lib.common.util.JsonUtil;

/**
 * The third-party access token of each platform, kept in preferences.
 */
public class LoginTokenStore {

    private static final String PREFS = "login_token";

    public static void saveToken(Context context, int platform, Oauth2AccessToken token) {
        // The key is "token_" plus the platform, for example "token_3" for platform 3; putting
        // null removes the key.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("token_" + platform, token == null ? null : JsonUtil.toJson(token)).apply();
    }

    public static Oauth2AccessToken getToken(Context context, int platform) {
        // Null when nothing has been saved for the platform.
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("token_" + platform, null);
        return JsonUtil.fromJson(json, Oauth2AccessToken.class);
    }
}
