/*
 * Mutable fields are set after construction, while the identity map, the login flag and the
 * first-login value are fixed by the constructor. AccountManager builds one from its saved
 * preferences and also persists one taken from a login answer.
 */
package com.pelraria.business.app.account.bean;

import com.alvotro.business.app.account.bean.LoginInfo;

import java.util.Map;

/**
 * A logged-in account: its sign-in identities by platform and what the login answer gave.
 */
public class AccountInfo {

    /**
     * Keyed by platform number and kept as given, not copied. AccountManager.updateAccount saves
     * the first key of its iteration as the login type, or 1 when the map is empty.
     */
    private final Map<Integer, LoginInfo> loginInfos;
    private final boolean login;
    /**
     * An int rather than a boolean; AccountManager.getAccountInfo always passes 1.
     */
    private final int isFirstLogin;
    private boolean needAutoLogin;
    private boolean onLine;
    /**
     * These string fields stay null until their setters run.
     */
    private String loginToken;
    private String tsid;
    private String inviteCode;
    private String accid;
    private String mid;
    private String mobile;
    private boolean haveInvited;

    public AccountInfo(Map<Integer, LoginInfo> loginInfos, boolean login, int isFirstLogin) {
        this.loginInfos = loginInfos;
        this.login = login;
        this.isFirstLogin = isFirstLogin;
    }

    /**
     * Returns the same map object as getAccountMap.
     */
    public Map<Integer, LoginInfo> getLoginInfos() { return loginInfos; }
    /** The identities by platform (1 phone, 2 WeChat, 3 QQ), as the profile screens call them. */
    public Map<Integer, LoginInfo> getAccountMap() { return loginInfos; }
    public boolean isLogin() { return login; }
    public int getIsFirstLogin() { return isFirstLogin; }
    public boolean isNeedAutoLogin() { return needAutoLogin; }
    public void setNeedAutoLogin(boolean needAutoLogin) { this.needAutoLogin = needAutoLogin; }
    public boolean isOnLine() { return onLine; }
    public void setOnLine(boolean onLine) { this.onLine = onLine; }
    public String getLoginToken() { return loginToken; }
    public void setLoginToken(String loginToken) { this.loginToken = loginToken; }
    public String getTsid() { return tsid; }
    public void setTsid(String tsid) { this.tsid = tsid; }
    public String getInviteCode() { return inviteCode; }
    public void setInviteCode(String inviteCode) { this.inviteCode = inviteCode; }
    public String getAccid() { return accid; }
    public void setAccid(String accid) { this.accid = accid; }
    public String getMid() { return mid; }
    public void setMid(String mid) { this.mid = mid; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public boolean isHaveInvited() { return haveInvited; }
    public void setHaveInvited(boolean haveInvited) { this.haveInvited = haveInvited; }
}
