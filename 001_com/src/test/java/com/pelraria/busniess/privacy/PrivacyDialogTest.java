/*
 * Tests PrivacyDialog and PrivacyPolicyTipsDialog on a BaseActivity. Views are clicked by id, and
 * later() moves looper time past the dialogs' delays and ButterKnife's click debouncing. Callbacks
 * append to calls, so both the order and the number of calls can be asserted as one string.
 */
package com.pelraria.busniess.privacy;

import android.content.Intent;
import android.os.Looper;

import com.alvotro.content.main.view.dialog.PrivacyPolicyTipsDialog;
import com.pelraria.business.app.base.BaseActivity;
import com.songwo.pig.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogTest {

    private BaseActivity activity;
    private final StringBuilder calls = new StringBuilder();

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // ButterKnife re-enables taps from the main looper; a test that ended before that leaves them off
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /**
     * Advancing looper time runs posted and delayed work, including ButterKnife's re-enabling of
     * taps.
     */
    private static void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void agreeTicksTheBoxThenAgreesAndRefuseKeepsTheDialog() {
        PrivacyDialog dialog = new PrivacyDialog(activity, R.style.dialog_style);
        dialog.setListener(new PrivacyDialog.Listener() {
            public void onAgree() { calls.append("agree;"); }
            public void onRefuse() { calls.append("refuse;"); }
        });
        dialog.show();
        later(600);
        // Refuse (tl) reports at once, and the dialog stays up.
        dialog.findViewById(R.id.tl).performClick();
        assertEquals("refuse;", calls.toString());
        assertTrue(dialog.isShowing());

        later(600);
        // Agree (l0) first ticks the jd box; the agree callback fires only after 500 ms more of
        // looper time.
        dialog.findViewById(R.id.l0).performClick();
        assertTrue(dialog.findViewById(R.id.jd).isSelected());
        assertEquals("refuse;", calls.toString());
        later(500);
        assertEquals("refuse;agree;", calls.toString());
        // a tap within 500 ms of the last is dropped
        dialog.findViewById(R.id.l0).performClick();
        dialog.findViewById(R.id.l0).performClick();
        assertEquals("refuse;agree;agree;", calls.toString());
    }

    @Test
    public void policyTipsLinksOpenPagesAndConfirmCloses() {
        PrivacyPolicyTipsDialog dialog = new PrivacyPolicyTipsDialog(activity, R.style.dialog_style)
                .setConfirmListener(() -> calls.append("confirm;"));
        dialog.show();
        later(600);
        // th opens CommonWebActivity with a url ending in /h5/agreement.
        dialog.findViewById(R.id.th).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.alvotro.content.commonweb.view.activity.CommonWebActivity", page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("/h5/agreement"));

        later(600);
        // Confirm (bs) dismisses the dialog and calls the confirm listener.
        dialog.findViewById(R.id.bs).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("confirm;", calls.toString());
    }
}
