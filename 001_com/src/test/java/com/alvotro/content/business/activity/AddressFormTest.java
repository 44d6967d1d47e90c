/*
 * Exercises the shipping-address forms against a StubServer started fresh for each test, whose
 * store is read back directly: screens.addresses holds new addresses by id and screens.orders
 * holds redeem orders. A new address goes through the region picker, the declaration checkbox and
 * the field checks. It is then saved, and a record web page follows whose text, fetched from the
 * server, shows the saved line. An order's address opened through the H5 bridge is written onto
 * that order instead of the address map. Two more tests cover ExchangeDetailActivity being refused
 * by the server and ExchangeHistoryActivity showing its empty row.
 */
package com.alvotro.content.business.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alvotro.business.app.observer.AppObservable;
import com.alvotro.content.business.bean.AdressEditInfo;
import com.pelraria.busniess.nativeh5.dsbridge.api.H5BridgeApi;
import com.pelraria.busniess.pig.activity.ExchangeDetailActivity;
import com.pelraria.busniess.pig.activity.ExchangeHistoryActivity;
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

import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import stub.server.StubServer;

import static com.alvotro.content.business.activity.ScreensTestSupport.await;
import static com.alvotro.content.business.activity.ScreensTestSupport.click;
import static com.alvotro.content.business.activity.ScreensTestSupport.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddressFormTest {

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
    private Map<String, JSONObject> addresses() {
        // store.get hands back an Object, hence the unchecked cast; this entry maps address ids
        // such as "1" to the saved JSON.
        return (Map<String, JSONObject>) server.store.get("screens.addresses");
    }

    /** The page a web screen would show: the text the stand-in server answers for the url. */
    private static String page(String url) throws Exception {
        // The \A delimiter matches only at the start of input, so next() returns the whole
        // response body as one token. An empty body makes next() throw NoSuchElementException, and
        // try-with-resources closes the stream either way.
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    private static Intent withInfo(AdressEditInfo info) {
        // The forms read their AdressEditInfo from the "info" extra; an Intent without it opens
        // EditAdressPigActivity for a new address, as the field-order test shows.
        return new Intent().putExtra("info", info);
    }

    /** Picks the first area on each of the picker's three levels. */
    private static void pickFirstArea(Dialog dialog) throws Exception {
        RecyclerView areas = (RecyclerView) dialog.findViewById(R.id.recycler_view);
        // Each click moves the picker one level down and replaces its rows, so the window is laid
        // out again before every click to get fresh view holders; after the third level the picker
        // closes itself.
        for (int level = 0; level < 3; level++) {
            layout(dialog.getWindow().getDecorView());
            areas.findViewHolderForAdapterPosition(0).itemView.performClick();
        }
    }

    @Test
    public void newAddressIsSavedWithThePickedRegion() throws Exception {
        AdressEditInfo info = new AdressEditInfo();
        info.type = "1";
        info.tips = "请填写收货信息";
        // With type "1" and no bean, the form opens with empty fields.
        EditAdressPigActivity form = Robolectric.buildActivity(EditAdressPigActivity.class, withInfo(info)).setup().get();
        assertEquals("收货信息", ((TextView) form.findViewById(R.id.sj)).getText().toString());

        click(form.findViewById(R.id.rr));
        Dialog picker = ShadowDialog.getLatestDialog();
        pickFirstArea(picker);
        assertFalse(picker.isShowing());
        assertEquals("北京市 北京市 东城区", ((TextView) form.findViewById(R.id.rr)).getText().toString());

        ((EditText) form.findViewById(R.id.e4)).setText("李四");
        ((EditText) form.findViewById(R.id.e5)).setText("13900000000");
        ((EditText) form.findViewById(R.id.e1)).setText("长安街1号");
        // The declaration checkbox is still unticked, so the save is refused on the spot and
        // nothing reaches the store.
        click(form.findViewById(R.id.c6));
        assertEquals("请先勾选“我同意以上声明”后继续", ShadowToast.getTextOfLatestToast());
        assertTrue(addresses().isEmpty());

        ((CheckBox) form.findViewById(R.id.qo)).setChecked(true);
        click(form.findViewById(R.id.c6));
        // The form finishes only after the save, so the store is read after waiting for that.
        await(() -> form.isFinishing());
        // In this fresh store the first saved address is keyed "1".
        JSONObject saved = addresses().get("1");
        assertEquals("北京市 北京市 东城区", saved.getString("region"));
        assertEquals("13900000000", saved.getString("mobile"));
        assertEquals("已申请兑换", ShadowToast.getTextOfLatestToast());
        // After a new address, the form starts the exchange record web page; its url points at the
        // StubServer, so page() can fetch the text that screen would show.
        Intent web = shadowOf(form).getNextStartedActivity();
        assertTrue(web.getStringExtra("url").endsWith("/h5/exchange_record"));
        assertTrue(page(web.getStringExtra("url")).contains("收货信息 李四 13900000000 北京市 北京市 东城区 长安街1号"));
    }

    @Test
    public void anOrdersAddressChangedFromThePageIsSavedOnTheOrder() throws Exception {
        @SuppressWarnings("unchecked")
        List<JSONObject> orders = (List<JSONObject>) server.store.get("screens.orders");
        // The order goes into the live store list first so that the later save can find it, and
        // the bridge receives the same order as a JSON string under params.order with type 0.
        orders.add(new JSONObject().put("id", "1").put("type", "0").put("goods_name", "抱枕").put("status", "0").put("is_edit", 1)
                .put("real_name", "张三").put("mobile", "13800000000").put("region", "广东省 广州市 天河区").put("address", "体育西路1号"));
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        H5BridgeApi bridge = new H5BridgeApi(home);
        bridge.goToViewAdressEdit(new JSONObject().put("params", new JSONObject().put("type", 0).put("order", orders.get(0).toString())), null);
        // The bridge is taken off the AppObservable singleton so that it does not stay attached
        // there after this test.
        AppObservable.getInstance().deleteObserver(bridge);

        // The form is built from the Intent the bridge asked the home activity to start, so it
        // carries the order as the bridge packed it.
        EditAdressPigActivity form = Robolectric.buildActivity(EditAdressPigActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("修改收货信息", ((TextView) form.findViewById(R.id.sj)).getText().toString());
        assertEquals("体育西路1号", ((EditText) form.findViewById(R.id.e1)).getText().toString());
        ((EditText) form.findViewById(R.id.e1)).setText("天河路2号");
        ((CheckBox) form.findViewById(R.id.qo)).setChecked(true);
        click(form.findViewById(R.id.c6));
        await(() -> form.isFinishing());
        assertEquals("已申请兑换", ShadowToast.getTextOfLatestToast());
        // Unlike a new address, saving an order's address starts no further screen. The address
        // map stays empty because the change is written onto the order.
        assertNull(shadowOf(form).getNextStartedActivity());
        assertTrue(addresses().isEmpty());
        // The record page lists goods name, status, name, mobile, region and address, so only the
        // address differs from the stored order.
        assertTrue(page(server.baseUrl() + "/h5/exchange_record").contains("抱枕 0 张三 13800000000 广东省 广州市 天河区 天河路2号"));
    }

    @Test
    public void addressFormChecksItsFieldsInOrder() throws Exception {
        // opened without an info extra, the form adds an address
        EditAdressPigActivity form = Robolectric.buildActivity(EditAdressPigActivity.class, new Intent()).setup().get();
        ((CheckBox) form.findViewById(R.id.qo)).setChecked(true);
        click(form.findViewById(R.id.c6));
        // The empty name is reported first, ahead of every other field.
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.e4)).setText("李四");
        ((EditText) form.findViewById(R.id.e5)).setText("139");
        ((TextView) form.findViewById(R.id.rr)).setText("北京市");
        click(form.findViewById(R.id.c6));
        // With name, a three-digit phone and a region set, the missing detail address is reported
        // before the bad phone, so the detail check runs ahead of the phone check.
        assertEquals("请填写详细的收货地址", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.e1)).setText("长安街1号");
        click(form.findViewById(R.id.c6));
        // Only with the detail filled does the short phone get reported.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // the name is capped at 16 characters
        ((EditText) form.findViewById(R.id.e4)).setText("一二三四五六七八九十一二三四五六七八");
        // Eighteen characters go in and sixteen remain, so the field trims its text as it is set
        // rather than refusing at save time.
        assertEquals(16, ((EditText) form.findViewById(R.id.e4)).getText().length());
        // None of the refused attempts reached the store.
        assertTrue(addresses().isEmpty());
        ((EditText) form.findViewById(R.id.e5)).setText("13900000000");
        click(form.findViewById(R.id.c6));
        await(() -> form.isFinishing());
        assertEquals("长安街1号", addresses().get("1").getString("address"));
    }

    @Test
    public void pelrariaAddressCopyEditsAndTheServerRefusesAnUnknownOrder() throws Exception {
        AdressEditInfo info = new AdressEditInfo();
        info.type = "1";
        info.bean = new AdressEditInfo.DataBean();
        info.bean.id = 7;
        info.bean.real_name = "王五";
        info.bean.mobile = "13700000000";
        info.bean.region = "上海市 上海市 黄浦区";
        info.bean.address = "南京路1号";
        // ExchangeDetailActivity receives an existing address with id 7 and fills its fields from
        // that bean.
        ExchangeDetailActivity form = Robolectric.buildActivity(ExchangeDetailActivity.class, withInfo(info)).setup().get();
        assertEquals("修改收货信息", ((TextView) form.findViewById(R.id.pq)).getText().toString());
        assertEquals("王五", ((EditText) form.findViewById(R.id.ds)).getText().toString());
        click(form.findViewById(R.id.bh));
        // The refusal comes back in the server's reply, so the test waits for the toast rather
        // than reading it at once.
        await(() -> "订单不可修改".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // A refused change leaves the form open.
        assertFalse(form.isFinishing());
    }

    @Test
    public void pelrariaRecordsCopyShowsTheEmptyRow() throws Exception {
        ExchangeHistoryActivity records = Robolectric.buildActivity(ExchangeHistoryActivity.class).setup().get();
        // Fragments attach and load after setup, so the wait first guards against there being no
        // fragment or no view yet. It ends when the list holds exactly one row, of view type 1.
        layout(records.getWindow().getDecorView());
        await(() -> {
            if (records.getSupportFragmentManager().getFragments().isEmpty()) {
                return false;
            }
            Fragment first = records.getSupportFragmentManager().getFragments().get(0);
            RecyclerView rows = first.getView() == null ? null : (RecyclerView) first.getView().findViewById(R.id.ln);
            return rows != null && rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1
                    && rows.getAdapter().getItemViewType(0) == 1;
        });
    }
}
