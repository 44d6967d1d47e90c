package com.talmetec.sdk.common.http;

/** A request's retry policy: the timeout of each try and how many tries after the first. */
public class c {

    private static final int DEFAULT_TIMEOUT_MS = 5000;

    public final int timeoutMs;
    public final int maxRetries;

    public c() {
        this(DEFAULT_TIMEOUT_MS);
    }

    /** A timeout of 0 or less takes the default. */
    public c(int timeoutMs) {
        this.timeoutMs = timeoutMs > 0 ? timeoutMs : DEFAULT_TIMEOUT_MS;
        this.maxRetries = 1;
    }
}
