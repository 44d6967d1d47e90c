/*
 * Turns a login response into stored account state and app-wide notifications. handleLoginResult
 * picks an AppEvent type from the first-login and third-party flags and copies any pin_tu_info
 * into MainPigH5Activity's static field, posting a type-22 event when its status is non-negative.
 * It then calls saveAccountInfo, notifies WalkTracker and tags crash reports with the user id.
 * saveAccountInfo builds an AccountInfo from the response and hands it, with the chosen event, to
 * AccountManager.
 */
package com.pelraria.busniess.login.model;

import android.content.Context;

import com.pelraria.business.app.account.bean.AccountInfo;
import com.alvotro.business.app.account.bean.LoginInfo;
import com.pelraria.business.app.account.manager.AccountManager;
import com.alvotro.business.app.event.AppEvent;
import com.alvotro.business.app.observer.AppObservable;
import com.pelraria.busniess.login.bean.LoginCallback;
import com.alvotro.content.login.bean.LoginResponseInfo;
import com.pelraria.busniess.pig.activity.MainPigH5Activity;
import com.pelraria.busniess.walk.manager.WalkTracker;
import com.alvotro.lib.common.util.NumberUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.xm.xmcommon.XmCommonManager;
import com.xm.xmcommon.XmCommonParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginResultHandler {

    /**
     * Returns without doing anything when the context, response or callback is null; the callback
     * is not invoked anywhere in this method.
     */
    protected void handleLoginResult(Context context, LoginResponseInfo loginInfo, int isFirstLogin, boolean isThirdPart,
                                     LoginCallback callback) {
        if (context == null || loginInfo == null || callback == null)
            return;

        AppEvent appEvent =  new AppEvent();
        // Only isFirstLogin equal to 0 gives type 18; any other value, for example 1, falls
        // through to type 3 for third-party logins or type 2 otherwise.
        if(isFirstLogin==0) {
            appEvent.setType(18);
        }else{
            if(isThirdPart) {
                appEvent.setType(3);
            }else{
                appEvent.setType(2);
            }
        }

        if (loginInfo.getData() != null && loginInfo.getData().getPin_tu_info() != null) {
            MainPigH5Activity.pintuInfo = loginInfo.getData().getPin_tu_info();
            if (MainPigH5Activity.pintuInfo != null && MainPigH5Activity.pintuInfo.status >= 0) {
                AppEvent event = new AppEvent();
                event.setType(22);
                AppObservable.getInstance().post(event);

            }

        }
        // The event built above is not posted here; it reaches AccountManager only through
        // saveAccountInfo, which returns early without it when data or userinfo is missing.
        saveAccountInfo(context, loginInfo, isFirstLogin, appEvent);
        
        // Runs even when saveAccountInfo returned early, as does the crash-report step below.
        WalkTracker.onLoginSuccess();
        try {//崩溃使用uid记录标记我
            // Exceptions are caught and ignored, so a failure while reading or setting the user id
            // does not propagate to the caller.
            CrashReport.setUserId(AccountManager.getInstance(context).getUserId());
        } catch (Exception e) {
        }
    }

    public void saveAccountInfo(Context context, LoginResponseInfo loginInfo, int isFirstLogin, AppEvent appEvent) {
        LoginResponseInfo.DataBean dataBean = loginInfo.getData();
        if (dataBean == null) {
            return;
        }

        LoginResponseInfo.DataBean.UserinfoBean userinfoBean = dataBean.getUserinfo();
        if (userinfoBean == null) {
            return;
        }

        List<LoginResponseInfo.DataBean.UserinfoBean.InfoBean> infoBeans = userinfoBean.getInfo();
        // Keyed by the parsed usertype, so two entries with the same type keep only the later one;
        // a null info list leaves the map empty.
        Map<Integer, LoginInfo> loginInfos = new HashMap<>();
        if (infoBeans != null) {
            for (LoginResponseInfo.DataBean.UserinfoBean.InfoBean infoBean : infoBeans) {
                int sex = NumberUtil.parseInt(infoBean.getSex());
                int type = NumberUtil.parseInt(infoBean.getUsertype());
                LoginInfo info = new LoginInfo();
                info.setNickname(infoBean.getNickname());
                info.setFigureurl(infoBean.getFigureurl());
                info.setAccount(infoBean.getAccountname());
                info.setSex(sex);
                info.setPlatform(type);
                info.setRegDate(infoBean.getCreatetime());
                loginInfos.put(type, info);
            }
        }
        AccountInfo mAccountInfo = new AccountInfo(loginInfos, true, isFirstLogin);
        mAccountInfo.setNeedAutoLogin(true);
        mAccountInfo.setOnLine(true);
        mAccountInfo.setLoginToken(dataBean.getLogin_token());
        mAccountInfo.setTsid(dataBean.getTsid());
        mAccountInfo.setInviteCode(dataBean.getInvite_code());
        mAccountInfo.setAccid(userinfoBean.getAccid());
        mAccountInfo.setMid(userinfoBean.getMid());
        mAccountInfo.setMobile(userinfoBean.getMobile());
        // Only the exact string "1" marks the account as invited and notifies XmCommonManager;
        // null or any other value stores false.
        if ("1".equals(dataBean.getHave_invited())) {
            mAccountInfo.setHaveInvited(true);
            XmCommonManager.getInstance().onInvited();
        } else {
            mAccountInfo.setHaveInvited(false);
        }

        AccountManager.getInstance(context).updateAccount(mAccountInfo, appEvent);
    }

    /**
     * 统一获取请求参数。
     *
     * @return map of params
     */
    protected Map<String, String> buildCommonParams() {
        Map<String, String> map = new HashMap<>();
        // Extra params are added after the base ones, so a key present in both ends up with the
        // extra value.
        map.putAll(XmCommonParams.getBaseParams());
        map.putAll(XmCommonParams.getExtraParams());
        return map;
    }
}
