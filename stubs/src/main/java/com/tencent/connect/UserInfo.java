// Stand-in for the Tencent QQ open SDK's UserInfo (com.tencent.connect): the signed-in QQ user's
// profile. Answers on the main thread with a profile for the token's openid (nickname "QQ" + the
// openid's last 4 characters, no avatar, gender unknown); a token without a valid session gets an
// error as the SDK gives.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (token == null || !token.isSessionValid()) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new UiError(100030, "token invalid", null));
                }
            });
            return;
        }
        final JSONObject answer = new JSONObject();
        try {
            String openId = token.getOpenId();
            answer.put("ret", 0);
            answer.put("nickname", "QQ" + openId.substring(Math.max(0, openId.length() - 4)));
            answer.put("gender", "");
            answer.put("figureurl_qq_2", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(answer);
            }
        });
    }
}
