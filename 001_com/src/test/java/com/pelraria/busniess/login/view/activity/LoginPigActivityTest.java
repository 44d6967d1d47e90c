/*
 * Robolectric tests of the login screen's phone-code flow against a StubServer, whose store map
 * lets the tests read SMS codes and seed server state. setUp clears any login held by the
 * process-wide AccountManager, turns butterknife's shared click debounce back on and builds the
 * screen; tearDown takes the screen through destroy and stops the server. The helpers chain:
 * openPhoneDialog clicks view ux and returns the latest dialog, askCode fills the phone and waits
 * for the sent toast, and submit fills the code and presses view c6. The tests cover a good login,
 * bad phones, a wrong code, the captcha after repeated wrong codes, and an account held by another
 * device.
 */
package com.pelraria.busniess.login.view.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ishumei.sdk.captcha.SmCaptchaWebView;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.util.DeviceUtils;
import com.pelraria.busniess.pig.activity.MainPigH5Activity;
import com.songwo.pig.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginPigActivityTest {

    private StubServer server;
    private LoginPigActivity activity;
    private org.robolectric.android.controller.ActivityController<LoginPigActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = StubServer.withAllRoutes().start(0);
        // the account manager is one instance for the process: forget a login left by another test
        AccountManager.getInstance(RuntimeEnvironment.getApplication()).logout();
        // DebouncingOnClickListener keeps a static enabled flag that each click clears and a
        // posted task sets again, so a test ending before that task runs would leave later clicks
        // ignored.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        controller = Robolectric.buildActivity(LoginPigActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // the screen leaves the app's screen list, which the launcher reads
        controller.pause().stop().destroy();
        server.stop();
    }

    /**
     * Polls up to 500 times, 20 ms apart, for about 10 s, draining the main looper before each
     * check; on timeout it returns false and leaves the decision to the caller.
     */
    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    private Dialog openPhoneDialog() throws Exception {
        activity.findViewById(R.id.ux).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Opens the phone dialog, asks the server for a code for the phone and waits for the app to have the answer. */
    private Dialog askCode(String phone) throws Exception {
        Dialog dialog = openPhoneDialog();
        ((EditText) dialog.findViewById(R.id.du)).setText(phone);
        dialog.findViewById(R.id.rn).performClick();
        // The sent toast appears only after the server has answered, so the code is in the store
        // when askCode returns.
        assertTrue(waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast())));
        return dialog;
    }

    private void submit(Dialog dialog, String code) {
        ((EditText) dialog.findViewById(R.id.ds)).setText(code);
        dialog.findViewById(R.id.c6).performClick();
    }

    @Test
    public void phoneLoginWithCodeSavesTheAccountAndEndsOnTheMainPage() throws Exception {
        Dialog dialog = openPhoneDialog();
        assertEquals("获取验证码", ((TextView) dialog.findViewById(R.id.rn)).getText().toString());
        ((EditText) dialog.findViewById(R.id.du)).setText("13800000000");
        dialog.findViewById(R.id.rn).performClick();
        // The request is asynchronous; the server stores the code under "sms." + phone and the
        // purpose under "sms.type." + phone, here "login".
        assertTrue(waitFor(() -> server.store.containsKey("sms.13800000000")));
        assertEquals("login", server.store.get("sms.type.13800000000"));

        ((EditText) dialog.findViewById(R.id.ds)).setText(String.valueOf(server.store.get("sms.13800000000")));
        // String.valueOf turns the stored code into text whatever type the store holds it as.
        dialog.findViewById(R.id.c6).performClick();
        // Login ends by starting the next screen; peek leaves that intent queued for
        // getNextStartedActivity below.
        assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        assertEquals("欢迎来到养猪场", ShadowToast.getTextOfLatestToast());

        AccountManager account = AccountManager.getInstance(RuntimeEnvironment.getApplication());
        // The server derives ids from the phone: account acc-13800000000, and the token tok-
        // followed by that id.
        assertEquals("acc-13800000000", account.getUserId());
        assertEquals("13800000000", account.getMobile());
        assertEquals("tok-acc-13800000000", account.getLoginToken());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainPigH5Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyOrMalformedPhoneIsRefusedWithoutAsking() throws Exception {
        Dialog dialog = openPhoneDialog();
        // With the phone field empty, pressing rn is refused at once with the toast, so no wait is
        // needed.
        dialog.findViewById(R.id.rn).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.du)).setText("2380000000");
        ((EditText) dialog.findViewById(R.id.ds)).setText("1234");
        // A ten-digit number starting with 2 must fail the phone check; the looper is drained so
        // the text changes are handled before the press.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.c6).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // The sleep and idle give any request time to reach the server, so the empty set of sms
        // keys means that none was sent.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.store.keySet().stream().noneMatch(k -> k.startsWith("sms.")));
        assertFalse(AccountManager.getInstance(RuntimeEnvironment.getApplication()).isLoggedIn());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void wrongCodeIsRefusedByTheServerAndTheLoginScreenStays() throws Exception {
        submit(askCode("13900000000"), "000000");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(AccountManager.getInstance(RuntimeEnvironment.getApplication()).isLoggedIn());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void repeatedWrongCodesBringTheCaptcha() throws Exception {
        Dialog dialog = askCode("13600000000");
        // Three wrong codes are sent one at a time, and each waits for a new toast so the next
        // submit follows the server's answer.
        for (int i = 0; i < 3; i++) {
            int shown = ShadowToast.shownToastCount();
            submit(dialog, "000000");
            assertTrue(waitFor(() -> ShadowToast.shownToastCount() > shown));
        }
        // even the right code now asks for the captcha first
        submit(dialog, String.valueOf(server.store.get("sms.13600000000")));
        // The login dialog closes and the captcha dialog replaces it; its captcha web view sits
        // two levels inside the content view.
        assertTrue(waitFor(() -> !dialog.isShowing()));
        Dialog captcha = ShadowDialog.getLatestDialog();
        assertTrue(captcha.isShowing());
        ViewGroup content = captcha.findViewById(android.R.id.content);
        assertTrue(((ViewGroup) content.getChildAt(0)).getChildAt(0) instanceof SmCaptchaWebView);
        assertFalse(AccountManager.getInstance(RuntimeEnvironment.getApplication()).isLoggedIn());
        // a passed captcha brings the login back, and the same code now signs in
        ((ViewGroup) content.getChildAt(0)).getChildAt(0).performClick();
        // The test expects a click on the captcha view to bring the login dialog back with the
        // code still in its field, so pressing c6 alone then signs in.
        assertTrue(waitFor(() -> dialog.isShowing()));
        dialog.findViewById(R.id.c6).performClick();
        assertTrue(waitFor(() -> AccountManager.getInstance(RuntimeEnvironment.getApplication()).isLoggedIn()));
    }

    @Test
    public void accountSignedInOnAnotherDeviceAsksAndTheConfirmSignsIn() throws Exception {
        // Seeding device.<account id> with another value makes the server report the account as
        // held elsewhere; the id follows the acc- plus phone pattern.
        server.store.put("device.acc-13700000000", "another-device");
        Dialog dialog = askCode("13700000000");
        submit(dialog, String.valueOf(server.store.get("sms.13700000000")));
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        // Confirming the alert signs in anyway, after which the server stores this device's id for
        // the account.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));

        assertEquals("acc-13700000000", AccountManager.getInstance(RuntimeEnvironment.getApplication()).getUserId());
        assertEquals(DeviceUtils.getDeviceId(), server.store.get("device.acc-13700000000"));
    }
}
