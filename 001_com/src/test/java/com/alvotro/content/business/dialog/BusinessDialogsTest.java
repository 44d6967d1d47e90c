/*
 * Robolectric tests that open business dialogs on a bare BaseActivity, with no server, and tap
 * their buttons. Each test checks the dismissal, the text built from the given values, and the
 * last event EventTracker recorded. setUp re-enables ButterKnife's static click guard before each
 * test. click idles the main looper on both sides of performClick, so posted work runs before and
 * after the tap.
 */
package com.alvotro.content.business.dialog;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alvotro.business.analytics.tracker.EventTracker;
import com.alvotro.content.business.bean.TempPigInfo;
import com.pelraria.business.app.base.BaseActivity;
import com.songwo.pig.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BusinessDialogsTest {

    private BaseActivity activity;
    /**
     * Collects what the listener ran, so the test can see that the caller's callback fired.
     */
    private final StringBuilder calls = new StringBuilder();

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // ButterKnife re-enables taps from the main looper; a test that ended before that leaves them off
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    private static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String lastEvent() {
        List<String> events = EventTracker.getEvents();
        // The last recorded event; get(-1) throws if no event was tracked.
        return events.get(events.size() - 1);
    }

    @Test
    public void fivePigPromptButtonCallsTheCaller() {
        final FivePigDialog.Builder builder = new FivePigDialog.Builder(activity).build();
        // The listener dismisses the builder itself and records the call, and the asserts then
        // check both.
        builder.setButtonClickListener(v -> {
            builder.dismiss();
            calls.append("unlock");
        }).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.c7));
        assertFalse(dialog.isShowing());
        assertEquals("unlock", calls.toString());

        // build(5) prints 5.0%, so the number is shown as a decimal with its fraction.
        new FivePigUnlockResultDialog.Builder(activity).build(5).show();
        assertEquals("解锁全球分红猪，我的分红猪进度+5.0%",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv)).getText().toString());
    }

    @Test
    public void tempPigShowsValueAndDurationAndTracksItsMode() {
        TempPigInfo info = new TempPigInfo();
        // 12345 is shown as 1.23元 (12345 / 10000 to two decimals), and 86400 s as 1天 and 24:00:00.
        info.tmpbonus = 12345;
        info.tmptime = 86400;
        // Mode 3 must appear as a pipe-bounded field in the event logged when c6 is tapped.
        info.mode = 3;
        new TempPigDialog.Builder(activity).build(info).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String tips = ((TextView) dialog.findViewById(R.id.tv)).getText().toString()
                + ((TextView) dialog.findViewById(R.id.tu)).getText();
        assertTrue(tips, tips.contains("恭喜获得价值1.23元的1天分红猪"));
        assertTrue(tips, tips.contains("24:00:00"));
        click(dialog.findViewById(R.id.c6));
        assertFalse(dialog.isShowing());
        // Events are pipe-joined strings, with the id 1000236 first and the mode as one of the
        // fields.
        assertTrue(lastEvent(), lastEvent().startsWith("1000236|") && lastEvent().contains("|3|"));
    }

    @Test
    public void profitPigDialogsTrackTheirButtons() {
        new ProfitPigQuestDescDialog.Builder(activity).build().show();
        Dialog rules = ShadowDialog.getLatestDialog();
        click(rules.findViewById(R.id.s_));
        assertFalse(rules.isShowing());
        // The rules dialog logs 1000211, and its event ends with click.
        assertTrue(lastEvent(), lastEvent().startsWith("1000211|") && lastEvent().endsWith("|click"));

        new ProfitPigReceiveDialog.Builder(activity).build().show();
        Dialog received = ShadowDialog.getLatestDialog();
        click(received.findViewById(R.id.t_));
        assertFalse(received.isShowing());
        assertTrue(lastEvent(), lastEvent().startsWith("1000212|"));

        new ProblemDialog.Builder(activity).build().show();
        Dialog problem = ShadowDialog.getLatestDialog();
        click(problem.findViewById(R.id.ge));
        assertFalse(problem.isShowing());
    }
}
