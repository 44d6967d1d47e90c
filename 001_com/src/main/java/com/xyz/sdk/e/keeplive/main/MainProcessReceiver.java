package com.xyz.sdk.e.keeplive.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ellefen.android.e.StatisticsUtil;

/** Sent by the resident service so the main process is woken; records when it last was. */
public class MainProcessReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        StatisticsUtil.record(context, "key_main_process_wake", String.valueOf(System.currentTimeMillis()));
    }
}
