/*
 * Covers the mailbox, a mail's detail page, the feedback form and the push settings page against a
 * fresh StubServer per test, reading its store to check coins and sent feedback. Rows are found by
 * mail id through rowOf. A click only records the started Intent, so the test builds the next
 * activity from that Intent to drive each screen as the app would start it. The store's coin count
 * is 5000 when nothing has been paid, so a paid reward of 100 shows up as 5100.
 */
package com.alvotro.content.business.activity;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alvotro.content.business.adapter.EmailAdapter;
import com.alvotro.content.business.bean.EmailInfo;
import com.pelraria.business.common.storage.prefs.ConfigStore;
import com.songwo.pig.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import stub.server.StubServer;

import static com.alvotro.content.business.activity.ScreensTestSupport.await;
import static com.alvotro.content.business.activity.ScreensTestSupport.click;
import static com.alvotro.content.business.activity.ScreensTestSupport.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MailFeedbackTest {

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
     * Linear search of the loaded rows by mail id, returning -1 when the id is absent; callers
     * pass the result straight to the row lookup, so a missing mail makes the click fail.
     */
    private static int rowOf(EmailAdapter adapter, String mailId) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (mailId.equals(adapter.getEmail(i).getMail_id())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void rewardMailOpensAndPaysOnce() throws Exception {
        EmailListPigActivity box = Robolectric.buildActivity(EmailListPigActivity.class).setup().get();
        RecyclerView list = (RecyclerView) box.findViewById(R.id.ln);
        EmailAdapter adapter = (EmailAdapter) list.getAdapter();
        // The list fills only after the server reply, so rows are laid out once it has items.
        await(() -> adapter.getItemCount() > 0);
        layout(box.getWindow().getDecorView());
        list.findViewHolderForAdapterPosition(rowOf(adapter, "2")).itemView.performClick();
        // Robolectric does not launch the started activity; it only records the Intent, which is
        // read back here.
        Intent next = shadowOf(box).getNextStartedActivity();
        assertEquals(EmailPigActivity.class.getName(), next.getComponent().getClassName());

        EmailPigActivity mail = Robolectric.buildActivity(EmailPigActivity.class, next).setup().get();
        assertEquals("猪币奖励", ((TextView) mail.findViewById(R.id.tw)).getText().toString());
        // The reward line is filled after the claim reply, hence the wait.
        await(() -> "猪币 +100".equals(((TextView) mail.findViewById(R.id.qq)).getText().toString()));
        assertEquals("已领取", ((TextView) mail.findViewById(R.id.tk)).getText().toString());
        // The 5000 starting coins plus the 100 shown give 5100 in the store.
        assertEquals(5100, server.store.get("screens.coins"));
        // opened again: shown, not paid twice
        EmailPigActivity again = Robolectric.buildActivity(EmailPigActivity.class, next).setup().get();
        // The second page also waits until it shows the claimed state before the coin count is
        // checked again.
        await(() -> "已领取".equals(((TextView) again.findViewById(R.id.tk)).getText().toString()));
        assertEquals(5100, server.store.get("screens.coins"));
    }

    @Test
    public void webMailOpensTheWebPageAndAPlainMailAsksNothing() throws Exception {
        EmailListPigActivity box = Robolectric.buildActivity(EmailListPigActivity.class).setup().get();
        RecyclerView list = (RecyclerView) box.findViewById(R.id.ln);
        EmailAdapter adapter = (EmailAdapter) list.getAdapter();
        await(() -> adapter.getItemCount() > 0);
        layout(box.getWindow().getDecorView());
        list.findViewHolderForAdapterPosition(rowOf(adapter, "3")).itemView.performClick();
        Intent web = shadowOf(box).getNextStartedActivity();
        // Mail 3 starts a web page whose url points at the StubServer, not the mail detail page.
        assertEquals(server.baseUrl() + "/h5/activity", web.getStringExtra("url"));

        // The plain mail's bean is taken from the adapter and passed under the "Serializable"
        // extra, which the detail page reads.
        EmailInfo.DataBean.ListBean plain = adapter.getEmail(rowOf(adapter, "1"));
        EmailPigActivity mail = Robolectric.buildActivity(EmailPigActivity.class,
                new Intent().putExtra("Serializable", plain)).setup().get();
        // The reward view stays hidden and the coins stay at 5000, so a mail without a reward pays
        // nothing.
        assertFalse(mail.findViewById(R.id.qq).isShown());
        assertEquals(5000, server.store.get("screens.coins"));
    }

    @Test
    public void feedbackNeedsAReasonAndSendsTheTickedOnes() throws Exception {
        FbPigActivity page = Robolectric.buildActivity(FbPigActivity.class).setup().get();
        click(page.findViewById(R.id.c0));
        // With no reason ticked, the submit is refused with a toast before any request.
        assertEquals("请选择反馈原因", ShadowToast.getTextOfLatestToast());

        RecyclerView list = (RecyclerView) page.findViewById(R.id.ln);
        layout(page.getWindow().getDecorView());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Ticking rows 0 and 4 sends tags "1,3,": row positions are not tag values, and each tag
        // is followed by a comma, including the last.
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        click(page.findViewById(R.id.c0));
        @SuppressWarnings("unchecked")
        List<JSONObject> sent = (List<JSONObject>) server.store.get("screens.feedback");
        // The store keeps each feedback body in this live list, so the wait sees the post arrive.
        await(() -> sent.size() == 1);
        assertEquals("1,3,", sent.get(0).getString("tags"));
        await(() -> "反馈已提交，感谢您的支持".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The page closes 1500 ms after the thank-you toast, so the looper clock is advanced that
        // far before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(page.isFinishing());
    }

    @Test
    public void adSwitchFlipsAndIsKept() throws Exception {
        PushActivity page = Robolectric.buildActivity(PushActivity.class).setup().get();
        assertTrue(page.findViewById(R.id.i8).isSelected());
        click(page.findViewById(R.id.i8));
        assertFalse(page.findViewById(R.id.i8).isSelected());
        // The click writes false under setting_push_toggle, and a newly built page reads that
        // value back as unselected.
        assertFalse(ConfigStore.getBoolean("setting_push_toggle", true));
        PushActivity reopened = Robolectric.buildActivity(PushActivity.class).setup().get();
        assertFalse(reopened.findViewById(R.id.i8).isSelected());

        // the 《隐私政策》 link opens the privacy page
        TextView agree = (TextView) reopened.findViewById(R.id.qc);
        Spanned text = (Spanned) agree.getText();
        // The agreement text holds exactly one clickable span; calling its onClick directly acts
        // as a tap on the link.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(agree);
        Intent web = shadowOf(reopened).getNextStartedActivity();
        assertEquals(server.baseUrl() + "/h5/privacy_policy", web.getStringExtra("url"));
    }

    @Test
    public void mailboxTellsWhenTheServerIsDown() throws Exception {
        // Stopping the server before the mailbox opens makes its first load fail, so the page must
        // show the network toast and turn the refresh spinner off.
        server.stop();
        EmailListPigActivity box = Robolectric.buildActivity(EmailListPigActivity.class).setup().get();
        await(() -> "网络异常，请稍后重试".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(((android.support.v4.widget.SwipeRefreshLayout) box.findViewById(R.id.p4)).isRefreshing());
    }
}
