package com.xm.xmcommon;

import com.xm.xmcommon.business.location.XMLocationInfo;

/** Parameters the common SDK sends with its requests: the last location fetched. */
public class XMParam {
    private static String sLng;
    private static String sLat;

    public static void setLocation(XMLocationInfo info) {
        if (info != null) {
            sLng = info.getLng();
            sLat = info.getLat();
        }
    }

    public static String getLng() {
        return sLng;
    }

    public static String getLat() {
        return sLat;
    }
}
