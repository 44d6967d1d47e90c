/*
 * Robolectric tests for the profit pig and attribute pig screens against a StubServer whose store
 * both feeds the screens and records their claims. Each test builds the screen and awaits the
 * server's numbers in its views. It then clicks through ScreensTestSupport and checks the dialog
 * that opens and the store entries the request changed. profitPage sets the pigIndex extra: 2 lets
 * a claim go through, while 0 gets the no-slot toast.
 */
package com.alvotro.content.business.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alvotro.content.business.dialog.FivePigUnlockResultDialog;
import com.alvotro.content.business.dialog.ProfitPigReceiveDialog;
import com.alvotro.content.business.dialog.TempPigDialog;
import com.pelraria.business.app.account.manager.AccountManager;
import com.songwo.pig.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stub.server.StubServer;

import static com.alvotro.content.business.activity.ScreensTestSupport.await;
import static com.alvotro.content.business.activity.ScreensTestSupport.click;
import static com.alvotro.content.business.activity.ScreensTestSupport.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfitAttrPigTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.withAllRoutes().start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The title row position shows, bound by the screen's own adapter. */
    private static String row(RecyclerView list, int position) {
        // Builds a holder of view type 0 and binds it directly, so a row can be read without the
        // list being laid out; every row is assumed to use type 0 and to hold an sq TextView.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.sq)).getText().toString();
    }

    private static ProfitPigActivity profitPage(int pigIndex) {
        // The activity reads pigIndex; the tests pass 2 where a claim succeeds and 0 where it is
        // refused.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfitPigActivity.class).putExtra("pigIndex", pigIndex);
        return Robolectric.buildActivity(ProfitPigActivity.class, intent).setup().get();
    }

    @Test
    public void profitPigShowsTheServersNumbersAndReceivesAPig() throws Exception {
        ProfitPigActivity page = profitPage(2);
        await(() -> text(page, R.id.ua).equals("3"));
        assertEquals("0", text(page, R.id.qz));
        assertEquals("2", text(page, R.id.tm));
        assertEquals("1.25元", text(page, R.id.t6));
        assertEquals("67.89元", text(page, R.id.ub));
        await(() -> ((RecyclerView) page.findViewById(R.id.lm)).getAdapter().getItemCount() == 15);
        // the marker stands at the progress, 30 of 120
        layout(page.getWindow().getDecorView());
        // The ho view's left edge must equal a quarter of co's width, the 25% that 30 of 120
        // gives; for example, if co is 400 wide, ho starts at 100.
        assertEquals(page.findViewById(R.id.co).getWidth() / 4, page.findViewById(R.id.ho).getLeft());

        // the server offers a pig: the button shows and claims it
        await(() -> page.findViewById(R.id.s2).isShown());
        click(page.findViewById(R.id.s2));
        // The receive dialog shows that the claim was answered, and only then is the store's flag
        // checked.
        await(() -> ShadowDialog.getLatestDialog() instanceof ProfitPigReceiveDialog);
        // The store holds Boolean.TRUE under pig.profit_received once the claim reached the
        // server.
        assertEquals(Boolean.TRUE, server.store.get("pig.profit_received"));
        // qz must rise from the 0 asserted above to 1 after the claim.
        await(() -> text(page, R.id.qz).equals("1"));
    }

    @Test
    public void aUserKeptOnATemporaryPigReceivesIt() throws Exception {
        // The user id u9 matches the pig.temp.u9 key seeded next.
        AccountManager.getInstance(RuntimeEnvironment.getApplication()).saveLogin("u9", "tok", "13800000000");
        // tmpbonus 88800 is shown as 8.88元 (88800 / 10000), and tmptime 86400 seconds as 1天 and
        // 24:00:00.
        server.store.put("pig.temp.u9", new JSONObject().put("tmpbonus", 88800).put("tmptime", 86400).toString());
        ProfitPigActivity page = profitPage(2);
        await(() -> text(page, R.id.ua).equals("3"));
        // With a temporary pig on record, the same button opens TempPigDialog instead of the
        // receive dialog.
        click(page.findViewById(R.id.s2));
        await(() -> ShadowDialog.getLatestDialog() instanceof TempPigDialog);
        Dialog temp = ShadowDialog.getLatestDialog();
        assertEquals("24:00:00", ((TextView) temp.findViewById(R.id.tu)).getText().toString());
        assertTrue(((TextView) temp.findViewById(R.id.tv)).getText().toString().startsWith("恭喜获得价值8.88元的1天分红猪"));
    }

    @Test
    public void profitPigWithoutAFreeSlotClaimsNothing() throws Exception {
        ProfitPigActivity page = profitPage(0);
        await(() -> text(page, R.id.ua).equals("3"));
        // With pigIndex 0 there is no free slot, so the click gives a toast and makes no claim.
        click(page.findViewById(R.id.s2));
        assertEquals("首页当前无坑位，请空出坑位后，再来领取", ShadowToast.getTextOfLatestToast());
        // The assertion is against Boolean.FALSE, not null, so the store must already hold false
        // for this key before any claim.
        assertEquals(Boolean.FALSE, server.store.get("pig.profit_received"));
    }

    @Test
    public void attrPigShowsTheFivePigsAndUnlocksTheSynthesis() throws Exception {
        // two of each: after one synthesis the five are still there, but the reload offers no second one
        server.store.put("pig.attr", new int[]{2, 2, 2, 2, 2, 0, 0});
        // The seven seeded counts belong to the seven rows asserted below, read in order, so row 2
        // shows its count of 2.
        AttrPigActivity page = Robolectric.buildActivity(AttrPigActivity.class).setup().get();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.ln);
        // the five pigs owned: the synthesis is offered a second later
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals("金猪\n拥有：2只", row(list, 2));

        Dialog offer = ShadowDialog.getLatestDialog();
        // c7 in the offer dialog starts the synthesis request.
        click(offer.findViewById(R.id.c7));
        await(() -> ShadowDialog.getLatestDialog() instanceof FivePigUnlockResultDialog);
        // The 8.88 comes from the server's answer; BusinessDialogsTest shows build(5) printing
        // 5.0%, so the value is shown as given.
        assertEquals("解锁全球分红猪，我的分红猪进度+8.88%",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv)).getText().toString());
        // reloaded: the five spent, one five-blessing pig owned
        await(() -> row(list, 0).endsWith("拥有：1只"));
        assertTrue(row(list, 2).endsWith("拥有：1只"));
        // After another 1.1 s the latest dialog is still the result dialog, so the reload, with
        // counts of 1, offered no second synthesis.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(ShadowDialog.getLatestDialog() instanceof FivePigUnlockResultDialog);
    }
}
