package com.pelraria.business.app.account.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The signed-in account, kept in its own preferences file.
 */
public class AccountManager {

    private static AccountManager instance;
    private final SharedPreferences prefs;

    private AccountManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("account", Context.MODE_PRIVATE);
    }

    public static synchronized AccountManager getInstance(Context context) {
        if (instance == null) {
            instance = new AccountManager(context);
        }
        return instance;
    }

    public String getUserId() {
        return prefs.getString("user_id", "");
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getUserId());
    }

    /** Keeps a finished sign-in: the account id (the user id), its login token and mobile. */
    public void saveLogin(String userId, String loginToken, String mobile) {
        prefs.edit().putString("user_id", userId).putString("login_token", loginToken).putString("mobile", mobile).apply();
    }

    public String getLoginToken() {
        return prefs.getString("login_token", "");
    }

    /** Keeps one sign-in identity (2 WeChat, 3 QQ) of the account; null forgets it. */
    public void saveThirdLoginInfo(int platform, com.alvotro.business.app.account.bean.LoginInfo info) {
        prefs.edit().putString("third_info_" + platform, info == null ? null : new com.google.gson.Gson().toJson(info)).apply();
    }

    public com.alvotro.business.app.account.bean.LoginInfo getThirdLoginInfo(int platform) {
        String json = prefs.getString("third_info_" + platform, null);
        return json == null ? null : new com.google.gson.Gson().fromJson(json, com.alvotro.business.app.account.bean.LoginInfo.class);
    }

    /** Signs out: the stored account is cleared. */
    public void logout() {
        prefs.edit().clear().apply();
    }

    public String getNickname() { return prefs.getString("nickname", getUser().getNickname() == null ? "" : getUser().getNickname()); }

    public String getAvatarUrl() { return prefs.getString("avatar", ""); }

    public String getToken() { return getLoginToken(); }


    // members the alvotro screens call
    public String getHeadImg() { return prefs.getString("head_img", ""); }
    public String getNickName() { return prefs.getString("nickname", ""); }


    public boolean isLogin() {
        return isLoggedIn();
    }

    /** A saved login (account id or token) that can be used without asking again. */
    public boolean hasLoginInfo() {
        return isLoggedIn() || !TextUtils.isEmpty(getLoginToken());
    }

    public String getMobile() {
        return prefs.getString("mobile", "");
    }

    public String getTsid() {
        return prefs.getString("tsid", "");
    }

    public String getInviteCode() {
        return prefs.getString("invite_code", "");
    }

    /** Saves the account of a login answer, tells the login listener, then posts the event. */
    public void updateAccount(com.pelraria.business.app.account.bean.AccountInfo info, com.alvotro.business.app.event.AppEvent event) {
        saveLogin(info.getAccid(), info.getLoginToken(), info.getMobile());
        prefs.edit().putString("tsid", info.getTsid()).putString("invite_code", info.getInviteCode())
                .putString("mid", info.getMid()).putBoolean("have_invited", info.isHaveInvited())
                .putInt("login_type", info.getLoginInfos().isEmpty() ? 1 : info.getLoginInfos().keySet().iterator().next()).apply();
        for (java.util.Map.Entry<Integer, com.alvotro.business.app.account.bean.LoginInfo> e : info.getLoginInfos().entrySet()) {
            saveThirdLoginInfo(e.getKey(), e.getValue());
        }
        if (com.pelraria.busniess.welcome.util.WelcomeLoginHelper.loginStateListener != null) {
            com.pelraria.busniess.welcome.util.WelcomeLoginHelper.loginStateListener.onUserLogin();
        }
        if (event != null) {
            com.alvotro.business.app.observer.AppObservable.getInstance().post(event);
        }
    }

    public String getAvatar() {
        return prefs.getString("avatar", getUser().getFigureurl() == null ? "" : getUser().getFigureurl());
    }

    public void setAvatar(String avatar) {
        prefs.edit().putString("avatar", avatar).apply();
    }

    public String getFarmImg() {
        return prefs.getString("farm_img", "");
    }

    /** A visitor is a device without a login. */
    public boolean isVisitor() {
        return !isLoggedIn();
    }

    /** Asks the app's screens for a login (event 6: the main page opens the login screen). */
    public void handleLoginRequest() {
        com.alvotro.business.app.observer.AppObservable.getInstance().notifyEvent(6);
    }

    /** The saved account as the login answer gave it. */
    public com.pelraria.business.app.account.bean.AccountInfo getAccountInfo() {
        java.util.Map<Integer, com.alvotro.business.app.account.bean.LoginInfo> identities = new java.util.HashMap<>();
        for (int platform = 1; platform <= 3; platform++) {
            if (getThirdLoginInfo(platform) != null) {
                identities.put(platform, getThirdLoginInfo(platform));
            }
        }
        com.pelraria.business.app.account.bean.AccountInfo info = new com.pelraria.business.app.account.bean.AccountInfo(
                identities, isLoggedIn(), 1);
        info.setAccid(getUserId());
        info.setLoginToken(getLoginToken());
        info.setMobile(getMobile());
        info.setTsid(getTsid());
        info.setInviteCode(getInviteCode());
        info.setMid(prefs.getString("mid", null));
        info.setHaveInvited(prefs.getBoolean("have_invited", false));
        return info;
    }

    /** The platform of the last login: 1 phone, 2 WeChat, 3 QQ. */
    public int getLoginType() {
        return prefs.getInt("login_type", 0);
    }

    public void setInviteCodeFilled(boolean filled) {
        prefs.edit().putBoolean("have_invited", filled).apply();
    }

    public boolean isNotLoggedIn() {
        return !isLoggedIn();
    }

    public static AccountManager from(Context context) {
        return getInstance(context);
    }

    public String getAccid() {
        return getUserId();
    }


    /** Keeps the identities of the account, then posts the event (e.g. 15: nickname changed). */
    public void updateAccountInfo(com.pelraria.business.app.account.bean.AccountInfo info, com.alvotro.business.app.event.AppEvent event) {
        for (java.util.Map.Entry<Integer, com.alvotro.business.app.account.bean.LoginInfo> e : info.getAccountMap().entrySet()) {
            saveThirdLoginInfo(e.getKey(), e.getValue());
        }
        if (event != null) {
            com.alvotro.business.app.observer.AppObservable.getInstance().post(event);
        }
    }

    public int getAccountId() { return com.alvotro.lib.common.util.NumberUtil.parseInt(getUserId()); }
    /** Whether the account has been invited (filled an invite code). */
    public boolean isInvited() {
        return prefs.getBoolean("have_invited", false);
    }

    /** The sign-in identity of the last login (an empty one when there is none). */
    public com.alvotro.business.app.account.bean.LoginInfo getUser() {
        com.alvotro.business.app.account.bean.LoginInfo info = getThirdLoginInfo(getLoginType());
        return info == null ? new com.alvotro.business.app.account.bean.LoginInfo() : info;
    }


    /** A signed-in account whose session (login token) is still held. */
    public boolean isActive() {
        return isLoggedIn() && !TextUtils.isEmpty(getLoginToken());
    }
}
