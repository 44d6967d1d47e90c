package com.xm.xmcommon.constants;

/** Host of the common SDK's server; the test host when the app runs in test mode. */
public class XMDefaultHostLinkConstant {
    private static final String HOST = "https://xmcommon.songwo.com";
    private static final String TEST_HOST = "https://test-xmcommon.songwo.com";
    private static String sHost = HOST;

    public static void init(boolean isTest) {
        sHost = isTest ? TEST_HOST : HOST;
    }

    public static String getHost() {
        return sHost;
    }
}
