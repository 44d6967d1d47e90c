/*
 * Push callback service built on the stpush SDK's STIntentService; the SDK calls these methods for
 * the client id, pass-through message data, command results, and notification arrival or click.
 * Most callbacks only write to the error log under the tag "PushServices". A notification click
 * also sets the wake way in XMLogManager to "push". Command results are logged and then matched
 * against each command message type in turn.
 */
package com.alvotro.content.welcome.util;

import android.content.Context;
import android.util.Log;

import com.my.sdk.stpush.open.STIntentService;
import com.my.sdk.stpush.open.message.BindAliasCmdMessage;
import com.my.sdk.stpush.open.message.QueryAliasCmdMessage;
import com.my.sdk.stpush.open.message.QueryTagsCmdMessage;
import com.my.sdk.stpush.open.message.STCmdMessage;
import com.my.sdk.stpush.open.message.STNotificationMessage;
import com.my.sdk.stpush.open.message.STPenetrateMessage;
import com.my.sdk.stpush.open.message.SetTagsCmdMessage;
import com.my.sdk.stpush.open.message.UnBindAliasCmdMessage;
import com.my.sdk.stpush.open.message.UnBindTagsCmdMessage;
import com.xm.xmlog.XMLogManager;

public class PushServices extends STIntentService {


    private String tag = "PushServices";

    @Override
    public void onReceiveClientId(Context context, String clientid) {

        Log.e(tag, "onReceiveClientId>>" + clientid);
    }

    @Override
    public void onReceiveMessageData(Context context, STPenetrateMessage msg) {
        // The payload bytes are decoded with the platform's default charset before logging.
        String sString = new String(msg.getPenetrate());

        Log.e(tag, "onReceiveMessageData>>" + msg.toString() + "\n" + "penetrate>>" + sString);
    }

    @Override
    public void onReceiveCommandResult(Context context, STCmdMessage cmdMessage) {

        // A null command result is dropped before logging; the other callbacks call toString on
        // their message without such a check.
        if (null == cmdMessage) {
            return;
        }

        Log.e(tag, "onReceiveCommandResult>>" + cmdMessage.toString());

        // These are independent if blocks rather than else-if, so a result matching several types
        // enters each matching block.
        if (cmdMessage instanceof SetTagsCmdMessage) {
            SetTagsCmdMessage setTagsCmdMessage = (SetTagsCmdMessage) cmdMessage;
        }

        if (cmdMessage instanceof UnBindTagsCmdMessage) {
            UnBindTagsCmdMessage unBindTagsCmdMessage = (UnBindTagsCmdMessage) cmdMessage;
        }

        if (cmdMessage instanceof UnBindAliasCmdMessage) {
            UnBindAliasCmdMessage unBindAliasCmdMessage = (UnBindAliasCmdMessage) cmdMessage;
        }

        if (cmdMessage instanceof BindAliasCmdMessage) {
            BindAliasCmdMessage bindAliasCmdMessage = (BindAliasCmdMessage) cmdMessage;
        }

        if (cmdMessage instanceof QueryAliasCmdMessage) {
            QueryAliasCmdMessage queryAliasCmdMessage = (QueryAliasCmdMessage) cmdMessage;

        }
        if (cmdMessage instanceof QueryTagsCmdMessage) {
            QueryTagsCmdMessage queryTagsCmdMessage = (QueryTagsCmdMessage) cmdMessage;

        }

    }

    @Override
    public void onNotificationMessageArrived(Context context, STNotificationMessage msg) {

        Log.e(tag, "onNotificationMessageArrived>>" + msg.toString());
    }

    @Override
    public void onNotificationMessageClicked(Context context, STNotificationMessage msg) {

        Log.e(tag, "onNotificationMessageClicked>>" + msg.toString());

        msg.getOpenType();
        XMLogManager.getInstance().setWakeWay("push");
    }
}
