/*
 * A serializable record of one third-party sign-in: platform code, openid, unionid and the profile
 * fields (sex, nickname, avatar url). An account and registration-date pair is set separately. The
 * full constructor takes openId from the token's uid, so a null token leaves openId null. The
 * no-argument constructor leaves every field at its default for setters or deserialization.
 */
package com.alvotro.business.app.account.bean;

import java.io.Serializable;

/**
 * One sign-in identity: the platform (2 WeChat, 3 QQ), its openid/unionid and the profile it gave.
 */
public class LoginInfo implements Serializable {

    private int platform;
    private String openId;
    private String unionid;
    private int sex;
    private String nickname;
    private String figureurl;

    public LoginInfo() {
    }

    public LoginInfo(int platform, Oauth2AccessToken token, int sex, String nickname, String unionid, String figureurl) {
        this.platform = platform;
        // Only the token's uid is kept; its access token and lifetime are not copied into this
        // record.
        this.openId = token == null ? null : token.getUid();
        this.sex = sex;
        this.nickname = nickname;
        this.unionid = unionid;
        this.figureurl = figureurl;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFigureurl() {
        return figureurl;
    }

    public void setFigureurl(String figureurl) {
        this.figureurl = figureurl;
    }


    /**
     * Neither constructor sets account or regDate; both stay null until their setters are called.
     */
    private String account;
    private String regDate;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getRegDate() {
        return regDate;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }
}
