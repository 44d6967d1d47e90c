/*
 * Wraps an AdClientRequest so a plugin load can return it as an AdPluginRequest;
 * getAdClientRequest hands back the very object it was given.
 */
package com.talmetec.sdk.client;

import com.talmetec.sdk.client.plugin.interfaces.AdPluginRequest;

/** Fits an {@link AdClientRequest} to the plugin interface. */
public class AdClientRequestWrapper implements AdPluginRequest {

    private final AdClientRequest adClientRequest;

    public AdClientRequestWrapper(AdClientRequest adClientRequest) {
        this.adClientRequest = adClientRequest;
    }

    @Override
    public AdClientRequest getAdClientRequest() {
        return adClientRequest;
    }
}
