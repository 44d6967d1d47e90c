package com.talmetec.sdk.common.runtime.crash;

/**
 * The pending crash record a {@link CrashReporter} sends: marked once a report was attempted,
 * released (emptied) once the server answered.
 */
public class CrashSource {

    private static final CrashInfo EMPTY = new CrashInfo(null, null, null, null);

    private volatile CrashInfo crashInfo;
    private volatile boolean reported;

    public CrashSource(CrashInfo crashInfo) {
        this.crashInfo = crashInfo == null ? EMPTY : crashInfo;
    }

    public CrashInfo getCrashInfo() {
        return crashInfo;
    }

    public void markReported() {
        reported = true;
    }

    public boolean isReported() {
        return reported;
    }

    public void release() {
        crashInfo = EMPTY;
    }
}
