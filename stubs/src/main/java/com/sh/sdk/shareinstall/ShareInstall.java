// Stand-in for the ShareInstall SDK (install attribution; its service can't be had).
package com.sh.sdk.shareinstall;

import android.content.Context;

public class ShareInstall {

    private static final ShareInstall instance = new ShareInstall();
    private Context context;

    public static ShareInstall getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
