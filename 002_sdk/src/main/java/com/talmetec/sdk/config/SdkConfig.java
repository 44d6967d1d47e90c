package com.talmetec.sdk.config;

/** The SDK's own settings: its version, the server URLs, transport security and debug output. */
public class SdkConfig {

    private static final SdkConfig INSTANCE = new SdkConfig();

    private final ServerConfig serverConfig = new ServerConfig();
    private volatile boolean securityEnabled = true;
    private volatile boolean debugEnabled;

    public static SdkConfig getInstance() {
        return INSTANCE;
    }

    public ServerConfig getServerConfig() {
        return serverConfig;
    }

    public String getSdkVersion() {
        return "1.0.0";
    }

    /** On (the default): request params travel AES-encrypted and answers come back as AES text. */
    public boolean isSecurityEnabled() {
        return securityEnabled;
    }

    public void setSecurityEnabled(boolean securityEnabled) {
        this.securityEnabled = securityEnabled;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }
}
