/*
 * Robolectric tests of RewardDialog. Each test builds the dialog with a RewardConfig, sometimes
 * adds a NewsEntity carrying an ad slot, shows it in a BaseActivity host and checks the events
 * EventTracker recorded. Events are pipe-separated strings, and the number before the action
 * follows the config: RewardConfig(2, 2) gives 21, (3, 1) gives 11, and (9, 7) gives 1 with an
 * empty leading id. Beyond the events, the tests check the double-click callback, the ad click
 * ids, and the news click's landing page and stats record.
 */
package com.pelraria.common.view.widget.dialog.rewarddialog;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alvotro.business.analytics.tracker.EventTracker;
import com.alvotro.content.news.newsstream.bean.NewsEntity;
import com.pelraria.business.app.base.BaseActivity;
import com.songwo.pig.R;
import com.xyz.sdk.e.components.stats.data.StatsManager;
import com.xyz.sdk.media.SdkManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stub.server.StubServer;

import static com.songwo.pig.sdk.SdkTestSupport.loadHouseAd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RewardDialogTest {

    private StubServer server;
    private BaseActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StubServer.withAllRoutes().start(0);
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        SdkManager.init(activity.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the last n events as a subList view of the tracker's list. An n larger than the
     * event count throws.
     */
    private static List<String> last(int n) {
        List<String> events = EventTracker.getEvents();
        return events.subList(events.size() - n, events.size());
    }

    @Test
    public void walkRewardShowsAndDoubleEndsItWithTheCoinReport() {
        final int[] doubled = new int[1];
        RewardDialog dialog = new RewardDialog(activity).setConfig(new RewardConfig(2, 2))
                .setCloseListener(new CloseListener() {
                    public void onDoubleClick() { doubled[0]++; }
                });
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1010009|page|walkgold||21|show", last(1).get(0));
        // With RewardConfig(2, 2) the bh text reads 3.
        assertEquals("3", ((TextView) dialog.findViewById(R.id.bh)).getText().toString());

        // A click on cs closes the dialog, calls onDoubleClick once, and logs the page close and
        // then the entry click with id 1010010.
        dialog.findViewById(R.id.cs).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, doubled[0]);
        assertEquals("[1010009|page|walkgold||21|close, 1010010|entry|walkgold||21|click]", last(2).toString());
    }

    @Test
    public void adSlotWithTheHouseAdReportsItsClicksPerScene() throws Exception {
        NewsEntity news = new NewsEntity();
        // The hdbottom slot carries an ad loaded from the server. The a4 and je clicks each log
        // their own entry id, 1010014 and 1010015, both under 11.
        news.setLocalAdPosition("hdbottom");
        news.setLocalThirdPartyAdEntity(loadHouseAd("hdbottom"));
        RewardDialog dialog = new RewardDialog(activity).setConfig(new RewardConfig(3, 1)).setNews(news);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        dialog.findViewById(R.id.a4).performClick();
        assertEquals("1010014|entry|walkgold||11|click", last(1).get(0));
        dialog.findViewById(R.id.je).performClick();
        assertEquals("1010015|entry|walkgold||11|click", last(1).get(0));
    }

    @Test
    public void newsAdClickOpensItsPageAndUnknownSceneReportsNoId() throws Exception {
        NewsEntity news = new NewsEntity();
        news.setLocalAdPosition("hdbottom");
        // This news has only a URL and no ad entity, so the je click starts an activity that gets
        // the URL as its url extra.
        news.setUrl("https://example.invalid/landing");
        RewardDialog dialog = new RewardDialog(activity).setConfig(new RewardConfig(9, 7)).setNews(news);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        // Config (9, 7) logs its show with an empty id field and a code of 1.
        assertEquals("|page|walkgold||1|show", last(1).get(0));

        dialog.findViewById(R.id.je).performClick();
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("https://example.invalid/landing", started.getStringExtra("url"));
        JSONObject click = null;
        // Scans every stored stats record and keeps the last one whose type is 1; that record must
        // name the hdbottom slot.
        for (int i = 0; i < StatsManager.getInstance(activity).getStoredData().length(); i++) {
            JSONObject event = StatsManager.getInstance(activity).getStoredData().getJSONObject(i);
            if (event.getInt("type") == 1) {
                click = event;
            }
        }
        assertNotNull("the click is kept for the SDK's stats", click);
        assertEquals("hdbottom", click.getString("slot"));
        assertEquals("|entry|walkgold||1|click", last(1).get(0));
    }
}
