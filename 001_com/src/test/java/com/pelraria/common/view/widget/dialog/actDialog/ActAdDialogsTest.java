/*
 * Robolectric tests of the ad pop-up dialogs: PigDialog1, PigDialog2, PigDialog3, PigDialog5 and
 * BaseVideoActDia. Each test binds an AdDialogData and the shared callback, then shows an ad
 * fetched from the in-process StubServer through loadHouseAd. It then clicks views and checks the
 * texts, the callback record in calls, and the last EventTracker events. setUp starts the server,
 * builds a BaseActivity host, initialises SdkManager with its Application and stores
 * popup_count_down as false.
 */
package com.pelraria.common.view.widget.dialog.actDialog;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alvotro.business.analytics.tracker.EventTracker;
import com.alvotro.common.view.widget.dialog.actDialog.BaseVideoActDia;
import com.alvotro.common.view.widget.dialog.ad.AdDialogData;
import com.alvotro.common.view.widget.dialog.ad.DialogCallback;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.common.storage.prefs.ConfigStore;
import com.songwo.pig.R;
import com.xyz.sdk.e.display.DisplayConfig;
import com.xyz.sdk.media.SdkManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import stub.server.StubServer;

import static com.songwo.pig.sdk.SdkTestSupport.loadHouseAd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActAdDialogsTest {

    private StubServer server;
    private BaseActivity activity;
    /**
     * Each callback appends its name and a semicolon, so the string records both which callbacks
     * ran and in what order; a single close gives "close;".
     */
    private final StringBuilder calls = new StringBuilder();
    private final DialogCallback callback = new DialogCallback() {
        public void onClose() { calls.append("close;"); }
        public void onConfirm() { calls.append("confirm;"); }
    };

    @Before
    public void setUp() throws Exception {
        server = StubServer.withAllRoutes().start(0);
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        SdkManager.init(activity.getApplication());
        ConfigStore.putBoolean("popup_count_down", false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Sets only rewardCoin, popupType, myCoin and myRmb; every other field keeps AdDialogData's
     * default.
     */
    private static AdDialogData data(int coin, int myCoin, double myRmb) {
        AdDialogData data = new AdDialogData();
        data.rewardCoin = coin;
        data.popupType = "popup";
        data.myCoin = myCoin;
        data.myRmb = myRmb;
        return data;
    }

    private static String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void pigDialogShowsRewardAndTheHouseAdThenClosesAfterTheCountdown() throws Exception {
        PigDialog1 dialog = new PigDialog1(activity);
        dialog.bindData(data(50, 12345, 1.234)).setListener(callback);
        // No idle here: the pop-up's endless animations let the paused looper's idle() run on
        // past the close's countdown.
        dialog.showAd(loadHouseAd("popup"), new DisplayConfig());

        assertTrue(dialog.isShowing());
        assertEquals("恭喜获得50金币", text(dialog, R.id.lx));
        // 12345 coins are shown grouped as 12,345, and 1.234 is shown with two decimals as 1.23.
        // The message argument prints the actual text if the check fails.
        assertTrue(text(dialog, R.id.q0), text(dialog, R.id.q0).endsWith(" 12,345≈1.23元"));
        assertEquals("Stand-in ad: popup", text(dialog, R.id.adv_title_view));

        // The first click on cs lands during the close countdown and leaves the dialog open. After
        // three seconds of looper time the same click closes it, calls onClose once and logs close
        // as the last event.
        dialog.findViewById(R.id.cs).performClick();
        assertTrue("the close waits for its countdown", dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        dialog.findViewById(R.id.cs).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("close;", calls.toString());
        List<String> events = EventTracker.getEvents();
        assertTrue(events.toString(), events.get(events.size() - 1).endsWith("|close"));
    }

    @Test
    public void adClickIsReportedAndConfirmEndsWithoutACloseReport() throws Exception {
        PigDialog3 dialog = new PigDialog3(activity);
        dialog.bindData(data(8, 0, 0)).setListener(callback);
        dialog.showAd(loadHouseAd("popup"), new DisplayConfig());
        shadowOf(Looper.getMainLooper()).idle();
        // With myCoin 0 the q0 line is GONE.
        assertEquals("no coins: no money line", View.GONE, dialog.findViewById(R.id.q0).getVisibility());

        dialog.findViewById(R.id.adv_action_view).performClick();
        List<String> events = EventTracker.getEvents();
        assertTrue(events.toString(), events.get(events.size() - 1).endsWith("|adclick"));

        // A click on j9 closes the dialog through onConfirm alone. The last event ends in click,
        // and the event before it is not a close.
        dialog.findViewById(R.id.j9).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("confirm;", calls.toString());
        events = EventTracker.getEvents();
        assertTrue(events.toString(), events.get(events.size() - 1).endsWith("|click"));
        assertFalse(events.toString(), events.get(events.size() - 2).endsWith("|close"));
    }

    @Test
    public void pigDialogsMoveTheirRootByTheirOwnMargins() {
        // The anonymous subclass overrides createLayoutParams with zero-sized params, which gives
        // a baseline bottom margin of 0 to compare the other dialogs against.
        int base = ((FrameLayout.LayoutParams) new PigDialog1(activity) {
            @Override
            protected FrameLayout.LayoutParams createLayoutParams() {
                return new FrameLayout.LayoutParams(0, 0);
            }
        }.findViewById(com.kwad.sdk.R.id.root).getLayoutParams()).bottomMargin;
        // PigDialog2's root bottom margin is compared with a_2.a(12); PigDialog5's bottom and
        // right margins are both compared with a_2.a(20).
        int twelve = ((FrameLayout.LayoutParams) new PigDialog2(activity).findViewById(com.kwad.sdk.R.id.root).getLayoutParams()).bottomMargin;
        FrameLayout.LayoutParams five = (FrameLayout.LayoutParams) new PigDialog5(activity).findViewById(com.kwad.sdk.R.id.root).getLayoutParams();
        assertEquals(0, base);
        assertEquals(android.support.shadow.utils.a_2.a(12), twelve);
        assertEquals(android.support.shadow.utils.a_2.a(20), five.bottomMargin);
        assertEquals(android.support.shadow.utils.a_2.a(20), five.rightMargin);
    }

    @Test
    public void videoDialogMultipliesTheRewardAndItsContentConfirms() throws Exception {
        final String[] shown = new String[1];
        // The anonymous subclass supplies the layout and captures title and countText in
        // onRewardReady, so the reward text can be checked after the looper idles.
        BaseVideoActDia dialog = new BaseVideoActDia(activity) {
            @Override
            protected int getLayoutId() {
                return R.layout.bn;
            }

            @Override
            protected void onRewardReady() {
                shown[0] = title + "|" + countText;
            }
        };
        AdDialogData data = data(30, 0, 0);
        // A multiple of "0" is replaced by 2, so 30 coins become 60 in the title and the count
        // text reads 2.
        data.multiple = "0";
        dialog.bindData(data).setListener(callback);
        dialog.showAd(loadHouseAd("popup"), new DisplayConfig());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a multiple of 0 falls back to 2", "看视频领60金币|2", shown[0]);
        // A click on the content view confirms rather than closes, so calls records only confirm.
        dialog.findViewById(com.kwad.sdk.R.id.content).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("confirm;", calls.toString());
    }
}
