/*
 * Tests MobileLoginView's sign-in by code against a StubServer: R.id.e3 takes the phone number,
 * R.id.ro asks for a code, R.id.e6 takes the code and R.id.sf signs in. The issued code is read
 * back from server.store under "sms." plus the phone number. Each click first advances the shadow
 * clock by one second so ClickUtils' guard accepts it. After repeated wrong codes a captcha
 * R.id.m9 appears, and the sign-in is refused on the device until the captcha is tapped.
 */
package com.alvotro.content.login.view.widget;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.pelraria.business.app.account.manager.AccountManager;
import com.songwo.pig.R;

import org.junit.After;
import com.alvotro.lib.common.util.ClickUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MobileLoginViewTest {

    private static final String PHONE = "13800138000";

    private StubServer server;
    private Activity activity;
    private MobileLoginView view;

    @Before
    public void setUp() throws Exception {
        server = StubServer.withAllRoutes().start(0);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the click guard keeps its last click across tests while the clock starts over
        while (!ClickUtils.isValidClick()) {
            // Advancing the clock an hour at a time until isValidClick passes puts enough time
            // after whatever click an earlier test recorded.
            ShadowSystemClock.advanceBy(Duration.ofHours(1));
        }
        // signed out (the account manager outlives a test)
        AccountManager.getInstance(activity).saveLogin("", "", "");
        view = new MobileLoginView(activity);
        activity.setContentView(view);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void click(int id) {
        // One second per click keeps consecutive clicks far enough apart for the guard to accept
        // each one.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.findViewById(id).performClick();
    }

    private void type(int id, String text) {
        ((EditText) view.findViewById(id)).setText(text);
    }

    /**
     * Checks the condition every 20 ms while idling the looper, and returns without failing once
     * five seconds of wall time pass.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void codeThenSignInSavesTheAccountAndCloses() throws Exception {
        // The view starts out GONE, but the test still drives it through its child views.
        assertEquals(View.GONE, view.getVisibility());
        // ten digits: no code is asked for
        type(R.id.e3, "1380013800");
        click(R.id.ro);
        // With only ten digits no request should go out, so a short fixed wait is enough before
        // checking that no code was stored.
        Thread.sleep(200);
        assertNull(server.store.get("sms.1380013800"));

        type(R.id.e3, PHONE);
        click(R.id.ro);
        // The code button is disabled once the request succeeds, which signals that the code is
        // now in the server store.
        await(() -> !view.findViewById(R.id.ro).isEnabled());
        String code = (String) server.store.get("sms." + PHONE);
        // The server stores codes four characters long.
        assertEquals(4, code.length());
        assertFalse(view.findViewById(R.id.ro).isEnabled());

        type(R.id.e6, code);
        click(R.id.sf);
        await(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertTrue(AccountManager.getInstance(activity).isLoggedIn());
    }

    @Test
    public void repeatedWrongCodesBringTheCaptchaWhichMustPassFirst() throws Exception {
        type(R.id.e3, PHONE);
        click(R.id.ro);
        await(() -> server.store.get("sms." + PHONE) != null);
        String code = (String) server.store.get("sms." + PHONE);
        RelativeLayout captcha = view.findViewById(R.id.m9);
        // Picks a code that surely differs from the real one: "1111" if the real code is "0000",
        // otherwise "0000".
        type(R.id.e6, "0000".equals(code) ? "1111" : "0000");
        // Up to four wrong attempts, each waiting for either a toast or the captcha; the loop
        // stops as soon as the captcha shows.
        for (int i = 0; i < 4 && captcha.getVisibility() != View.VISIBLE; i++) {
            ShadowToast.reset();
            click(R.id.sf);
            await(() -> ShadowToast.getLatestToast() != null || captcha.getVisibility() == View.VISIBLE);
        }
        assertEquals(View.VISIBLE, captcha.getVisibility());

        // not passed yet: refused on the device
        ShadowToast.reset();
        click(R.id.sf);
        // Checked with no idle or wait, so the refusal happens synchronously inside the click
        // handler.
        assertEquals(activity.getString(R.string.ce), ShadowToast.getTextOfLatestToast());

        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the captcha's first child passes it, after which the correct code signs in.
        captcha.getChildAt(0).performClick();
        type(R.id.e6, code);
        click(R.id.sf);
        await(activity::isFinishing);
        assertTrue(AccountManager.getInstance(activity).isLoggedIn());
    }
}
