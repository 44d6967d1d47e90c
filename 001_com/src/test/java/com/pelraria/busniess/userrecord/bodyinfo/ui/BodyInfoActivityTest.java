/*
 * Drives BodyInfoActivity against a StubServer that keeps each user's body record under "body."
 * plus the user id. setUp signs out, and each test signs in when it needs to. waitFor polls
 * because loading and saving finish later on the main looper. One test loads a stored record,
 * edits the weight through the edit dialog and checks the saved record. The other checks that
 * start routes to the login screen and that rows do nothing after a refused load.
 */
package com.pelraria.busniess.userrecord.bodyinfo.ui;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.busniess.login.view.activity.LoginPigActivity;
import com.pelraria.busniess.userrecord.bodyinfo.view.BodyInfoEditDialog;
import com.pelraria.busniess.userrecord.bodyinfo.view.BodyInfoLayout;
import com.songwo.pig.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BodyInfoActivityTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // A fresh server on a free port for each test; tearDown stops it.
        server = StubServer.withAllRoutes().start(0);
        app = RuntimeEnvironment.getApplication();
        AccountManager.getInstance(app).logout();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Up to 250 rounds of about 20 ms each, roughly 5 s. Each round idles first so the condition
     * sees posted results. It returns false on timeout, so the assertTrue around it fails.
     */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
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
    public void showsTheStoredRecordAndSavesAPickedValue() throws Exception {
        AccountManager.getInstance(app).saveLogin("u9", "tok", "13800000000");
        // Height 170 shows as "170cm" and sex 2 as 女. Weight 0 and an empty BMI leave the weight
        // row empty.
        server.store.put("body.u9", new JSONObject().put("sex", 2).put("age", 30).put("height", 170)
                .put("weight", 0).put("bmi", "").put("goal", 8000));
        BodyInfoActivity activity = Robolectric.buildActivity(BodyInfoActivity.class).setup().get();
        final BodyInfoLayout height = activity.findViewById(R.id.b1);
        assertTrue(waitFor(() -> height.getContent().equals("170cm")));
        assertEquals("女", ((BodyInfoLayout) activity.findViewById(R.id.b2)).getContent());
        assertEquals("", ((BodyInfoLayout) activity.findViewById(R.id.b4)).getContent());

        // weight row: the wheel starts at 60kg; OK saves the whole record, BMI included
        activity.findViewById(R.id.b4).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("体重", ((TextView) dialog.findViewById(R.id.body_info_edit_title)).getText().toString());
        dialog.findViewById(R.id.body_info_edit_ok).performClick();
        assertEquals("60kg", ((BodyInfoLayout) activity.findViewById(R.id.b4)).getContent());
        // The save runs asynchronously, so the test waits for the stored weight to change.
        assertTrue(waitFor(() -> ((JSONObject) server.store.get("body.u9")).optInt("weight") == 60));
        JSONObject saved = (JSONObject) server.store.get("body.u9");
        assertEquals(2, saved.getInt("sex"));
        assertEquals(170, saved.getInt("height"));
        assertEquals(8000, saved.getInt("goal"));
        // The saved BMI matches the b0 row: 60 / 1.70² ≈ 20.76, which becomes "20.8".
        assertEquals(((BodyInfoLayout) activity.findViewById(R.id.b0)).getContent(), saved.getString("bmi"));
        assertEquals("20.8", saved.getString("bmi"));
    }

    @Test
    public void startWithoutLoginOpensTheLoginScreenAndNoRecordIsEditableBeforeALoad() throws Exception {
        // Signed out, start routes to LoginPigActivity with login_from 7.
        BodyInfoActivity.start(app);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginPigActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7, next.getIntExtra("login_from", 0));

        // the server refuses a signed-out load: the rows stay inert
        BodyInfoActivity activity = Robolectric.buildActivity(BodyInfoActivity.class).setup().get();
        // A dialog shown during the load is dismissed once the server's refusal comes back.
        assertTrue(waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        activity.findViewById(R.id.b4).performClick();
        // No edit dialog appears among all dialogs shown, so the row tap did nothing.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof BodyInfoEditDialog);
        }
    }
}
