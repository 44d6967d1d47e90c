/*
 * Checks StepsRecordActivity against a StubServer that serves step history under "steps." plus the
 * user id and today's walk totals under "walk." plus the user id; setUp signs in as u9. The first
 * test shows that today's row comes from the walk totals and that the history plus today are
 * written to the disk cache. The second stops the server to check the failure toast and the
 * fallback to the cache. waitFor idles the main looper while the loads complete.
 */
package com.pelraria.busniess.userrecord.steprecord.view.activity;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.common.cache.disk.CacheManager;
import com.songwo.pig.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.BooleanSupplier;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StepsRecordActivityTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.withAllRoutes().start(0);
        app = RuntimeEnvironment.getApplication();
        AccountManager.getInstance(app).saveLogin("u9", "tok", "13800000000");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Up to 250 rounds of about 20 ms each; it returns false on timeout.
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

    private static String text(StepsRecordActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTodayFromTheWalkTotalsAfterTheServerHistoryAndCachesIt() throws Exception {
        server.store.put("steps.u9", new JSONArray()
                .put(new JSONObject().put("date", "2020-01-01").put("step", 3000).put("distance", 2).put("calorie", 90).put("step_time", 1800).put("goal", 6000)));
        // Today's totals are given as strings, and the screen shows them as given.
        server.store.put("walk.u9", new JSONObject().put("step", 4500).put("distance", "3").put("calorie", "120.5").put("walk_time", "125"));
        // the walk page's totals of today: the first answer keeps today's steps
        final StepsRecordActivity first = Robolectric.buildActivity(StepsRecordActivity.class).setup().get();
        // A walk_time of 125 s is 2 min 5 s: ra shows the zero-padded minutes "02", and rb later
        // shows "05".
        assertTrue(waitFor(() -> text(first, R.id.ra).equals("02")));

        final StepsRecordActivity activity = Robolectric.buildActivity(StepsRecordActivity.class).setup().get();
        // 4500 steps against the history's goal of 6000 gives 4500 / 6000 = 75%.
        assertTrue(waitFor(() -> text(activity, R.id.pa).equals("完成75%/目标步数6000") && text(activity, R.id.rb).equals("05")));
        assertEquals("3", text(activity, R.id.p3));
        assertEquals("120.5", text(activity, R.id.r5));
        // The cache holds the history day and today's date.
        String cache = CacheManager.getString("key_cache_step_record", "");
        assertTrue(cache.contains("2020-01-01"));
        assertTrue(cache.contains(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
    }

    @Test
    public void offlineShowsTheCachedDaysOrSaysTheNetworkFailed() throws Exception {
        // With the server stopped, the load fails and the network-failure toast appears.
        server.stop();
        StepsRecordActivity activity = Robolectric.buildActivity(StepsRecordActivity.class).setup().get();
        assertTrue(waitFor(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast())));

        CacheManager.putString("key_cache_step_record", "[{\"date\":\"2020-01-02\",\"step\":3000,\"distance\":2,\"calorie\":80.0,\"step_time\":61,\"goal\":0}]");
        final StepsRecordActivity cached = Robolectric.buildActivity(StepsRecordActivity.class).setup().get();
        // The cached goal is 0, yet the screen shows a goal of 6000: 3000 / 6000 = 50%, so a zero
        // goal falls back to 6000.
        assertTrue(waitFor(() -> text(cached, R.id.pa).equals("完成50%/目标步数6000")));
        assertEquals("80.0", text(cached, R.id.r5));
        // A step_time of 61 s gives one minute, shown as "01".
        assertEquals("01", text(cached, R.id.ra));
        // Restarted so that tearDown has a running server to stop.
        server = StubServer.withAllRoutes().start(0);
    }
}
