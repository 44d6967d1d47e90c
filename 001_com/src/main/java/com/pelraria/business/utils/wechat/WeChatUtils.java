/*
 * A new helper per call, holding the application context. It checks by package name.
 */
package com.pelraria.business.utils.wechat;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the WeChat app is installed.
 */
public class WeChatUtils {

    private final Context context;

    private WeChatUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static WeChatUtils getInstance(Context context) {
        return new WeChatUtils(context);
    }

    public boolean isWeChatInstalled() {
        try {
            // The lookup throws NameNotFoundException when the package is absent, which maps to
            // false.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
