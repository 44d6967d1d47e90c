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

    public String getNickname() { return prefs.getString("nickname", ""); }

    public String getAvatarUrl() { return prefs.getString("avatar", ""); }

    public String getToken() { return getLoginToken(); }


    // members the alvotro screens call
    public String getHeadImg() { return prefs.getString("head_img", ""); }
    public String getNickName() { return prefs.getString("nickname", ""); }

    /** The account's identities (1 phone, 2 WeChat, 3 QQ) as kept by the sign-in. */
    public com.alvotro.business.app.account.bean.AccountInfo getAccountInfo() {
        com.alvotro.business.app.account.bean.AccountInfo info = new com.alvotro.business.app.account.bean.AccountInfo();
        for (int platform = 1; platform <= 3; platform++) {
            com.alvotro.business.app.account.bean.LoginInfo identity = getThirdLoginInfo(platform);
            if (identity != null) {
                info.getAccountMap().put(platform, identity);
            }
        }
        return info;
    }

    /** Keeps the identities of the account, then posts the event (e.g. 15: nickname changed). */
    public void updateAccountInfo(com.alvotro.business.app.account.bean.AccountInfo info, com.alvotro.business.app.event.AppEvent event) {
        for (java.util.Map.Entry<Integer, com.alvotro.business.app.account.bean.LoginInfo> e : info.getAccountMap().entrySet()) {
            saveThirdLoginInfo(e.getKey(), e.getValue());
        }
        if (event != null) {
            com.alvotro.business.app.observer.AppObservable.getInstance().post(event);
        }
    }

    public int getAccountId() { return com.alvotro.lib.common.util.NumberUtil.parseInt(getUserId()); }
}
