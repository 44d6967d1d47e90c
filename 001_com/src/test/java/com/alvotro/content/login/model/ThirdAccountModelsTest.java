/*
 * Tests ThirdLoginModel, ThirdBindModel and ThirdUnBindModel against a StubServer. Each outcome is
 * reported through a Result callback, and the saved identities are read back from the
 * AccountManager singleton. The models answer asynchronously, so every call is followed by await,
 * which idles the main looper until the callback fires or five seconds pass. setUp clears the
 * stored login, and server.route replaces the stock answer for one path within a single test.
 */
package com.alvotro.content.login.model;

import android.app.Application;
import android.os.Looper;

import com.alvotro.business.app.account.bean.LoginInfo;
import com.alvotro.business.app.account.bean.Oauth2AccessToken;
import com.alvotro.content.login.callback.LoginCallback;
import com.pelraria.business.app.account.manager.AccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThirdAccountModelsTest {

    private StubServer server;
    private Application app;

    /**
     * ok stays null until either method runs, which is the condition await polls on; code and msg
     * are set only on failure.
     */
    static class Result implements LoginCallback {
        Boolean ok;
        int code;
        String msg;

        @Override
        public void onSuccess(LoginInfo loginInfo) {
            ok = true;
        }

        @Override
        public void onFailure(int platform, int code, String msg) {
            ok = false;
            this.code = code;
            this.msg = msg;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = StubServer.withAllRoutes().start(0);
        app = RuntimeEnvironment.getApplication();
        // signed out (the account manager outlives a test)
        AccountManager.getInstance(app).saveLogin("", "", "");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The token uid and the openId get the same value, so passing "" sends a sign-in with no
     * openid at all, as the refusal test does.
     */
    static LoginInfo info(int platform, String openId, String nickname) {
        Oauth2AccessToken token = new Oauth2AccessToken();
        token.setUid(openId);
        LoginInfo info = new LoginInfo(platform, token, 1, nickname, openId, "");
        return info;
    }

    /**
     * Polls every 20 ms for up to 5000 ms of wall time and does not fail on timeout, so a callback
     * that never arrives shows up as a null ok in the next assertion. The final idle runs whatever
     * the callback queued.
     */
    static void await(Result r) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (r.ok == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void wechatLoginThenQqBindThenUnbindKeepsTheAccountsIdentities() throws Exception {
        Result login = new Result();
        new ThirdLoginModel(app).loginWithThird(info(2, "wx-1", "Wei"), login);
        await(login);
        assertEquals(Boolean.TRUE, login.ok);
        AccountManager account = AccountManager.getInstance(app);
        assertTrue(account.isLoggedIn());
        // The nickname given at login is read back through getThirdLoginInfo(2), so the login
        // stores the identity locally.
        assertEquals("Wei", account.getThirdLoginInfo(2).getNickname());

        Result bind = new Result();
        new ThirdBindModel(app).bindThirdAccount(info(3, "qq-1", "Qiu"), bind);
        await(bind);
        assertEquals(Boolean.TRUE, bind.ok);
        assertEquals("Qiu", account.getThirdLoginInfo(3).getNickname());

        Result unbind = new Result();
        new ThirdUnBindModel(app).unbindThirdAccount(info(3, "qq-1", "Qiu"), unbind);
        await(unbind);
        assertEquals(Boolean.TRUE, unbind.ok);
        // Unbinding platform 3 removes only that identity, and platform 2's stays.
        assertNull(account.getThirdLoginInfo(3));
        assertNotNull(account.getThirdLoginInfo(2));
    }

    @Test
    public void serverRefusalsReachTheCallback() throws Exception {
        // no openid: the sign-in is refused with the server's message
        Result noOpenId = new Result();
        new ThirdLoginModel(app).loginWithThird(info(2, "", "Nobody"), noOpenId);
        await(noOpenId);
        assertEquals(Boolean.FALSE, noOpenId.ok);
        assertEquals("缺少授权信息", noOpenId.msg);
        assertTrue(!AccountManager.getInstance(app).isLoggedIn());

        Result login = new Result();
        new ThirdLoginModel(app).loginWithThird(info(2, "wx-2", "Wei"), login);
        await(login);
        // the only identity can't be unbound: toast and the server's code
        Result unbind = new Result();
        new ThirdUnBindModel(app).unbindThirdAccount(info(2, "wx-2", "Wei"), unbind);
        await(unbind);
        assertEquals(Boolean.FALSE, unbind.ok);
        // 1003 is the server's refusal code passed through to onFailure, and a toast with the
        // server's message is shown alongside it.
        assertEquals(1003, unbind.code);
        assertEquals("至少保留一种登录方式", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyOrBareAnswerStillReachesTheCallback() throws Exception {
        // a bind answered with no body fails instead of leaving the caller waiting
        server.route("/user/bind/third", r -> "{\"code\":0,\"msg\":\"\",\"data\":\"\"}");
        // The answer above has data as an empty string instead of an object, so the bind has no
        // account data to apply and must call onFailure.
        Result bind = new Result();
        new ThirdBindModel(app).bindThirdAccount(info(3, "qq-1", "Qiu"), bind);
        await(bind);
        assertEquals(Boolean.FALSE, bind.ok);

        // an unbind accepted without the account's data still succeeds
        server.route("/user/unbind/third", r -> "{\"code\":0,\"msg\":\"\",\"data\":{\"code\":\"0\",\"message\":\"\"}}");
        // The answer above carries only a code and a message in data, with no account fields, yet
        // the unbind still reports success.
        Result unbind = new Result();
        new ThirdUnBindModel(app).unbindThirdAccount(info(3, "qq-1", "Qiu"), unbind);
        await(unbind);
        assertEquals(Boolean.TRUE, unbind.ok);
    }
}
