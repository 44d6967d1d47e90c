/*
 * Receives the result of one OAID lookup: the id, or the exception that stopped it.
 */
package com.xyz.sdk.e.components.deviceid;

public interface OaidCallback {
    void onSuccess(String oaid);

    void onError(Exception e);
}
