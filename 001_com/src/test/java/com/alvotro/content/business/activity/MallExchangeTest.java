/*
 * Tests the coin mall and redeem flow against a fresh StubServer whose store holds the order list
 * and a coin balance of 5000. The mall list loads goods from the server, and a goods item is
 * handed to the redeem page through the "info" extra. A submitted redeem becomes an order in the
 * store, which the exchange records screen then lists. The record row's button first changes the
 * address. Once the order's status is set to "1" in the store, it confirms delivery instead, and
 * the row then turns to view type 1.
 */
package com.alvotro.content.business.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alvotro.content.business.adapter.ExchangeAdapter;
import com.alvotro.content.business.adapter.MallAdapter;
import com.alvotro.content.business.bean.MallBean;
import com.songwo.pig.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.server.StubServer;

import static com.alvotro.content.business.activity.ScreensTestSupport.await;
import static com.alvotro.content.business.activity.ScreensTestSupport.click;
import static com.alvotro.content.business.activity.ScreensTestSupport.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MallExchangeTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.withAllRoutes().start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private List<JSONObject> orders() {
        return (List<JSONObject>) server.store.get("screens.orders");
    }

    @Test
    public void mallShowsGoodsAndAnItemOpensTheRedeemPage() throws Exception {
        MallListPigActivity mall = Robolectric.buildActivity(MallListPigActivity.class).setup().get();
        RecyclerView list = (RecyclerView) mall.findViewById(R.id.ln);
        MallAdapter adapter = (MallAdapter) list.getAdapter();
        // Goods arrive after the server reply, so view types and items are read only once the
        // adapter has rows.
        await(() -> adapter.getItemCount() > 0);
        // header, then per section: title, separator, goods
        assertEquals(0, adapter.getItemViewType(0));
        assertEquals(2, adapter.getItemViewType(1));
        // getItems() uses the adapter's positions, which is why the click on row 3 below opens the
        // same 话费10元 goods read here.
        MallBean.DataBean.InfoBean.ListBean goods = adapter.getItems().get(3);
        assertEquals("话费10元", goods.getName());

        layout(mall.getWindow().getDecorView());
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        // The click only records the Intent, whose "info" extra carries the goods bean.
        Intent next = shadowOf(mall).getNextStartedActivity();
        assertEquals(ExchangeDetailPigTempActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("话费10元", ((MallBean.DataBean.InfoBean.ListBean) next.getSerializableExtra("info")).getName());
    }

    /**
     * Opens a fresh mall, waits for it to load and takes the goods at goodsIndex, an adapter
     * position. It then builds the redeem page with that bean in the "info" extra, the same way
     * the mall click does.
     */
    private ExchangeDetailPigTempActivity redeemPage(int goodsIndex) throws Exception {
        MallListPigActivity mall = Robolectric.buildActivity(MallListPigActivity.class).setup().get();
        MallAdapter adapter = (MallAdapter) ((RecyclerView) mall.findViewById(R.id.ln)).getAdapter();
        await(() -> adapter.getItemCount() > 0);
        MallBean.DataBean.InfoBean.ListBean goods = adapter.getItems().get(goodsIndex);
        Intent intent = new Intent().putExtra("info", goods);
        return Robolectric.buildActivity(ExchangeDetailPigTempActivity.class, intent).setup().get();
    }

    @Test
    public void redeemedGoodsShowInTheExchangeRecords() throws Exception {
        // item 7: the first goods of the second section (抱枕, shipped: needs name, region, address)
        ExchangeDetailPigTempActivity page = redeemPage(7);
        assertEquals("兑换商品", ((TextView) page.findViewById(R.id.sj)).getText().toString());
        ((EditText) page.findViewById(R.id.e4)).setText("张三");
        ((EditText) page.findViewById(R.id.e5)).setText("13800000000");
        ((TextView) page.findViewById(R.id.rr)).setText("广东省 广州市 天河区");
        ((EditText) page.findViewById(R.id.e1)).setText("体育西路1号");
        click(page.findViewById(R.id.c6));
        // The order is written before the success toast appears, so both are awaited in turn.
        await(() -> orders().size() == 1);
        await(() -> "兑换申请已提交，请耐心等待".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("广东省 广州市 天河区", orders().get(0).getString("region"));
        // Coins fell from 5000 to 3000, so this goods cost 2000.
        assertEquals(3000, server.store.get("screens.coins"));

        ExchangeGDTHisPigActivity records = Robolectric.buildActivity(ExchangeGDTHisPigActivity.class).setup().get();
        layout(records.getWindow().getDecorView());
        // The records list lives in the first fragment, which attaches and loads later. The wait
        // therefore checks for a fragment, then its view, then one row of view type 0.
        await(() -> {
            Fragment first = records.getSupportFragmentManager().getFragments().isEmpty() ? null
                    : records.getSupportFragmentManager().getFragments().get(0);
            if (first == null || first.getView() == null) {
                return false;
            }
            RecyclerView rows = (RecyclerView) first.getView().findViewById(R.id.ln);
            return rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1
                    && rows.getAdapter().getItemViewType(0) == 0;
        });
        // The list is read once more outside the lambda to check which adapter class it uses.
        RecyclerView rows = (RecyclerView) records.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.ln);
        assertTrue(rows.getAdapter() instanceof ExchangeAdapter);
    }

    @Test
    public void redeemFormRefusesAWrongPhoneAndTooFewCoins() throws Exception {
        // item 3: 话费10元, a top-up: only the phone is asked
        ExchangeDetailPigTempActivity page = redeemPage(3);
        ((EditText) page.findViewById(R.id.e5)).setText("12345");
        click(page.findViewById(R.id.c6));
        // The bad phone is refused before any request, so no order reaches the store.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(orders().isEmpty());

        // item 8: 保温杯 costs 8000, more than the 5000 coins the server holds
        ExchangeDetailPigTempActivity dear = redeemPage(8);
        ((EditText) dear.findViewById(R.id.e4)).setText("张三");
        ((EditText) dear.findViewById(R.id.e5)).setText("13800000000");
        ((TextView) dear.findViewById(R.id.rr)).setText("北京市 北京市 东城区");
        ((EditText) dear.findViewById(R.id.e1)).setText("1号");
        click(dear.findViewById(R.id.c6));
        // The balance refusal arrives as the server's reply, so the test waits for the toast and
        // then finds the order list still empty.
        await(() -> "猪币不足".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(orders().isEmpty());
        assertNotNull(dear);
    }

    /**
     * Returns null while the first fragment or its view is not there yet, so the wait conditions
     * below can call it over and over.
     */
    private static RecyclerView firstList(ExchangeGDTHisPigActivity records) {
        List<Fragment> fragments = records.getSupportFragmentManager().getFragments();
        Fragment first = fragments.isEmpty() ? null : fragments.get(0);
        return first == null || first.getView() == null ? null : (RecyclerView) first.getView().findViewById(R.id.ln);
    }

    @Test
    public void recordRowButtonsChangeTheAddressAndConfirmDelivery() throws Exception {
        ExchangeDetailPigTempActivity page = redeemPage(7);
        ((EditText) page.findViewById(R.id.e4)).setText("张三");
        ((EditText) page.findViewById(R.id.e5)).setText("13800000000");
        ((TextView) page.findViewById(R.id.rr)).setText("广东省 广州市 天河区");
        ((EditText) page.findViewById(R.id.e1)).setText("体育西路1号");
        click(page.findViewById(R.id.c6));
        await(() -> orders().size() == 1);

        // an order under review can still get another address
        ExchangeGDTHisPigActivity records = Robolectric.buildActivity(ExchangeGDTHisPigActivity.class).setup().get();
        layout(records.getWindow().getDecorView());
        // The first layout lets the fragment attach and load. The second, after the row arrives,
        // creates the view holder the button is read from.
        await(() -> firstList(records) != null && firstList(records).getAdapter().getItemCount() == 1);
        layout(records.getWindow().getDecorView());
        TextView button = (TextView) firstList(records).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bv);
        assertEquals("修改地址", button.getText().toString());
        button.performClick();
        // The row button only records an edit Intent; built from it, the redeem page opens titled
        // for a change, with the order's address filled in.
        Intent edit = shadowOf(records).getNextStartedActivity();
        ExchangeDetailPigTempActivity change = Robolectric.buildActivity(ExchangeDetailPigTempActivity.class, edit).setup().get();
        assertEquals("修改收货信息", ((TextView) change.findViewById(R.id.sj)).getText().toString());
        assertEquals("体育西路1号", ((EditText) change.findViewById(R.id.e1)).getText().toString());
        ((EditText) change.findViewById(R.id.e1)).setText("天河路2号");
        click(change.findViewById(R.id.c6));
        // The change is saved onto the same order, so its address in the store is polled until it
        // updates.
        await(() -> "天河路2号".equals(orders().get(0).optString("address")));

        // once shipped, the row confirms delivery and the order moves to the finished list
        orders().get(0).put("status", "1");
        // The status set in the live store is what this new records screen fetches.
        ExchangeGDTHisPigActivity shipped = Robolectric.buildActivity(ExchangeGDTHisPigActivity.class).setup().get();
        layout(shipped.getWindow().getDecorView());
        await(() -> firstList(shipped) != null && firstList(shipped).getAdapter().getItemCount() == 1
                && firstList(shipped).getAdapter().getItemViewType(0) == 0);
        layout(shipped.getWindow().getDecorView());
        TextView confirm = (TextView) firstList(shipped).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bv);
        assertEquals("确认送达", confirm.getText().toString());
        confirm.performClick();
        // Confirming sets the order's status to "5" in the store, after which the row at position
        // 0 turns to view type 1.
        await(() -> "5".equals(orders().get(0).optString("status")));
        await(() -> firstList(shipped).getAdapter().getItemViewType(0) == 1);
    }
}
