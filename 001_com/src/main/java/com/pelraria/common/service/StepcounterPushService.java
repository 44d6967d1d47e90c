/*
 * Keeps a step-count notification up through a Service. The static updateStepNotity reads the
 * notification config from PollingConfigCache. If the config is missing or switched off, it stops
 * the service; otherwise it starts the service with the step count and title as Intent extras.
 * onStartCommand passes those extras to StepNotityManager to redraw the notification. The static
 * running flag, set in onCreate and cleared in onDestroy, lets the static side skip unchanged
 * updates and stop only a running service.
 */
package com.pelraria.common.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.alvotro.business.AppContext;
import com.pelraria.business.common.storage.cache.PollingConfigCache;
import com.pelraria.common.bean.StepCountNotityBean;
import com.pelraria.common.notification.StepNotityManager;
import com.songwo.pig.R;

public class StepcounterPushService extends Service {

    private Context appContext;

    private static boolean running = false;
    /**
     * This is read from AppContext when the class loads, so AppContext must already hold a context
     * by then. Any non-empty configured text replaces it later.
     */
    private static String notityTitle = AppContext.getContext().getString(R.string.go_make_money);
    /**
     * Holds the last count sent to the service; starting at -1 means a first count of 0 or more
     * never matches it.
     */
    private static int stepCount = -1;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        running = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // An intent without the extras gives a step count of 0 and a null title.
        if (appContext != null && intent != null) {
            int stepCount = intent.getIntExtra("key_step_count", 0);
            String notityTitle = intent.getStringExtra("key_step_notity_title");
            StepNotityManager.getInstance().updateNotification(appContext, notityTitle, stepCount, this);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        running = false;
    }

    public static void updateStepNotity(Context context, int stepCount) {
        StepCountNotityBean stepCountNotityBean = (StepCountNotityBean) PollingConfigCache.get("polling_step_count_notity_info");
        if (stepCountNotityBean == null || !stepCountNotityBean.isOnoff()) {
            if (running) {
                stopStepNotity(context);
            }
            return;
        }
        String title = stepCountNotityBean.getText();
        // nothing changed since the last update of the running service
        if (running && StepcounterPushService.stepCount == stepCount && TextUtils.equals(notityTitle, title)) {
            return;
        } else if (!TextUtils.isEmpty(title)) {
            notityTitle = title;
        }
        StepcounterPushService.stepCount = stepCount;
        Intent intent = new Intent(context, StepcounterPushService.class);
        intent.putExtra("key_step_count", stepCount);
        intent.putExtra("key_step_notity_title", notityTitle);
        // From Android O, startForegroundService lets the service start even while the app is in
        // the background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    private static void stopStepNotity(Context context) {
        Intent intent = new Intent(context, StepcounterPushService.class);
        // A failure to stop is printed and swallowed, so updateStepNotity does not throw from this
        // path.
        try {
            context.stopService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
