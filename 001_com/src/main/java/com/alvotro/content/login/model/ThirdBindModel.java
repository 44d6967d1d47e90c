/*
 * Posts a third-party account, described by a LoginInfo, to the bind endpoint together with the
 * device login token, invite code and source from DeviceUtils, and reports the outcome to a
 * LoginCallback. The reply is decoded with ResponseDecoder and parsed into LoginResponseInfo. Only
 * the code string "0" counts as success; that response is then applied through
 * BaseLoginModel.handleLoginResult with a type-16 AppEvent before onSuccess is called.
 */
package com.alvotro.content.login.model;

import android.content.Context;
import android.text.TextUtils;

import com.alvotro.business.ApiUrls;
import com.alvotro.business.app.account.bean.LoginInfo;
import com.alvotro.business.app.event.AppEvent;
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

public class ThirdBindModel extends BaseLoginModel{

    /**
     * Passed to handleLoginResult when binding succeeds.
     */
    private Context context;

    public ThirdBindModel(Context context){
        this.context = context;
    }

    /**
     * 绑定第三方账号
     * @param loginInfo
     * @param callback
     */
    public void bindThirdAccount(final LoginInfo loginInfo, final LoginCallback callback){
        Map<String, String> param = new HashMap<>();
        param.put("lt", DeviceUtils.getLoginToken());
        param.put("unionid", loginInfo.getUnionid());
        param.put("openid", loginInfo.getOpenId());
        // The platform int is sent as its decimal string; for example, platform 2 becomes "2".
        param.put("usertype", String.valueOf(loginInfo.getPlatform()));
        param.put("sex", String.valueOf(loginInfo.getSex()));
        param.put("figureurl", loginInfo.getFigureurl());
        param.put("nickname", loginInfo.getNickname());
        param.put("invitecode", DeviceUtils.getInviteCode());
        param.put("from", DeviceUtils.getFrom());

        HttpClient.post(ApiUrls.THIRD_BIND, param, new HttpCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // An empty reply is a failure with code -1, and the empty reply itself is passed
                // as the message.
                if(TextUtils.isEmpty(response)){
                    if(callback != null){
                        callback.onFailure(loginInfo.getPlatform(), -1, response);
                    }
                    return;
                }
                String responseStr = ResponseDecoder.decode(response);
                LoginResponseInfo responseInfo = JsonUtil.fromJson(responseStr, LoginResponseInfo.class);
                // If decoding or parsing gives null, neither callback method is called.
                if(responseInfo != null){
                    if("0".equals(responseInfo.getCode())){
                        if(callback != null){
                            // The bind result is applied only when a callback was passed, and it
                            // runs before onSuccess.
                            onBindSuccess(responseInfo, loginInfo.getPlatform());
                            callback.onSuccess(null);
                        }
                    }else {
                        // For a code other than "0", the server message is shown as a toast, and
                        // the code, converted by NumberUtil.parseInt, goes to onFailure.
                        ToastUtil2.show(responseInfo.getMessage());
                        if(callback != null){
                            callback.onFailure(loginInfo.getPlatform(), NumberUtil.parseInt(responseInfo.getCode()), responseInfo.getMessage());
                        }
                    }
                }
            }

            // Transport failures keep the error text but replace the HTTP client's code with -1.
            @Override
            public void onFailure(int code, String error) {
                if(callback != null){
                    callback.onFailure(loginInfo.getPlatform(), -1, error);
                }
            }
        });




    }

    /**
     * 绑定第三方账号成功后的通知
     * @param responseInfo
     * @param platform
     */
    private void onBindSuccess(LoginResponseInfo responseInfo, int platform){
        // Builds a type-16 event and lets the base class apply the response with it.
        AppEvent event = new AppEvent();
        event.setType(16);
        super.handleLoginResult(context, responseInfo, platform, event);

    }

}
