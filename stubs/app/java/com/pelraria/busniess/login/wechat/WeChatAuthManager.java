// Stand-in for the WeChat open SDK's authorization (the WeChat app and server can't be had): it
// answers at once with an identity made from the device id. It lives in stubs/app because it
// hands back the app's LoginInfo.
package com.pelraria.busniess.login.wechat;

import com.alvotro.business.app.account.bean.LoginInfo;
import com.pelraria.business.app.util.DeviceUtils;
import com.alvotro.content.login.callback.LoginCallback;
import com.pelraria.lib.common.thread.MainThreadHandler;

public class WeChatAuthManager {

    private static final WeChatAuthManager instance = new WeChatAuthManager();

    public static WeChatAuthManager getInstance() {
        return instance;
    }

    public void authorize(final LoginCallback callback) {
        final LoginInfo info = new LoginInfo();
        info.setPlatform(2);
        info.setOpenId("wx-" + DeviceUtils.getDeviceId());
        info.setUnionid(info.getOpenId());
        info.setNickname("WeChat user");
        MainThreadHandler.getInstance().post(() -> callback.onSuccess(info));
    }
}
