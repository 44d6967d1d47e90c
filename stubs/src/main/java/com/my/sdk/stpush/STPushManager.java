// Stand-in for the STPush push SDK (the push service can't be had here). There is no push server:
// init makes a client id, and the registered intent service is told the client id and each tag
// set, as the service would be.
package com.my.sdk.stpush;

import android.content.Context;

import com.my.sdk.stpush.open.STIntentService;
import com.my.sdk.stpush.open.Tag;
import com.my.sdk.stpush.open.message.SetTagsCmdMessage;

import java.util.UUID;

public class STPushManager {

    private static final STPushManager instance = new STPushManager();
    private String clientId;
    private STIntentService service;

    public static STPushManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        if (clientId == null) {
            clientId = UUID.randomUUID().toString();
        }
    }

    public void registerPushIntentService(Context context, Class<? extends STIntentService> serviceClass) {
        try {
            service = serviceClass.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        service.onReceiveClientId(context, clientId);
    }

    public void setTag(Context context, Tag tag) {
        if (service != null) {
            service.onReceiveCommandResult(context, new SetTagsCmdMessage(tag.getName()));
        }
    }

    public String getClientId() {
        return clientId;
    }
}
