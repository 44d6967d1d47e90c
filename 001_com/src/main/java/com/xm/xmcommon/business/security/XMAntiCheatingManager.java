/*
 * A singleton that starts the security-info SDK with the application context; with a null context
 * the call does nothing.
 */
package com.xm.xmcommon.business.security;

import android.content.Context;

import com.device.info.SecurityInfo;

/** Starts the security-info SDK that SecurityInfoManagerDelegate reads. */
public class XMAntiCheatingManager {
    private static final XMAntiCheatingManager INSTANCE = new XMAntiCheatingManager();

    public static XMAntiCheatingManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (context != null) {
            SecurityInfo.init(context.getApplicationContext());
        }
    }
}
