/*
 * Robolectric tests for four pig screens, each run against its own StubServer started in setUp and
 * stopped in tearDown. Each test builds the activity and uses ScreensTestSupport.await to idle the
 * main looper until the server's answer reaches the views. It then asserts on texts, progress,
 * dialogs and the activity that was started. Taps go through ScreensTestSupport.click, which
 * resets the static click guards and moves the clock on a second so that no tap is dropped.
 */
package com.alvotro.content.business.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alvotro.content.business.bean.ProfitCatBean;
import com.alvotro.content.business.view.RadarView;
import com.songwo.pig.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.server.StubServer;

import static com.alvotro.content.business.activity.ScreensTestSupport.await;
import static com.alvotro.content.business.activity.ScreensTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PigScreensTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.withAllRoutes().start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads a view's current text by id; the cast throws if the id names a view that is not a
     * TextView.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void bonusPigShowsTheServersProgressAndTicker() throws Exception {
        // setup() drives the activity through create, start and resume, but the server's answer is
        // not on screen yet, so the test waits on the text instead of asserting at once.
        BonusPigActivity page = Robolectric.buildActivity(BonusPigActivity.class).setup().get();
        await(() -> text(page, R.id.rq).startsWith("已解锁"));
        // 30 of 120
        assertEquals("已解锁25%，解锁后必得分红猪", text(page, R.id.rq));
        // the loading dialog closes with the answer
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Waits for ten children before reading the first, since an earlier read could get null
        // from getChildAt(0).
        await(() -> ((ViewFlipper) page.findViewById(R.id.es)).getChildCount() == 10);
        assertTrue(((TextView) ((ViewFlipper) page.findViewById(R.id.es)).getChildAt(0)).getText().toString().startsWith("恭喜"));
    }

    @Test
    public void friendCircleShowsEarningsAndOpensTheFriendList() throws Exception {
        FCirclePigActivity page = Robolectric.buildActivity(FCirclePigActivity.class).setup().get();
        // The wait is on the sp text rather than a fixed delay, because every assertion below
        // needs the server's answer already bound.
        await(() -> text(page, R.id.sp).contains("好友数"));
        assertEquals("好友数：3", text(page, R.id.sp));
        assertEquals("待激活好友：1", text(page, R.id.u2));
        // 250 of 750, three decimals cut; the bar shows the same share
        assertEquals("已解锁33.333%，解锁后必得分红猪", text(page, R.id.rq));
        // The raw progress 250 is asserted, matching the 250 of 750 in the label above.
        assertEquals(250, ((ProgressBar) page.findViewById(R.id.lg)).getProgress());
        assertTrue(text(page, R.id.u4).startsWith("1.23元"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // getNextStartedActivity returns the intent the shadow recorded; the activity itself is
        // not launched.
        click(page.findViewById(R.id.sp));
        assertEquals(MyStudentPigActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void inviteeTabsShowActivatedAndWaitingFriends() throws Exception {
        MyStudentPigActivity page = Robolectric.buildActivity(MyStudentPigActivity.class).setup().get();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.ln);
        // The adapter null check covers the time before the list is set up; the first tab then
        // holds three rows.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // the waiting tab may be opened before its first page arrives: that page still shows
        click(page.findViewById(R.id.u3));
        // The second tab holds the one waiting friend.
        await(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(list.isShown());
        // There is no await after switching back, so the three rows must be back as soon as
        // click() has idled the looper.
        click(page.findViewById(R.id.s8));
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void chartDrawsTheFiveRatesAndPicksTheHint() throws Exception {
        // The chart reads its data from the ProfitCatBean passed under the chart extra, so the
        // assertions can run right after setup(); only three fields are set and the rest keep
        // their defaults.
        ProfitCatBean bean = new ProfitCatBean();
        bean.invite_rate = 0.2;
        bean.video_rate = 0.5;
        bean.new_invite_num = 2;
        ChartPigActivity page = Robolectric.buildActivity(ChartPigActivity.class,
                new Intent().putExtra("chart", bean)).setup().get();
        // The radar gets five entries even though only two rates were set here.
        assertEquals(5, ((RadarView) page.findViewById(R.id.mx)).getDataList().size());
        assertEquals("偷偷告诉你，再邀请一个好友，进度可增加2%", text(page, R.id.qi));
        click(page.findViewById(R.id.vk));
        // The web page is started through the application rather than this activity, so the intent
        // is read from the application's shadow.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(web.getStringExtra("url").contains("/h5/invite"));
    }
}
