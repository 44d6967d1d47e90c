package com.talmetec.sdk.client.plugin.interfaces;

import com.talmetec.sdk.client.AdClientRequest;

/** What a load through the plugin hands back: the request it made. */
public interface AdPluginRequest {

    AdClientRequest getAdClientRequest();
}
