package com.xyz.sdk.e.keeplive.daemon.component;

import android.app.Service;
import android.content.Intent;

/** Base of the keep-alive services: restarted by the system after being killed. */
public abstract class DaemonBaseService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }
}
