/*
 * Robolectric tests for LuckBubbleView. Before each test an in-process StubServer is started on a
 * free port, the process-wide AccountManager is logged out, and a bare Activity is built to host a
 * fresh bubble; the server is stopped afterwards. One test feeds BubbleData values and checks the
 * bubble's visibility, count text and hint. The other taps the bubble twice. Logged out, the tap
 * should start LoginPigActivity. Logged in, waitFor polls until the claim round trip hides the
 * bubble and the server store holds the claim.
 */
package com.pelraria.busniess.walk.view;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.busniess.login.view.activity.LoginPigActivity;
import com.pelraria.busniess.walk.view.bean.BubbleData;
import com.songwo.pig.R;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LuckBubbleViewTest {

    private StubServer server;
    private Application app;
    private Activity activity;
    private LuckBubbleView bubble;

    @Before
    public void setUp() throws Exception {
        // Port 0 asks for any free port.
        server = StubServer.withAllRoutes().start(0);
        app = RuntimeEnvironment.getApplication();
        // The account manager is one instance for the process, so a login saved by the tap test
        // would otherwise carry into later tests.
        AccountManager.getInstance(app).logout();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        bubble = new LuckBubbleView(activity);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls up to 250 times with 20 ms sleeps, about 5 s in all. Each round drains the paused main
     * looper before checking, so callbacks posted from the HTTP thread get to run. On timeout it
     * returns false rather than throwing, so callers assert on the result.
     */
    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    @Test
    public void showsTheBubbleByTypeAndHidesWithoutACount() {
        bubble.setDataCheckToShow(new BubbleData(4, 8));
        assertEquals(View.VISIBLE, bubble.getVisibility());
        assertEquals("8", ((TextView) bubble.findViewById(R.id.tv_bubble_count)).getText().toString());
        assertEquals(View.VISIBLE, bubble.findViewById(R.id.tv_bubble_hint).getVisibility());
        // With the same count of 8, type 3 shows a question mark instead of the number and hides
        // the hint, where type 4 showed both.
        bubble.setDataCheckToShow(new BubbleData(3, 8));
        assertEquals(" ？", ((TextView) bubble.findViewById(R.id.tv_bubble_count)).getText().toString());
        assertEquals(View.GONE, bubble.findViewById(R.id.tv_bubble_hint).getVisibility());
        // A zero count hides the bubble whatever its type, and null data hides it too.
        bubble.setDataCheckToShow(new BubbleData(1, 0));
        assertEquals(View.GONE, bubble.getVisibility());
        bubble.setDataCheckToShow(null);
        assertEquals(View.GONE, bubble.getVisibility());
    }

    @Test
    public void aTapClaimsTheRewardWhenLoggedInElseOpensTheLogin() throws Exception {
        bubble.setDataCheckToShow(new BubbleData(2, 5));
        bubble.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginPigActivity.class.getName(), next.getComponent().getClassName());

        // After the login, the same tap goes to the server instead. The claim list is stored under
        // "bubbles." plus the user id, and its first entry keeps the bubble's type, 2.
        AccountManager.getInstance(app).saveLogin("u9", "tok", "13800000000");
        bubble.performClick();
        assertTrue(waitFor(() -> bubble.getVisibility() == View.GONE));
        assertEquals("领取成功 +5", ShadowToast.getTextOfLatestToast());
        JSONArray claims = (JSONArray) server.store.get("bubbles.u9");
        assertEquals(2, claims.getJSONObject(0).getInt("type"));
    }
}
