package com.talmetec.sdk.client;

/** What every ad listener hears when a load gives no ad. */
public interface AdListener {

    void onAdError(AdError error);
}
