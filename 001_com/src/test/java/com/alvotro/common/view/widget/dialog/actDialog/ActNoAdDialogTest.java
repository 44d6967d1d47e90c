/*
 * Checks the no-ad reward popup. The helper open builds it with a coin reward and a callback that
 * logs each close or confirm into calls, so each test can assert which callback fired and how
 * often. With popup_count_down false, the close control shows a countdown starting at 3 and
 * ignores clicks until the main looper has advanced three seconds. With it true, the control shows
 * × at once, and the confirm control closes the popup and logs a click event.
 */
package com.alvotro.common.view.widget.dialog.actDialog;

import android.os.Looper;
import android.widget.TextView;

import com.alvotro.business.analytics.tracker.EventTracker;
import com.alvotro.common.view.widget.dialog.ad.AdDialogData;
import com.alvotro.common.view.widget.dialog.ad.DialogCallback;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.common.storage.prefs.ConfigStore;
import com.songwo.pig.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActNoAdDialogTest {

    private BaseActivity activity;
    /**
     * Callbacks append close; or confirm; here, so a single string records both which one fired
     * and how many times.
     */
    private final StringBuilder calls = new StringBuilder();
    private final DialogCallback callback = new DialogCallback() {
        public void onClose() { calls.append("close;"); }
        public void onConfirm() { calls.append("confirm;"); }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    private ActNoAdDialog open(int coin) {
        AdDialogData data = new AdDialogData();
        data.rewardCoin = coin;
        data.popupType = "popup";
        // bindData and setListener return the dialog itself, so the whole setup chains before
        // showWithAnimation.
        ActNoAdDialog dialog = new ActNoAdDialog(activity).bindData(data).setListener(callback);
        dialog.showWithAnimation();
        return dialog;
    }

    @Test
    public void rewardShowsAndCloseWaitsForTheCountdown() {
        ConfigStore.putBoolean("popup_count_down", false);
        ActNoAdDialog dialog = open(50);
        assertEquals("恭喜获得50金币", ((TextView) dialog.findViewById(R.id.ko)).getText().toString());
        assertEquals("3", ((TextView) dialog.findViewById(R.id.kh)).getText().toString());
        dialog.findViewById(R.id.kh).performClick();
        assertTrue(dialog.isShowing());
        // Advancing the main looper clock by three seconds lets the countdown finish; the earlier
        // click during the countdown left the popup open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        dialog.findViewById(R.id.kh).performClick();
        assertFalse(dialog.isShowing());
        // Only one close was logged, so the click during the countdown did not reach the callback.
        assertEquals("close;", calls.toString());
    }

    @Test
    public void skipConfirmsAndNoCountdownWhenSwitchedOff() {
        ConfigStore.putBoolean("popup_count_down", true);
        ActNoAdDialog dialog = open(8);
        assertEquals("×", ((TextView) dialog.findViewById(R.id.kh)).getText().toString());
        dialog.findViewById(R.id.km).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("confirm;", calls.toString());
        List<String> events = EventTracker.getEvents();
        // The message argument prints the whole event list on failure; only the last event is
        // checked, by its prefix and its suffix.
        assertTrue(events.toString(), events.get(events.size() - 1).startsWith("1000400|") && events.get(events.size() - 1).endsWith("|click"));
    }
}
