/*
 * Tests the QQLoginActivity flow started by LoginController.loginWithQq, which starts the activity
 * with BIND set to false. The activity then finishes and reports to the callback given to the
 * controller. In the success test, setup plus a looper idle complete the sign-in and deliver a
 * LoginInfo for platform 3. In the cancel test, the listener's onCancel is called by hand.
 */
package com.alvotro.content.login.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alvotro.business.app.account.bean.LoginInfo;
import com.alvotro.content.login.callback.LoginCallback;
import com.alvotro.content.login.controller.LoginController;
import com.pelraria.business.app.account.manager.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QQLoginActivityTest {

    /**
     * info is set only on success and failure only on failure, so each stays null when its path
     * did not run.
     */
    static class Result implements LoginCallback {
        LoginInfo info;
        Integer failure;

        @Override
        public void onSuccess(LoginInfo loginInfo) {
            info = loginInfo;
        }

        @Override
        public void onFailure(int platform, int code, String msg) {
            failure = code;
        }
    }

    @Test
    public void qqSignInHandsTheQqIdentityToTheWaitingCallback() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // signed out (the account manager outlives a test)
        AccountManager.getInstance(host).saveLogin("", "", "");
        Result result = new Result();
        LoginController.getInstance().loginWithQq(host, result);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(QQLoginActivity.class.getName(), started.getComponent().getClassName());
        // The default of true makes this fail if the extra is missing, so it proves BIND was put
        // as false.
        assertFalse(started.getBooleanExtra("BIND", true));

        ActivityController<QQLoginActivity> qq = Robolectric.buildActivity(QQLoginActivity.class, started).setup();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(qq.get().isFinishing());
        assertNull(result.failure);
        assertEquals(3, result.info.getPlatform());
        // The reported identity's unionid equals its openId, its nickname starts with "QQ" and its
        // sex is 0.
        assertEquals(result.info.getOpenId(), result.info.getUnionid());
        assertTrue(result.info.getNickname().startsWith("QQ"));
        assertEquals(0, result.info.getSex());
    }

    @Test
    public void cancelledQqSignInReportsResultOne() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Result result = new Result();
        LoginController.getInstance().loginWithQq(host, result);
        // Only create() runs here, so the sign-in does not complete by itself and onCancel can be
        // driven by hand.
        ActivityController<QQLoginActivity> qq = Robolectric.buildActivity(QQLoginActivity.class,
                shadowOf(host).getNextStartedActivity()).create();
        qq.get().loginListener.onCancel();

        assertTrue(qq.get().isFinishing());
        // A cancel reaches onFailure with code 1, and onSuccess is never called.
        assertEquals(Integer.valueOf(1), result.failure);
        assertNull(result.info);
    }
}
