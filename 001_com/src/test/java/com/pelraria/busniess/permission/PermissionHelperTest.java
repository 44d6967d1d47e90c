/*
 * Tests PermissionHelper under Robolectric: the privacy dialog that comes before the app
 * permissions, the path where everything is already granted, and the separate location request
 * with its fallback to the settings page. Each test drives dialogs by clicking views by id and
 * idling the main looper. Callbacks record their names in calls, so the order in which they fire
 * can be asserted. The stored privacy flag and the shadow application's granted permissions decide
 * which path checkPrivacy takes. Before each click the clock is moved forward so that ClickUtils
 * accepts the click.
 */
package com.pelraria.busniess.permission;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.pelraria.business.common.storage.prefs.ConfigStore;
import com.songwo.pig.R;
import com.xm.xmcommon.XmCommonManager;

import com.alvotro.lib.common.util.ClickUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {

    private Activity activity;
    /**
     * Callback names in the order they fired; JUnit creates a new test instance for each test, so
     * the list starts empty every time.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        // Points nativeLibraryDir at the app's files directory, which is a path that exists in the
        // Robolectric sandbox.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getFilesDir().getAbsolutePath();
        // the click guard keeps its last click across tests while the clock starts over
        while (!ClickUtils.isValidClick()) {
            // Jumps an hour at a time until the interval since the guard's kept last click has
            // passed.
            ShadowSystemClock.advanceBy(Duration.ofHours(1));
        }
        // setup() runs the activity through create, start and resume, so dialogs have a resumed
        // activity to attach to.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The one-second advance keeps consecutive clicks apart for ClickUtils, and idling runs any
     * work the click posted.
     */
    private void click(Dialog dialog, int id) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void privacyAgreedThenTheDeniedAppPermissionsAreAskedFor() {
        // The first callback runs once the privacy terms are agreed. The second runs only once the
        // app permissions are granted.
        PermissionHelper.checkPrivacy(activity, () -> calls.add("privacy"), () -> calls.add("permissions"));
        // Advances 300 ms of looper time, after which the privacy dialog is expected to be
        // showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());

        // refusing keeps the dialog
        click(privacy, R.id.tl);
        assertEquals(activity.getString(R.string.privacy_refuse_tip), ShadowToast.getTextOfLatestToast());
        assertTrue(privacy.isShowing());
        assertTrue(calls.isEmpty());

        // Agreeing, then 500 ms of looper time, lets the dismissal and the follow-on work run
        // before the checks.
        click(privacy, R.id.l0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(privacy.isShowing());
        // Agreeing stores false under this key; the second test sets the same false value to skip
        // the dialog.
        assertFalse(ConfigStore.getBoolean("key_show_bdd_privacy_policy", true));
        assertTrue(XmCommonManager.getInstance().isStarted());
        // phone state and storage are denied: they are asked for, the callback waits
        assertEquals(Arrays.asList("privacy"), calls);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // App permissions use request code 1000. The location request uses 1002 and the settings
        // page uses 1001.
        assertEquals(1000, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                request.requestedPermissions);
        assertTrue(ConfigStore.getLong("checkPermission_time", 0L) > 0);
        // Still false, because nothing granted the requested permissions on the shadow
        // application.
        assertFalse(PermissionHelper.checkPermissions(activity));
    }

    @Test
    public void grantedPermissionsGoStraightOn() {
        // With privacy already agreed and all four permissions granted, every callback fires at
        // once, in call order, and no permission request is made.
        ConfigStore.putBoolean("key_show_bdd_privacy_policy", false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        PermissionHelper.checkPrivacy(activity, () -> calls.add("privacy"), () -> calls.add("permissions"));
        PermissionHelper.requestLocationPermission(activity, () -> calls.add("location"));
        assertEquals(Arrays.asList("privacy", "permissions", "location"), calls);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertTrue(PermissionHelper.checkPermissions(activity));
    }

    @Test
    public void locationIsAskedForApartAndADenialLeadsToTheAppSettings() {
        // Location is not granted here, so it is requested with code 1002 and the callback is held
        // back.
        PermissionHelper.requestLocationPermission(activity, () -> calls.add("location"));
        assertEquals(1002, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertTrue(calls.isEmpty());

        // denied for good (no rationale to show): confirming opens this app's settings page
        PermissionHelper.handlePermissionDenied(activity);
        Dialog rationale = ShadowDialog.getLatestDialog();
        click(rationale, R.id.permission_rationale_confirm);
        assertFalse(rationale.isShowing());
        // The settings page is opened for a result, with request code 1001.
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1001, settings.requestCode);
        Intent intent = settings.intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:" + activity.getPackageName(), intent.getDataString());
    }
}
