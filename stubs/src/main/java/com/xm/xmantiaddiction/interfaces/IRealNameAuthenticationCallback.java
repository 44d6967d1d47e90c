package com.xm.xmantiaddiction.interfaces;

import com.xm.xmantiaddiction.bean.AntiAddictionMsg;

/** Stand-in for the xm anti-addiction SDK's real-name callback. */
public interface IRealNameAuthenticationCallback {

    void onSuccess(AntiAddictionMsg msg);

    void onError();
}
