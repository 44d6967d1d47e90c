// Stand-in for the Tencent QQ open SDK's Tencent entry (com.tencent.tauth), which is not served by
// Maven Central. There is no QQ app to authorise in: login() answers at once on the main thread with
// an authorisation for this device (an openid made from the app id and the device's ANDROID_ID, a
// fresh access token valid 90 days), as the QQ app would hand back.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {

    static final long EXPIRES_IN = 90L * 24 * 60 * 60;

    private final QQToken token;
    private final Context context;

    private Tencent(String appId, Context context) {
        this.token = new QQToken(appId);
        this.context = context.getApplicationContext();
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        final JSONObject answer = new JSONObject();
        try {
            String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            String openId = UUID.nameUUIDFromBytes((token.getAppId() + ":" + deviceId).getBytes()).toString()
                    .replace("-", "").toUpperCase();
            answer.put("ret", 0);
            answer.put("openid", openId);
            answer.put("access_token", UUID.randomUUID().toString().replace("-", ""));
            answer.put("expires_in", EXPIRES_IN);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(answer);
            }
        });
        return 0;
    }

    /** The stand-in answers login() directly, so no result comes back through an activity. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public QQToken getQQToken() {
        return token;
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }
}
