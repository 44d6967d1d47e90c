package com.talmetec.sdk.common.runtime.crash;

import android.text.TextUtils;

/** One crash record: the stack trace, when it happened, the SDK version and the plugin it hit. */
public class CrashInfo {

    public final String log;
    public final String time;
    public final String version;
    public final String plugin;

    public CrashInfo(String log, String time, String version, String plugin) {
        this.log = log;
        this.time = time;
        this.version = version;
        this.plugin = plugin;
    }

    /** A record without a stack trace holds nothing to report. */
    public boolean isEmpty() {
        return TextUtils.isEmpty(log);
    }

    @Override
    public String toString() {
        return "CrashInfo{time=" + time + ", version=" + version + ", plugin=" + plugin
                + ", log=" + log + "}";
    }
}
