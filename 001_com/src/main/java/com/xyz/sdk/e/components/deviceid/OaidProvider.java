package com.xyz.sdk.e.components.deviceid;

/** Reads the OAID from one maker's device-id service. */
public interface OaidProvider {
    boolean isSupported();

    void getOaid(OaidCallback callback);
}
