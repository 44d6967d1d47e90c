/*
 * Supplies the steps that the sign-in models share: the version and channel params that each
 * request carries, and turning a successful answer into saved account state. handleLoginResult
 * saves the account and clears the stored identities of platforms 2 and 3. It then stores the
 * identities the answer lists, and only after that posts the app event, so listeners find the new
 * account already saved. Callers check the answer's code before calling.
 */
package com.alvotro.content.login.model;

import android.content.Context;
import android.text.TextUtils;

import com.alvotro.business.app.account.bean.LoginInfo;
import com.alvotro.business.app.event.AppEvent;
import com.alvotro.business.app.observer.AppObservable;
import com.alvotro.content.login.bean.LoginOptions;
import com.alvotro.content.login.bean.LoginResponseInfo;
import com.alvotro.lib.common.util.NumberUtil;
import com.pelraria.business.AppInfo;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.util.DeviceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What every sign-in model shares: the extra request params, and saving a sign-in answer into the
 * account followed by its app event.
 */
public class BaseLoginModel {

    /**
     * Builds a new map on each call, so callers can add their own params to it.
     */
    protected Map<String, String> extraParams() {
        Map<String, String> map = new HashMap<>();
        map.put("version", AppInfo.getVersionName());
        map.put("channel", DeviceUtils.getFrom());
        return map;
    }

    /**
     * A sign-in: saved, then event 2 (phone) or 3 (third-party platform) is posted.
     */
    protected void handleLoginResult(Context context, LoginResponseInfo responseInfo, int platform, boolean phoneLogin, LoginOptions options) {
        // The options travel on the event, for example whether the result dialog may show.
        AppEvent event = new AppEvent();
        event.setType(phoneLogin ? 2 : 3);
        event.setData(options);
        handleLoginResult(context, responseInfo, platform, event);
    }

    /**
     * Saves the account id, token and identities of the answer, then posts the event.
     */
    protected void handleLoginResult(Context context, LoginResponseInfo responseInfo, int platform, AppEvent event) {
        // When the answer has no data or no user info, nothing is saved and no event is posted.
        if (context == null || responseInfo == null || responseInfo.getData() == null) {
            return;
        }
        LoginResponseInfo.DataBean data = responseInfo.getData();
        LoginResponseInfo.DataBean.UserinfoBean userinfo = data.getUserinfo();
        if (userinfo == null) {
            return;
        }
        AccountManager accountManager = AccountManager.getInstance(context);
        accountManager.saveLogin(userinfo.getAccid(), data.getLogin_token(), userinfo.getMobile());
        // Platforms 2 and 3 are cleared first, so an identity from an earlier account is not left
        // behind when this answer lists none for that platform.
        for (int type = 2; type <= 3; type++) {
            accountManager.saveThirdLoginInfo(type, null);
        }
        List<LoginResponseInfo.DataBean.UserinfoBean.InfoBean> infos = userinfo.getInfo();
        if (infos != null) {
            for (LoginResponseInfo.DataBean.UserinfoBean.InfoBean item : infos) {
                LoginInfo info = new LoginInfo();
                info.setPlatform(NumberUtil.parseInt(item.getUsertype()));
                info.setSex(NumberUtil.parseInt(item.getSex()));
                info.setNickname(item.getNickname());
                info.setFigureurl(item.getFigureurl());
                // An item without a usertype is skipped; the others are stored under the platform
                // parsed from it, replacing the cleared entry.
                if (!TextUtils.isEmpty(item.getUsertype())) {
                    accountManager.saveThirdLoginInfo(info.getPlatform(), info);
                }
            }
        }
        // Posted last, after everything is saved.
        if (event != null) {
            AppObservable.getInstance().post(event);
        }
    }
}
