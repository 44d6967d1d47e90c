/*
 * Logs in with a third-party account and reports the result to a LoginCallback. The request
 * carries the LoginInfo fields, device values from DeviceUtils and any extra parameters from the
 * base class. Each failure path also records an EventTracker event: its channel id depends on
 * whether the platform is 2, and its fourth value tells the paths apart. Success needs code "0", a
 * non-empty login token and, when user info is present, a non-empty accid. A successful response
 * goes to handleLoginResult with options that show a dialog, and then onSuccess is called.
 */
package com.alvotro.content.login.model;

import android.content.Context;
import android.text.TextUtils;

import com.alvotro.business.AppContext;
import com.alvotro.business.ApiUrls;
import com.alvotro.business.analytics.tracker.EventTracker;
import com.alvotro.business.app.account.bean.LoginInfo;
import com.pelraria.business.app.util.DeviceUtils;
import com.alvotro.business.codec.ResponseDecoder;
import com.alvotro.business.common.http.HttpCallback;
import com.alvotro.business.common.http.HttpClient;
import com.alvotro.content.login.callback.LoginCallback;
import com.alvotro.content.login.bean.LoginOptions;
import com.alvotro.content.login.bean.LoginResponseInfo;
import com.alvotro.lib.common.util.JsonUtil;
import com.alvotro.lib.common.util.NetworkUtil;
import com.songwo.pig.R;

import java.util.HashMap;
import java.util.Map;

public class ThirdLoginModel extends BaseLoginModel {

    /**
     * Used for the failure message strings and passed to handleLoginResult.
     */
    private Context context;
    public ThirdLoginModel(Context context){
        this.context = context;
    }

    /**
     * 第三方登录
     * @param loginInfo
     * @param callback
     */
    public void loginWithThird(final LoginInfo loginInfo, final LoginCallback callback){
        Map<String, String> param = new HashMap<>();
        param.put("unionid", loginInfo.getUnionid());
        param.put("openid", loginInfo.getOpenId());
        param.put("usertype", String.valueOf(loginInfo.getPlatform()));
        param.put("sex", String.valueOf(loginInfo.getSex()));
        param.put("figureurl", loginInfo.getFigureurl());
        param.put("nickname", loginInfo.getNickname());
        param.put("from_visitor", DeviceUtils.getFromVisitor());
        param.put("invitecode", DeviceUtils.getInviteCode());
        param.put("only_mark", DeviceUtils.getOnlyMark());
        param.put("from", DeviceUtils.getFrom());
        // Added last, so an extra parameter with the same key replaces the value set above.
        param.putAll(extraParams());

        HttpClient.post(ApiUrls.THIRD_LOGIN, param, new HttpCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // An empty reply is tracked with value "2", and the caller gets code -1 with a
                // platform-dependent string: R.string.i3 for platform 3 and R.string.l3 otherwise.
                if(TextUtils.isEmpty(response)) {
                    // Platform 2 selects the first channel id and every other platform the second;
                    // the same choice is repeated on each failure path.
                    String channelId = loginInfo.getPlatform() == 2 ? "1000223" : "1000222";
                    EventTracker.track(channelId, "page", "ygyangzhuchang", "", "2", "show");
                    if(callback != null){
                        callback.onFailure(loginInfo.getPlatform(), -1, context.getString(loginInfo.getPlatform() == 3?R.string.i3:R.string.l3));
                    }
                    return;
                }
                String responseStr = ResponseDecoder.decode(response);
                LoginResponseInfo responseInfo = JsonUtil.fromJson(responseStr, LoginResponseInfo.class);
                // A null parse result reaches neither callback method and records no tracking
                // event.
                if(responseInfo != null){
                    // Code "0" alone is not enough. A missing data object or an empty login token
                    // is tracked as "3", and user info with an empty accid is tracked as "4"; both
                    // report -1 with the server message. When user info is absent, the accid check
                    // is skipped and login goes ahead.
                    if("0".equals(responseInfo.getCode())){
                        //缺少用于登陆的参数
                        if(responseInfo.getData() == null || TextUtils.isEmpty(responseInfo.getData().getLogin_token())){
                            String channelId = loginInfo.getPlatform() == 2 ? "1000223" : "1000222";
                            EventTracker.track(channelId,"page", "ygyangzhuchang", "", "3", "show");
                            if(callback != null){
                                callback.onFailure(loginInfo.getPlatform(), -1, responseInfo.getMessage());
                            }
                            return;
                        }else if(responseInfo.getData() != null && responseInfo.getData().getUserinfo() != null && TextUtils.isEmpty(responseInfo.getData().getUserinfo().getAccid())){
                            String channelId = loginInfo.getPlatform() == 2 ? "1000223" : "1000222";
                            EventTracker.track(channelId,"page", "ygyangzhuchang", "", "4", "show");
                            if (callback != null) {
                                callback.onFailure(loginInfo.getPlatform(), -1, responseInfo.getMessage());
                            }
                            return;
                        }
                        // Runs whether or not a callback was given, and before onSuccess.
                        onLoginSuccess(responseInfo, loginInfo.getPlatform());
                        if(callback != null){
                            callback.onSuccess(null);
                        }
                    }else {
                        // Any other code is tracked as "2" and reported as -1 with the server
                        // message; the server's own code is not passed on.
                        String channelId = loginInfo.getPlatform() == 2 ? "1000223" : "1000222";
                        EventTracker.track(channelId,"page", "ygyangzhuchang", "", "2", "show");
                        if(callback != null){
                            callback.onFailure(loginInfo.getPlatform(), -1, responseInfo.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailure(int code, String error) {
                // Only the tracked value depends on network state. The caller gets the same
                // platform-dependent string either way, and the client's code and error text are
                // not passed on.
                if (NetworkUtil.isNetworkAvailable(AppContext.getContext())) {
                    //第三方登陆服务器接口异常
                    String channelId = loginInfo.getPlatform() == 2 ? "1000223" : "1000222";
                    EventTracker.track(channelId,"page", "ygyangzhuchang", "", "2", "show");
                } else {
                    //第三方登陆接口无网络
                    String channelId = loginInfo.getPlatform() == 2 ? "1000223" : "1000222";
                    EventTracker.track(channelId,"page", "ygyangzhuchang", "", "1", "show");
                }
                if(callback != null){
                    callback.onFailure(loginInfo.getPlatform(), -1, context.getString(loginInfo.getPlatform() == 3?R.string.i3:R.string.l3));
                }
            }
        });

    }

    /**
     * 登录成功的回调
     * @param responseInfo
     * @param platform
     */
    private void onLoginSuccess(LoginResponseInfo responseInfo, int platform){
        // A response without data is dropped here without calling the base class.
        if(responseInfo.getData() == null) return;
        // Uses the handleLoginResult overload that takes LoginOptions instead of an AppEvent, with
        // showDialog set to true.
        LoginOptions options = new LoginOptions.Builder()
                .setShowDialog(true)
                .build();
        super.handleLoginResult(context, responseInfo, platform, false, options);
    }
}
