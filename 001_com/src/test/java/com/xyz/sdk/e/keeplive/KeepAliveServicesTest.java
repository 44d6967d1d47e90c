/*
 * Robolectric tests for two background services: NotifyResidentService, which shows a weather
 * notification, and SilenceMusicService, which plays media while the screen is off. The first test
 * checks that startResident sends a start only once, that command 8 with weather data fills
 * notification 13691, sets the resident state to 1 and schedules an alarm, and that destroy sets
 * the state to 0. The second reads the service's private player by reflection and sends screen on
 * and off broadcasts to see it stop and start again.
 */
package com.xyz.sdk.e.keeplive;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ellefen.android.e.AppConstants;
import com.ellefen.android.e.StatisticsUtil;
import com.xinmeng.mediation.R;
import com.xyz.sdk.e.keeplive.main.NotifyResidentService;
import com.xyz.sdk.e.keeplive.notification.model.WeatherData;
import com.xyz.sdk.e.keeplive.service.SilenceMusicService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KeepAliveServicesTest {

    @Test
    public void residentServiceStartsOnceAndShowsTheWeather() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The first call sends an intent with command 7; the second sends nothing, so
        // getNextStartedService is null.
        NotifyResidentService.startResident(app, null);
        Intent first = shadowOf(app).getNextStartedService();
        assertEquals(7, first.getIntExtra("key_weather_notify_command", 0));
        NotifyResidentService.startResident(app, null);
        assertNull(shadowOf(app).getNextStartedService());

        // Built from JSON fields icon, temperature and description plus a location name, then
        // passed in the intent as an extra.
        WeatherData weather = new WeatherData(new JSONObject()
                .put("icon", "sunny").put("temperature", "25").put("description", "晴"), "北京");
        Intent data = new Intent(app, NotifyResidentService.class)
                .putExtra("key_weather_data", weather).putExtra("key_weather_notify_command", 8);
        // Driving create and startCommand directly runs command 8 with this intent, outside the
        // startResident path.
        ServiceController<NotifyResidentService> service =
                Robolectric.buildService(NotifyResidentService.class, data).create().startCommand(0, 1);
        // The state key reads 1 while the service runs and 0 after destroy.
        assertEquals("1", StatisticsUtil.get(app, AppConstants.KEY_RESIDENT_SERVICE_STATE));

        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(13691);
        FrameLayout host = new FrameLayout(app);
        // Applying the RemoteViews into a host shows what the notification displays; the
        // temperature gains a degree sign.
        View content = shown.contentView.apply(app, host);
        assertEquals("25°", ((TextView) content.findViewById(R.id.tv_temperature)).getText().toString());
        assertEquals("北京", ((TextView) content.findViewById(R.id.tv_weather_location)).getText().toString());
        // command 8 books the next update in 30 minutes
        assertNotNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());

        service.destroy();
        assertEquals("0", StatisticsUtil.get(app, AppConstants.KEY_RESIDENT_SERVICE_STATE));
    }

    @Test
    public void silenceMusicPlaysOnlyWhileTheScreenIsOff() throws Exception {
        // Every source reports a 1000 ms duration with no preparation delay, so the player can
        // start at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Application app = RuntimeEnvironment.getApplication();
        SilenceMusicService service = Robolectric.buildService(SilenceMusicService.class).create().startCommand(0, 1).get();
        // mediaPlayer is private and read by reflection; renaming the field breaks this test.
        Field field = SilenceMusicService.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        MediaPlayer player = (MediaPlayer) field.get(service);
        assertTrue(player.isPlaying());

        // The service listens for these custom actions, not the system screen broadcasts; idling
        // the main looper delivers each one before the check.
        app.sendBroadcast(new Intent("_ACTION_SCREEN_ON"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(player.isPlaying());
        app.sendBroadcast(new Intent("_ACTION_SCREEN_OFF"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());
    }
}
