package com.xm.xmantiaddiction.bean;

/**
 * Stand-in for the xm anti-addiction SDK's result bean. Status: 1 not verified, 2 verifying,
 * 3 verified minor, 4 verified adult, 5 failed; tips: a notice the app must show, or empty.
 */
public class AntiAddictionMsg {

    private String status;
    private String tips;

    public AntiAddictionMsg(String status, String tips) {
        this.status = status;
        this.tips = tips;
    }

    public String getStatus() {
        return status;
    }

    public String getTips() {
        return tips;
    }
}
