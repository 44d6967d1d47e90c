/*
 * Posts the device login token with a third-party account's unionid, openid and platform to the
 * unbind endpoint, and reports the result to a LoginCallback. The reply is decoded and parsed into
 * LoginResponseInfo. Code "0" is applied through BaseLoginModel.handleLoginResult with a type-20
 * AppEvent before onSuccess is called. Other codes are shown as a toast and passed to onFailure.
 */
package com.alvotro.content.login.model;

import android.content.Context;
import android.text.TextUtils;

import com.alvotro.business.ApiUrls;
import com.alvotro.business.app.event.AppEvent;
import com.alvotro.business.app.account.bean.LoginInfo;
import com.pelraria.business.app.util.DeviceUtils;
import com.alvotro.business.codec.ResponseDecoder;
import com.alvotro.business.common.http.HttpCallback;
import com.alvotro.business.common.http.HttpClient;
import com.alvotro.business.common.toast.ToastUtil2;
import com.alvotro.content.login.callback.LoginCallback;
import com.alvotro.content.login.bean.LoginResponseInfo;
import com.alvotro.lib.common.util.JsonUtil;
import com.alvotro.lib.common.util.NumberUtil;

import java.util.HashMap;
import java.util.Map;

public class ThirdUnBindModel extends BaseLoginModel{

    private Context context;

    public ThirdUnBindModel(Context context){
        this.context = context;
    }

    public void unbindThirdAccount(final LoginInfo loginInfo, final LoginCallback callback){
        Map<String, String> param = new HashMap<>();
        param.put("lt", DeviceUtils.getLoginToken());
        param.put("unionid", loginInfo.getUnionid());
        param.put("openid", loginInfo.getOpenId());
        param.put("usertype", String.valueOf(loginInfo.getPlatform()));

        HttpClient.post(ApiUrls.THIRD_UNBIND, param, new HttpCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // An empty reply is a failure with code -1, and the empty reply is passed as the
                // message.
                if(TextUtils.isEmpty(response)){
                    if(callback != null){
                        callback.onFailure(loginInfo.getPlatform(), -1, response);
                    }
                    return;
                }
                String responseStr = ResponseDecoder.decode(response);
                LoginResponseInfo responseInfo = JsonUtil.fromJson(responseStr, LoginResponseInfo.class);
                // A null parse result calls neither callback method.
                if(responseInfo != null){
                    if("0".equals(responseInfo.getCode())){
                        if(callback != null){
                            // The unbind result is applied only when a callback was supplied, and
                            // it runs before onSuccess.
                            onUnbindSuccess(responseInfo, loginInfo.getPlatform());
                            callback.onSuccess(null);
                        }
                    }else {
                        ToastUtil2.show(responseInfo.getMessage());
                        if(callback != null){
                            // The string code is turned into an int by NumberUtil.parseInt before
                            // it is passed on.
                            callback.onFailure(loginInfo.getPlatform(), NumberUtil.parseInt(responseInfo.getCode()), responseInfo.getMessage());
                        }
                    }
                }
            }

            // The HTTP client's code is replaced by -1; only the error text is kept.
            @Override
            public void onFailure(int code, String error) {
                if(callback != null){
                    callback.onFailure(loginInfo.getPlatform(), -1, error);
                }
            }
        });

    }


    /**
     * 解绑第三方账号成功后的通知
     * @param responseInfo
     * @param curPlatform
     */
    private void onUnbindSuccess(LoginResponseInfo responseInfo, int curPlatform){
        // The base class receives the response together with a new type-20 event and the platform
        // that was unbound.
        AppEvent event = new AppEvent();
        event.setType(20);
        super.handleLoginResult(context, responseInfo, curPlatform, event);
    }
}
