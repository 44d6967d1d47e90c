/*
 * Robolectric tests of WelcomeActivity's start flow against an in-process StubServer: the privacy
 * dialog on a cold start, then the hand-off to the login screen or the main screen. setUp resets
 * process-wide state the activity depends on. Each test grants the start permissions before
 * building the activity, so the flow finds them already granted. ConfigStore flags both drive the
 * flow and record it: the privacy flag decides whether the dialog appears, and the first-open,
 * location-stamp and visitor keys show which steps ran. HTTP answers arrive on other threads, so
 * nextScreen alternates looper idling with short sleeps.
 */
package com.pelraria.busniess.welcome;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.util.DeviceUtils;
import com.pelraria.business.common.storage.prefs.ConfigStore;
import com.pelraria.busniess.login.view.activity.LoginPigActivity;
import com.pelraria.busniess.pig.activity.MainPigH5Activity;
import com.pelraria.busniess.privacy.PrivacyDialog;
import com.songwo.pig.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.withAllRoutes().start(0);
        // a device gives the app a native library folder; the image pipeline's loader reads it
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getFilesDir().getAbsolutePath();
        // the account manager is one instance for the process: forget a login left by another test
        AccountManager.getInstance(RuntimeEnvironment.getApplication()).logout();
        // butterknife's DebouncingOnClickListener keeps a static enabled flag that a click turns
        // off until a posted reset runs. Setting it true through reflection stops a flag left off
        // by an earlier test from swallowing this test's clicks.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Advances the paused main looper's clock by ms, running the delayed posts that fall due in
     * that span, such as the dialog's delayed show.
     */
    private static void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the looper until the welcome screen started another screen (HTTP answers come from other threads). */
    private static Intent nextScreen(WelcomeActivity activity) throws InterruptedException {
        // Up to 500 rounds of 20 ms, about 10 s. peek rather than get leaves the intent queued,
        // and null means no screen was started in time.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).peekNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static void grantStartPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        // These four permissions are granted before the activity is built, so the start flow finds
        // them already granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void coldStartShowsPrivacyRefuseKeepsItAgreeRunsSdkInitAndGoesOn() {
        grantStartPermissions();
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        later(400);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog);
        assertTrue(dialog.isShowing());

        // A click on tl keeps the dialog showing, toasts privacy_refuse_tip and leaves the privacy
        // flag at its default of true, so the refusal stores nothing.
        dialog.findViewById(R.id.tl).performClick();
        assertTrue(dialog.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.privacy_refuse_tip), ShadowToast.getTextOfLatestToast());
        assertTrue(ConfigStore.getBoolean("key_show_bdd_privacy_policy", true));

        later(600);
        // A further 600 ms later, a click on l0 agrees. After another 500 ms the dialog is gone
        // and the privacy flag reads false.
        dialog.findViewById(R.id.l0).performClick();
        later(500);
        assertFalse(dialog.isShowing());
        assertFalse(ConfigStore.getBoolean("key_show_bdd_privacy_policy", true));
        // the SDK set ran (its first-open record) and the start went on to the location prompt's stamp
        assertFalse(ConfigStore.getBoolean("is_app_first_open", true));
        // A positive stamp under requestLocationPermission shows the flow went on past the
        // agreement to the location step.
        assertTrue(ConfigStore.getLong("requestLocationPermission", 0L) > 0);
        controller.get().finish();
    }

    @Test
    public void notLoggedInStartEndsOnTheLoginScreen() throws Exception {
        // With the flag stored as false, the privacy dialog is skipped, as it would be after an
        // earlier agreement.
        ConfigStore.putBoolean("key_show_bdd_privacy_policy", false);
        grantStartPermissions();
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = nextScreen(activity);
        assertNotNull(next);
        assertEquals(LoginPigActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // the visitor judgement was answered and kept: a device the server has not seen is a visitor
        assertTrue(ConfigStore.getBoolean("key_is_judged_visitor", false));
        assertTrue(ShadowToast.showedToast(RuntimeEnvironment.getApplication().getString(R.string.g8)));
    }

    @Test
    public void loggedInStartGoesToTheMainPageAfterTheSplash() throws Exception {
        ConfigStore.putBoolean("key_show_bdd_privacy_policy", false);
        grantStartPermissions();
        AccountManager.getInstance(RuntimeEnvironment.getApplication()).saveLogin("acc-1", "tok-1", "13800000000");
        // Stores this device's id under the account's device key, so the server's device check
        // finds this device already linked to acc-1.
        server.store.put("device.acc-1", DeviceUtils.getDeviceId());
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = nextScreen(activity);
        assertNotNull(next);
        assertEquals(MainPigH5Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("url").endsWith("/h5/pig/index.html"));
        assertTrue(activity.isFinishing());
        // the account signed in on this device before: judged no visitor
        assertTrue(ConfigStore.getBoolean("key_is_judged_visitor", false));
        // Unlike the logged-out start, the g8 string is never toasted here.
        assertFalse(ShadowToast.showedToast(RuntimeEnvironment.getApplication().getString(R.string.g8)));
    }
}
