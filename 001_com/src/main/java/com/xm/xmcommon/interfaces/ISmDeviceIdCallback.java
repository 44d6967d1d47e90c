package com.xm.xmcommon.interfaces;

/** Told when the Shumei server id is ready; read it through getSmDeviceId. */
public interface ISmDeviceIdCallback {
    void onFetchSuccess();
}
