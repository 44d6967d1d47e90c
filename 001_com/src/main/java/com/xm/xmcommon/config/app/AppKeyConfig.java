package com.xm.xmcommon.config.app;

/**
 * The app key and package the xmcommon SDK identifies this app by.
 */
public class AppKeyConfig {

    private String appKey;
    private String packageName;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
