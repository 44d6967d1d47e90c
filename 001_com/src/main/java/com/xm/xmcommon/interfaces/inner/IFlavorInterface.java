package com.xm.xmcommon.interfaces.inner;

import android.content.Context;

/** The flavor-specific SDKs of the common SDK (device ids, Shumei, security). */
public interface IFlavorInterface {
    void initMdidSdk(Context context);

    void initShumeiSdk(Context context);

    void initSecuritySdk(Context context);

    void initGoogleId(Context context);

    String getAAID();

    String getOAID();

    String getSmDeviceId();

    String getGoogleId();

    String getSdkType();
}
