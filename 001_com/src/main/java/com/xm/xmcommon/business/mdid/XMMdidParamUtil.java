/*
 * Static holder of the OAID and AAID; only XMMdidHelper's listener sets them, through the
 * package-private setters, and the getters return null until then.
 */
package com.xm.xmcommon.business.mdid;

/** The device ids XMMdidHelper read. */
public class XMMdidParamUtil {
    private static String sOaid;
    private static String sAaid;

    static void setOAID(String oaid) {
        sOaid = oaid;
    }

    static void setAAID(String aaid) {
        sAaid = aaid;
    }

    public static String getOAID() {
        return sOaid;
    }

    public static String getAAID() {
        return sAaid;
    }
}
