/*
 * Robolectric tests for the profile-editing screens, each run against a StubServer started in
 * setUp. setUp signs in through MobileLoginModel: it asks for an SMS code, reads the code the
 * server stored under "sms." plus the phone, and logs in with it. Screens are then driven through
 * click, which moves past the shared double-click guard, and await, which polls a condition while
 * draining the main looper. tearDown logs out and stops the server, so the process-wide
 * AccountManager carries no login into the next test.
 */
package com.alvotro.content.personal;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.TextView;

import com.alvotro.content.login.LoginView;
import com.alvotro.content.login.model.MobileLoginModel;
import com.alvotro.lib.common.util.ClickUtils;
import com.pelraria.business.app.account.manager.AccountManager;
import com.songwo.pig.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileEditsTest {

    private static final String PHONE = "13800000001";

    private StubServer server;
    private AccountManager account;

    @Before
    public void setUp() throws Exception {
        server = StubServer.withAllRoutes().start(0);
        Application app = RuntimeEnvironment.getApplication();
        // AccountManager is fetched through getInstance, so it is shared across tests; that is why
        // tearDown logs it out.
        account = AccountManager.getInstance(app);
        signIn(PHONE);
    }

    /** Signs in by phone through the app's own model: the server keeps the account, the app its identity 1. */
    private void signIn(String phone) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Logging out first lets signIn also be called mid-test, as both tests do to reread what
        // the server kept.
        account.logout();
        MobileLoginModel login = new MobileLoginModel(app, new LoginView.SmsCodeCallback() {
            public void onCodeSent() {
            }

            public void onSendCodeFailed(String msg) {
            }

            public void onSendCodeError(String code, String msg) {
            }
        });
        login.sendSmsCode(phone, "login");
        // sendSmsCode answers asynchronously, so the code exists only once the server has stored
        // it under "sms." + phone; the wait must come before the read on the next line.
        await(() -> server.store.get("sms." + phone) != null);
        // The code is taken straight from the server's store and passed back as the captcha, so no
        // real SMS is needed.
        login.loginWithCaptcha(phone, (String) server.store.get("sms." + phone), "", "0");
        // Sign-in counts as done only when both the login and the identity 1 entry are present,
        // since the tests read the nickname from that entry.
        await(() -> account.isLoggedIn() && account.getThirdLoginInfo(1) != null);
    }

    @After
    public void tearDown() {
        account.logout();
        server.stop();
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        // Polling gives up after 5 s; once the deadline passes with the condition still false, the
        // assertion fails with "timed out".
        long end = System.currentTimeMillis() + 5000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Replies from the server post their results to the main looper, so it is drained on
            // each pass, and the 20 ms sleep gives the server thread time to answer.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** A click past the screens' double-click guard (its last click is static and outlives a test). */
    private static void click(android.view.View view) throws Exception {
        // ClickUtils keeps its last click time in a static field, so a click from an earlier test
        // could make this one look like a double click.
        Field last = ClickUtils.class.getDeclaredField("lastClick");
        last.setAccessible(true);
        last.setLong(null, SystemClock.elapsedRealtime());
        // Robolectric's idleFor also advances SystemClock, so the click below lands 1 s after the
        // time just recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void nicknameIsSavedAndAnEmptyOneRefused() throws Exception {
        EditNickNamePigActivity page = Robolectric.buildActivity(EditNickNamePigActivity.class).setup().get();
        EditText name = (EditText) page.findViewById(R.id.e4);
        // The field starts with the masked phone: for PHONE 13800000001 the first three and last
        // four digits are kept, giving 138****0001.
        assertEquals("138****0001", name.getText().toString());

        click(page.findViewById(R.id.gd));
        assertEquals("", name.getText().toString());
        // With the field emptied, saving is refused: the test expects the R.string.gs toast and
        // the page still open.
        click(page.findViewById(R.id.js));
        assertEquals(page.getString(R.string.gs), ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());

        name.setText("猪猪侠");
        click(page.findViewById(R.id.js));
        // A non-empty name is saved through the server, so the test waits for the page to finish
        // before checking the toast and the stored nickname.
        await(page::isFinishing);
        assertEquals(page.getString(R.string.gm), ShadowToast.getTextOfLatestToast());
        assertEquals("猪猪侠", account.getThirdLoginInfo(1).getNickname());
        // the server keeps it: a new sign-in reads it back
        signIn(PHONE);
        assertEquals("猪猪侠", account.getThirdLoginInfo(1).getNickname());
    }

    @Test
    public void phoneIsBoundWithTheSmsCodeAndAMalformedOneRefused() throws Exception {
        MobileBindPigActivity page = Robolectric.buildActivity(MobileBindPigActivity.class).setup().get();
        EditText mobile = (EditText) page.findViewById(R.id.e3);
        TextView getCode = (TextView) page.findViewById(R.id.ro);

        // A seven-digit number is refused before any request: the server's key for it stays absent
        // and the code view stays enabled.
        mobile.setText("1390000");
        click(getCode);
        await(() -> "请输入正确的手机号".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(getCode.isEnabled());
        assertNull(server.store.get("sms.1390000"));

        String phone = "13900000002";
        mobile.setText(phone);
        click(getCode);
        // The code view turning disabled marks that the request was accepted, so the code is read
        // from the server only after this point.
        await(() -> !getCode.isEnabled());
        String code = (String) server.store.get("sms." + phone);
        ((EditText) page.findViewById(R.id.e6)).setText(code);
        click(page.findViewById(R.id.sr));
        await(page::isFinishing);
        assertEquals(page.getString(R.string.c0), ShadowToast.getTextOfLatestToast());
        // the server bound the number to the signed-in account: signing in with it finds that account
        String accountId = account.getUserId();
        signIn(phone);
        assertEquals(accountId, account.getUserId());
    }
}
