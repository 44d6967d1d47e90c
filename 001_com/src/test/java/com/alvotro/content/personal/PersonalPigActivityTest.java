/*
 * Tests PersonalPigActivity's profile screen for an account that setUp signs in through
 * ThirdLoginModel with platform 3 only, so the server and AccountManager both hold that identity
 * before the screen is built. Bind, unbind and phone binding are driven by clicks on the screen
 * and its dialogs. await then polls the main looper until a text view shows the expected bound or
 * unbound label. The platform 2 state appears in R.id.ur, platform 3 in R.id.us and the phone in
 * R.id.t0.
 */
package com.alvotro.content.personal;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvotro.business.app.account.bean.LoginInfo;
import com.alvotro.business.app.account.bean.Oauth2AccessToken;
import com.alvotro.common.view.widget.dialog.LoginDialog;
import com.alvotro.content.login.callback.LoginCallback;
import com.alvotro.content.login.model.ThirdLoginModel;
import com.alvotro.content.login.view.activity.QQLoginActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalPigActivityTest {

    private stub.server.StubServer server;
    private AccountManager account;

    /** Signed in with QQ only (the server keeps the account). */
    @Before
    public void setUp() throws Exception {
        server = stub.server.StubServer.withAllRoutes().start(0);
        account = AccountManager.getInstance(RuntimeEnvironment.getApplication());
        // Clears whatever account an earlier test left in the singleton before the new sign-in.
        account.logout();
        Oauth2AccessToken token = new Oauth2AccessToken();
        token.setUid("qq-9");
        // A one-element array lets the anonymous callback flag completion. onFailure leaves it
        // false, so a refused sign-in makes await fail with "timed out".
        final boolean[] done = {false};
        new ThirdLoginModel(RuntimeEnvironment.getApplication()).loginWithThird(
                new LoginInfo(3, token, 1, "Qiu", "qq-9", ""), new LoginCallback() {
                    public void onSuccess(LoginInfo info) {
                        done[0] = true;
                    }

                    public void onFailure(int platform, int code, String msg) {
                    }
                });
        await(() -> done[0]);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Unlike the waits in the other tests, this one fails once five seconds pass without the
     * condition holding.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** A click past the screens' double-click guards. */
    private static void click(View view) throws Exception {
        // lastClick is set to now and the looper clock is then moved one second ahead, so
        // ClickUtils sees a full second since the last click.
        Field last = ClickUtils.class.getDeclaredField("lastClick");
        last.setAccessible(true);
        last.setLong(null, SystemClock.elapsedRealtime());
        // enabled is a static flag on Butter Knife's DebouncingOnClickListener; forcing it to true
        // before each tap keeps one tap from blocking the next.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        // Idling afterwards runs whatever the click posted, such as a dialog being shown or a
        // request being started.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(PersonalPigActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsTheAccountAndBindsWechatUnbindsAndRebindsQq() throws Exception {
        PersonalPigActivity page = Robolectric.buildActivity(PersonalPigActivity.class).setup().get();
        // c1 and ed are the bound and unbound labels; reading them from resources ties the checks
        // to the screen's own strings.
        String bound = page.getString(R.string.c1);
        String unbound = page.getString(R.string.ed);
        assertEquals("修改资料", text(page, R.id.sj));
        // R.id.sy shows the account's user id.
        assertEquals(account.getUserId(), text(page, R.id.sy));
        assertEquals(bound, text(page, R.id.us));
        assertEquals(unbound, text(page, R.id.ur));

        click(page.findViewById(R.id.mj));
        await(() -> bound.equals(text(page, R.id.ur)));
        assertEquals("WeChat user", text(page, R.id.sz));
        assertNotNull(account.getThirdLoginInfo(2));

        // with WeChat bound, QQ may go (after a question) and comes back through the QQ sign-in
        click(page.findViewById(R.id.mk));
        // The latest dialog is the unbind question, and its confirm button accepts it.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_confirm).performClick();
        await(() -> unbound.equals(text(page, R.id.us)));
        assertNull(account.getThirdLoginInfo(3));
        click(page.findViewById(R.id.mk));
        Intent qq = shadowOf(page).getNextStartedActivity();
        // The sign-in started from the profile carries BIND true, unlike the login flow, and its
        // result binds platform 3 to the signed-in account.
        assertTrue(qq.getBooleanExtra("BIND", false));
        // Setting up QQLoginActivity completes the sign-in, and the already-open profile updates
        // without being rebuilt.
        Robolectric.buildActivity(QQLoginActivity.class, qq).setup();
        await(() -> bound.equals(text(page, R.id.us)));
        assertNotNull(account.getThirdLoginInfo(3));
    }

    @Test
    public void phoneIsBoundThroughTheDialogAndCannotBeUnbound() throws Exception {
        PersonalPigActivity page = Robolectric.buildActivity(PersonalPigActivity.class).setup().get();
        click(page.findViewById(R.id.mh));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoginDialog);
        String phone = "13900000009";
        ((EditText) dialog.findViewById(R.id.du)).setText(phone);
        // R.id.rn asks for a code for the number typed into R.id.du; the code is then copied from
        // the server store into R.id.ds, and R.id.c6 submits it.
        click(dialog.findViewById(R.id.rn));
        await(() -> server.store.get("sms." + phone) != null);
        ((EditText) dialog.findViewById(R.id.ds)).setText((String) server.store.get("sms." + phone));
        click(dialog.findViewById(R.id.c6));

        // Success shows the c1 label in R.id.t0 and the c0 toast, and the number is saved on the
        // account.
        await(() -> page.getString(R.string.c1).equals(text(page, R.id.t0)));
        assertEquals(page.getString(R.string.c0), ShadowToast.getTextOfLatestToast());
        assertEquals(phone, account.getMobile());
        // Once the phone is bound, tapping its row again only shows a toast and does not unbind.
        click(page.findViewById(R.id.mh));
        assertEquals("手机号码不支持解绑", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLastLoginMethodIsNotUnboundButPhoneBindingIsOffered() throws Exception {
        PersonalPigActivity page = Robolectric.buildActivity(PersonalPigActivity.class).setup().get();
        // With platform 3 as the only identity, tapping it asks a question instead of unbinding.
        click(page.findViewById(R.id.mk));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("解绑后将无法登录，请先绑定手机号",
                ((TextView) ask.findViewById(R.id.common_dialog_message)).getText().toString());
        // Confirming opens the LoginDialog for phone binding, and platform 3 stays bound.
        ask.findViewById(R.id.common_dialog_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        assertNotNull(account.getThirdLoginInfo(3));
    }
}
