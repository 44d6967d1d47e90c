package com.xyz.sdk.e.api.params;

/** The VTA client info the server handed the app (platform, qid, time). */
public interface ClientVatInfoProvider {
    String getPlatform();

    String getQid();

    long getTime();
}
