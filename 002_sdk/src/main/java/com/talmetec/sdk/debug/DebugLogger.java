package com.talmetec.sdk.debug;

import com.talmetec.sdk.common.log.Logger;
import com.talmetec.sdk.config.SdkConfig;

/** Logs request and response bodies, only while the SDK's debug setting is on. */
public class DebugLogger {

    public static void log(Object body, String title) {
        if (SdkConfig.getInstance().isDebugEnabled()) {
            Logger.i("debug", title + " : " + body);
        }
    }
}
