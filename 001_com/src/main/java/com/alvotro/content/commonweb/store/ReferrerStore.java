package com.alvotro.content.commonweb.store;

/**
 * Which page sent the user to the home page (e.g. "userCenter"), handed to the page once.
 */
public class ReferrerStore {

    private static String referrer;

    public static String getReferrer() {
        return referrer;
    }

    public static void setReferrer(String value) {
        referrer = value;
    }
}
