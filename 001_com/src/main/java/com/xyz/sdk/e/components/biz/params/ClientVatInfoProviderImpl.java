/*
 * Reads three saved values from the KeyValueStore found through ServiceLocator, once, in the
 * constructor, and then serves them from fields. Later writes to the store are not seen by an
 * existing instance. Missing keys give an empty string for platform and qid and 0 for time.
 */
package com.xyz.sdk.e.components.biz.params;

import android.content.Context;

import com.xyz.sdk.e.api.params.ClientVatInfoProvider;
import com.xyz.sdk.e.storage.KeyValueStore;
import com.xyz.sdk.e.components.ServiceLocator;

public class ClientVatInfoProviderImpl implements ClientVatInfoProvider {

    private final Context appContext;
    private String platform;
    private String qid;
    private long time;

    public ClientVatInfoProviderImpl(Context appContext) {
        this.appContext = appContext.getApplicationContext();
        KeyValueStore store = ServiceLocator.get(KeyValueStore.class);
        platform = store.get(appContext, "xm_vta_plat", "");
        qid = store.get(appContext, "xm_vta_qid", "");
        time = store.get(appContext, "xm_vta_time", 0L);
    }

    @Override
    public String getPlatform() {
        return platform;
    }

    @Override
    public String getQid() {
        return qid;
    }

    @Override
    public long getTime() {
        return time;
    }
}
