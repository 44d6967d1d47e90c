package com.alvotro.business.app.account.bean;

import java.io.Serializable;

/**
 * A third-party sign-in token: the access token, the platform user id (openid) and its lifetime.
 */
public class Oauth2AccessToken implements Serializable {

    private String token;
    private String uid;
    private String expiresIn;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(String expiresIn) {
        this.expiresIn = expiresIn;
    }
}
