// Stand-in for the STPush push SDK's intent service, which the app extends to hear push events.
package com.my.sdk.stpush.open;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.my.sdk.stpush.open.message.STCmdMessage;
import com.my.sdk.stpush.open.message.STNotificationMessage;
import com.my.sdk.stpush.open.message.STPenetrateMessage;

public abstract class STIntentService extends Service {

    /**
     * STPushManager calls these on an instance it builds itself, with no Context attached; use the
     * argument.
     */
    public abstract void onReceiveClientId(Context context, String clientId);

    public abstract void onReceiveMessageData(Context context, STPenetrateMessage msg);

    public abstract void onReceiveCommandResult(Context context, STCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, STNotificationMessage msg);

    public abstract void onNotificationMessageClicked(Context context, STNotificationMessage msg);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
