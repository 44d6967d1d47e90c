/*
 * Robolectric test of StepcounterPushService.updateStepNotity. The polling config cached under KEY
 * decides what each call does: start the service with the step count and title as extras, do
 * nothing, or stop it. The test runs one ordered sequence, because each step depends on what the
 * previous call left behind: off, on with a title, a repeat, an empty title, then off again.
 * Between the steps it builds the service from the started intent and checks its foreground
 * notification.
 */
package com.pelraria.common.service;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;

import com.google.gson.Gson;
import com.pelraria.business.common.storage.cache.PollingConfigCache;
import com.pelraria.common.bean.StepCountNotityBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StepcounterPushServiceTest {

    /**
     * The cache key that updateStepNotity reads the switch and the title from.
     */
    private static final String KEY = "polling_step_count_notity_info";

    /**
     * Builds the config through Gson from a JSON string, so onoff and text are set by their JSON
     * names.
     */
    private static StepCountNotityBean config(boolean on, String text) {
        return new Gson().fromJson("{\"onoff\":" + on + ",\"text\":\"" + text + "\"}", StepCountNotityBean.class);
    }

    @Test
    public void stepCountShowsInTheForegroundNotificationWhileSwitchedOn() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);

        // switched off (or no config): nothing starts
        StepcounterPushService.updateStepNotity(app, 100);
        assertNull(shadowApp.getNextStartedService());

        PollingConfigCache.put(KEY, config(true, "走路赚金币"));
        StepcounterPushService.updateStepNotity(app, 1234);
        Intent started = shadowApp.getNextStartedService();
        assertEquals(1234, started.getIntExtra("key_step_count", 0));
        assertEquals("走路赚金币", started.getStringExtra("key_step_notity_title"));

        // Runs onCreate, then onStartCommand with the started intent, flags 0 and start id 1, so
        // the notification is built from the extras just checked.
        ServiceController<StepcounterPushService> service = Robolectric.buildService(StepcounterPushService.class, started)
                .create().startCommand(0, 1);
        Notification shown = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("走路赚金币", shadowOf(shown).getContentTitle().toString());
        assertEquals("今日已走 1234 步", shadowOf(shown).getContentText().toString());

        // the same count and title again: no new start
        StepcounterPushService.updateStepNotity(app, 1234);
        assertNull(shadowApp.getNextStartedService());
        // an empty title keeps the last one
        PollingConfigCache.put(KEY, config(true, ""));
        StepcounterPushService.updateStepNotity(app, 1300);
        // The empty title falls back to the previous one, and the new count of 1300 still causes a
        // fresh start.
        assertEquals("走路赚金币", shadowApp.getNextStartedService().getStringExtra("key_step_notity_title"));

        // switched off while running: the service is stopped
        PollingConfigCache.put(KEY, config(false, ""));
        StepcounterPushService.updateStepNotity(app, 1400);
        assertEquals(StepcounterPushService.class.getName(),
                shadowApp.getNextStoppedService().getComponent().getClassName());
        service.destroy();
    }
}
