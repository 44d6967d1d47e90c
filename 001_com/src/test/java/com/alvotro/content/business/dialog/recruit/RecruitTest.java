/*
 * Robolectric tests for the recruit dialogs. setUp logs in as u9, builds a bare BaseActivity,
 * re-enables ButterKnife's static click guard and clears the static isShowing flag on
 * RecruitTimeEndDialog.Builder. Each test opens RecruitTabDialog or RecruitTimeEndDialog, taps
 * through it, and checks the StubServer's store keyed by u9 along with the dialogs and toasts that
 * follow. Rows are read only after laidOut has measured the list, so their holders exist.
 */
package com.alvotro.content.business.dialog.recruit;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alvotro.content.business.bean.PigEnergyBean;
import com.alvotro.content.business.bean.RecruitItemBean;
import com.alvotro.business.app.observer.AppObservable;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.common.storage.prefs.ConfigStore;
import com.pelraria.busniess.nativeh5.dsbridge.api.H5BridgeApi;
import com.songwo.pig.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecruitTest {

    private StubServer server;
    private BaseActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StubServer.withAllRoutes().start(0);
        AccountManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).saveLogin("u9", "tok", "13800000000");
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        // The flag is static and outlives a test, so it is reset here so that each test starts
        // with it false.
        RecruitTimeEndDialog.Builder.isShowing = false;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        // Unlike ScreensTestSupport.await, a timeout here does not fail; the loop just stops and
        // the test's own asserts decide.
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last idle, so work posted by the answer that met the condition also runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private RecruitTabDialog open(int userLevel) {
        ArrayList<PigEnergyBean> energies = new ArrayList<>();
        // Five energies with values 1 to 5, one per level; the success test reads level 1's value
        // of 1.
        for (int level = 1; level <= 5; level++) {
            PigEnergyBean bean = new PigEnergyBean();
            bean.value = level;
            energies.add(bean);
        }
        // userLevel decides the certificate tab: 10 is refused with the 16级解锁 toast, and 20 opens
        // it.
        RecruitTabDialog tabs = RecruitTabDialog.newInstance(energies, userLevel);
        tabs.showDialog(activity);
        shadowOf(Looper.getMainLooper()).idle();
        return tabs;
    }

    /** The server keeps for user u9 pig p7, recruited more than its 7200 s ago: its time has ended. */
    private void keepEndedPig() throws Exception {
        // started lies 7300 s back, past the 7200 s total_time, so the pig has ended; its status
        // of 0 becomes 1 once it is renewed.
        server.store.put("recruit.current.u9", new JSONObject().put("pig_id", "p7").put("pig_name", "阿福").put("pig_level", 2)
                .put("energy", 1.0).put("total_time", 7200).put("status", "0").put("started", System.currentTimeMillis() - 7300_000L).toString());
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // Exact width and a height of at most 1920 make the RecyclerView create holders, so
        // findViewHolderForAdapterPosition can find the rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void recruitingAFeederShowsTheSuccessDialog() throws Exception {
        RecruitTabDialog tabs = open(20);
        RecyclerView list = tabs.getDialog().findViewById(R.id.lm);
        // Waits for the server's three offers before the first row's button is tapped.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        laidOut(list);
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recruit_item_button));
        // Waits for both the stored recruit and a new dialog on top of the tabs.
        await(() -> server.store.get("recruit.current.u9") != null && ShadowDialog.getLatestDialog() != tabs.getDialog());
        Dialog success = ShadowDialog.getLatestDialog();
        assertEquals("Lv.1 小花", text(success, R.id.sb));
        // energy of level 1 (1) x 7200 s
        assertTrue(text(success, R.id.r_), text(success, R.id.r_).contains("7200"));
        // The first row recruits pig p0 for u9.
        assertTrue(server.store.get("recruit.current.u9").toString().contains("\"pig_id\":\"p0\""));
    }

    @Test
    public void aFreeRefreshCountsDownAgainstTheServersTotal() throws Exception {
        RecruitTabDialog tabs = open(20);
        // ta must be selected before the click, so the wait covers both conditions.
        await(() -> "今日免费刷新: 3/3".equals(text(tabs.getDialog(), R.id.tb)) && tabs.getDialog().findViewById(R.id.ta).isSelected());
        click(tabs.getDialog().findViewById(R.id.ta));
        // One free refresh is used, so 2 of the server's 3 remain.
        await(() -> "今日免费刷新: 2/3".equals(text(tabs.getDialog(), R.id.tb)));
        assertEquals("今日免费刷新: 2/3", text(tabs.getDialog(), R.id.tb));
    }

    @Test
    public void certificateTabNeedsLevel16AndATaskRewardIsClaimedOnce() throws Exception {
        RecruitTabDialog low = open(10);
        // Level 10 is below 16, so bm is refused with a toast; ge then closes this dialog before
        // the level 20 one opens.
        click(low.getDialog().findViewById(R.id.bm));
        assertEquals("16级解锁", ShadowToast.getTextOfLatestToast());
        click(low.getDialog().findViewById(R.id.ge));

        RecruitTabDialog tabs = open(20);
        click(tabs.getDialog().findViewById(R.id.bm));
        RecyclerView tasks = tabs.getDialog().findViewById(R.id.cg);
        await(() -> tasks.getAdapter() != null && tasks.getAdapter().getItemCount() == 3);
        laidOut(tasks);
        // task 1 is claimable: the reward dialog offers double or single
        click(tasks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bq));
        Dialog reward = ShadowDialog.getLatestDialog();
        // jn picks one of the reward dialog's two choices, and the store records a reward of 100
        // for it.
        click(reward.findViewById(R.id.jn));
        await(() -> server.store.get("certificate.lastReward") != null);
        assertEquals(100, server.store.get("certificate.lastReward"));
        // The claimed ids are kept as a comma-wrapped list, so task 1 alone gives ,1,.
        assertEquals(",1,", server.store.get("certificate.claimed"));
    }

    @Test
    public void recruitAgainAfterTheVideoAndNotTwiceForOnePig() throws Exception {
        // The ended pig p7 on the server is what the renew acts on.
        keepEndedPig();
        RecruitItemBean item = new RecruitItemBean();
        item.pig_id = "p7";
        item.pig_name = "阿福";
        item.pig_level = 2;
        item.energy = 2;
        item.total_time = 7200;
        new RecruitTimeEndDialog.Builder(activity).bindItem(item).show();
        Dialog ended = ShadowDialog.getLatestDialog();
        // bo starts selected for p7, which has not been renewed yet.
        assertTrue(ended.findViewById(R.id.bo).isSelected());
        click(ended.findViewById(R.id.bo));
        // The renewed pig's id is kept in ConfigStore under key_recruit_again, and the wait ends
        // once it reads p7.
        await(() -> "p7".equals(ConfigStore.getString("key_recruit_again", null)));
        assertEquals("p7", ConfigStore.getString("key_recruit_again", null));
        assertFalse(ended.isShowing());
        // The renew sets the server's record to status 1.
        assertTrue(server.store.get("recruit.current.u9").toString().contains("\"status\":\"1\""));

        new RecruitTimeEndDialog.Builder(activity).bindItem(item).show();
        // Shown again for the same pig, bo is no longer selected, so one pig is not renewed twice.
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.bo).isSelected());
    }

    @Test
    public void recruitAgainFromThePageRenewsTheUsersEndedPigAndRefusesAUserWithNone() throws Exception {
        // the page's reward call carries no pig id: the dialog posts pig_id "null"
        JSONObject reward = new JSONObject("{params:{speed:2,raise_pig_hall:{status:'3',total_time:7200,remain_time:0,pig_name:'阿福',pig_level:2}}}");
        H5BridgeApi bridge = new H5BridgeApi(activity);
        // No pig is kept for u9 yet, so the renew is refused with a toast and the dialog stays
        // open.
        bridge.receiveRecruitReward(reward, null);
        Dialog refused = ShadowDialog.getLatestDialog();
        click(refused.findViewById(R.id.bo));
        await(() -> "没有招募过的小猪".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(refused.isShowing());
        refused.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        // The pig is seeded only now, so the second reward call finds an ended pig to renew.
        keepEndedPig();
        bridge.receiveRecruitReward(reward, null);
        AppObservable.getInstance().deleteObserver(bridge);
        Dialog ended = ShadowDialog.getLatestDialog();
        click(ended.findViewById(R.id.bo));
        // Waits for the ended dialog to close and another to take its place; that one shows the
        // renewed pig as Lv.2 阿福.
        await(() -> !ended.isShowing() && ShadowDialog.getLatestDialog() != ended);
        assertEquals("Lv.2 阿福", text(ShadowDialog.getLatestDialog(), R.id.sb));
        JSONObject renewed = new JSONObject(server.store.get("recruit.current.u9").toString());
        assertEquals("1", renewed.getString("status"));
        // started is reset to the present, within a minute of the test's clock, rather than the
        // 7300 s in the past it was seeded with.
        assertTrue(System.currentTimeMillis() - renewed.getLong("started") < 60_000L);
    }
}
