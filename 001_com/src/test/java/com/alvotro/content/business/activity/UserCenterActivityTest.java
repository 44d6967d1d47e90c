/*
 * Robolectric tests for the user center. setUp re-enables ButterKnife's static click guard and
 * replaces the stored account with acc-7 (token tok-7, invite code IV777, a nickname under key 1).
 * Each test seeds the StubServer's store under that accid before building the activity. waitFor
 * polls the main looper until the server's answers reach the views. tearDown drives the controller
 * through pause, stop and destroy before stopping the server.
 */
package com.alvotro.content.business.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvotro.business.app.account.bean.LoginInfo;
import com.pelraria.business.app.account.bean.AccountInfo;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.common.storage.prefs.ConfigStore;
import com.songwo.pig.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest {

    private StubServer server;
    /**
     * Kept as a field so tearDown can end the activity; it stays null when a test fails before
     * building one.
     */
    private ActivityController<UserCenterActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = StubServer.withAllRoutes().start(0);
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The enabled flag is static, so a test that ended before ButterKnife's re-enable ran
        // would leave taps off.
        enabled.set(null, true);
        LoginInfo phone = new LoginInfo();
        phone.setNickname("小猪倌");
        Map<Integer, LoginInfo> infos = new HashMap<>();
        infos.put(1, phone);
        AccountInfo account = new AccountInfo(infos, true, 0);
        account.setAccid("acc-7");
        account.setLoginToken("tok-7");
        account.setInviteCode("IV777");
        AccountManager manager = AccountManager.getInstance(RuntimeEnvironment.getApplication());
        // Clears any earlier login before this account is stored.
        manager.logout();
        manager.updateAccount(account, null);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Runs pause, stop and destroy in lifecycle order, so the activity is torn down before
            // the server is stopped.
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // 250 rounds of idle plus a 20 ms sleep give about five seconds; on timeout it returns
        // false instead of failing, leaving the caller's assertTrue to report it.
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
    public void showsTheAccountAndTheGoldAndActivityRowsFromTheServer() throws Exception {
        // 2500 coins under acc-7, shown as 2500 and as 2.50 (2500 / 1000).
        server.store.put("gold.balance.acc-7", 2500L);
        controller = Robolectric.buildActivity(UserCenterActivity.class).setup();
        UserCenterActivity activity = controller.get();
        TextView level = activity.findViewById(R.id.uh);
        LinearLayout wallet = activity.findViewById(R.id.jd);
        // Both conditions must hold, so one answer arriving first is not enough.
        assertTrue(waitFor(() -> "LV.3".equals(level.getText().toString()) && wallet.getChildCount() == 2));

        assertEquals("hi，小猪倌", ((TextView) activity.findViewById(R.id.ss)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.s6)).getText().toString().endsWith(":IV777"));
        assertTrue(((TextView) activity.findViewById(R.id.qq)).getText().toString().contains("2500"));
        assertTrue(((TextView) activity.findViewById(R.id.sk)).getText().toString().contains("2.50"));
        // The balance is also kept in ConfigStore under balance_coins, as the string 2500.
        assertEquals("2500", ConfigStore.getString("balance_coins", ""));
        assertEquals("热门活动", ((TextView) activity.findViewById(R.id.q_)).getText().toString());
        // two activity entries and the separator between them; the unread mail shows its dot
        LinearLayout acts = activity.findViewById(R.id.j2);
        assertEquals(3, acts.getChildCount());
        assertEquals(View.VISIBLE, acts.getChildAt(0).findViewById(R.id.fw).getVisibility());
        assertEquals(View.GONE, acts.getChildAt(2).findViewById(R.id.fw).getVisibility());
        assertEquals(View.VISIBLE, wallet.getVisibility());

        // the wallet page is told that the list has a mall entry
        activity.findViewById(R.id.qq).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertTrue(web.getStringExtra("url").endsWith("/h5/wallet?from=usercenter&m=true"));
    }

    @Test
    public void friendsJoinedSinceTheLastVisitAreCongratulatedOnce() throws Exception {
        // Two invited friends are stored for acc-7; the dialog shows 2 people and 200 coins, 100
        // each.
        server.store.put("invite.reward.acc-7", 2);
        controller = Robolectric.buildActivity(UserCenterActivity.class).setup();
        // No tap is needed here, because the dialog opens by itself once the answer arrives.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("恭喜您成功邀请2人", ((TextView) dialog.findViewById(R.id.i5)).getText().toString());
        assertEquals("获得奖励200猪币", ((TextView) dialog.findViewById(R.id.tx)).getText().toString());
        // told once: the next load answers no friends and opens nothing
        assertTrue(server.store.get("invite.reward.acc-7") == null);
    }
}
