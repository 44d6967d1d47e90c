// Stand-in for the STPush push SDK's settings (the push service can't be had here).
package com.my.sdk.stpush;

public class StPushConfig {

    private static final StPushConfig instance = new StPushConfig();
    private boolean pushLog;

    public static StPushConfig getInstance() {
        return instance;
    }

    public void enablePushLog(boolean enable) {
        pushLog = enable;
    }

    public boolean isPushLogEnabled() {
        return pushLog;
    }
}
