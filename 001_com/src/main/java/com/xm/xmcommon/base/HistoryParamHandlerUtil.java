package com.xm.xmcommon.base;

import android.content.Context;

import com.xm.xmcommon.XmHistoryParams;

/** Restores the qid and install date of an earlier install, if the app handed them. */
public class HistoryParamHandlerUtil {
    public static void handleHistoryParam(Context context, XmHistoryParams params) {
        if (context == null || params == null) {
            return;
        }
        XMGlobal.handleHistoryParam(params.getQid(), params.getInstallDate());
    }
}
