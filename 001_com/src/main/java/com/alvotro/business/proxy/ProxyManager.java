package com.alvotro.business.proxy;

import com.pelraria.business.common.storage.prefs.ConfigStore;

/**
 * The anti-proxy mode: while it is on, server calls bypass any system proxy. It is on until
 * disabled ("AllowProxy").
 */
public class ProxyManager {

    public static boolean isEnabled() {
        return !ConfigStore.getBoolean("AllowProxy", false);
    }

    public static void disable() {
        ConfigStore.putBoolean("AllowProxy", true);
    }
}
