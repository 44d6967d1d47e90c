// Stand-in for the WeChat / QQ sign-in SDKs (their apps and servers can't be had): the
// authorization answers at once with an identity made from the device id, which the app's server
// then logs in like a real one. It lives in stubs/app because it extends the app's login handler.
package com.pelraria.busniess.login.manager;

import android.app.Activity;

import com.alvotro.business.ApiUrls;
import com.alvotro.business.app.account.bean.LoginInfo;
import com.alvotro.business.common.http.HttpCallback;
import com.alvotro.business.common.http.HttpClient;
import com.alvotro.content.login.bean.LoginResponseInfo;
import com.pelraria.business.app.util.DeviceUtils;
import com.alvotro.content.login.callback.LoginCallback;
import com.pelraria.busniess.login.model.LoginResultHandler;

import java.util.Map;

public class ThirdPartyLogin extends LoginResultHandler {

    private static final ThirdPartyLogin instance = new ThirdPartyLogin();

    public static ThirdPartyLogin getInstance() {
        return instance;
    }

    /** platform: 2 WeChat, 3 QQ. */
    public void login(final Activity activity, final int platform, final LoginCallback listener) {
        final LoginInfo info = new LoginInfo();
        info.setPlatform(platform);
        info.setOpenId((platform == 2 ? "wx-" : "qq-") + DeviceUtils.getDeviceId());
        info.setUnionid(info.getOpenId());
        info.setNickname(platform == 2 ? "WeChat user" : "QQ user");
        Map<String, String> params = buildCommonParams();
        params.put("type", String.valueOf(platform));
        params.put("openid", info.getOpenId());
        params.put("unionid", info.getUnionid());
        params.put("nickname", info.getNickname());
        HttpClient.post(ApiUrls.PIG_THIRD_LOGIN, params, new HttpCallback<LoginResponseInfo>() {
            @Override
            public void onSuccess(LoginResponseInfo response) {
                if (response == null || response.getData() == null) {
                    listener.onFailure(platform, -1, "");
                    return;
                }
                handleLoginResult(activity, response, response.getData().getIs_first_login(), true, () -> {
                });
                listener.onSuccess(info);
            }

            @Override
            public void onFailure(int code, String msg) {
                listener.onFailure(platform, code, msg);
            }
        });
    }
}
