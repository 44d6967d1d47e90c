package com.talmetec.sdk.config;

/**
 * The ad server's URLs. Their base is one setting, the system property {@value #PROPERTY}
 * (the stand-in server sets it when it starts).
 */
public class ServerConfig {

    public static final String PROPERTY = "stub.server";

    private static String base() {
        return System.getProperty(PROPERTY, "");
    }

    /** Where ads are loaded from. */
    public String getLoadUrl() {
        return base() + "/sdk/ad/load";
    }

    /** Where crash records are reported to. */
    public String getReportUrl() {
        return base() + "/sdk/report/crash";
    }
}
