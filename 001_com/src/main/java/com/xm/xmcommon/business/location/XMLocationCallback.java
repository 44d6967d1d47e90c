package com.xm.xmcommon.business.location;

public interface XMLocationCallback {
    void onSuccess(XMLocationInfo locationInfo);

    /** noPermission is true when the location permissions are missing. */
    void onFail(boolean noPermission);
}
