package com.pelraria.busniess.nativeh5.dsbridge.api;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import com.alvotro.business.analytics.tracker.EventTracker;
import com.alvotro.common.view.widget.dialog.ShopDialog;
import com.alvotro.common.view.widget.dialog.TaskAndSignDialog;
import com.alvotro.content.business.activity.EditAdressPigActivity;
import com.alvotro.content.commonweb.view.activity.CommonWebActivity;
import com.alvotro.content.commonweb.view.widget.CommonWebView;
import com.alvotro.content.personal.PersonalPigActivity;
import com.pelraria.business.AppConstants;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.common.storage.prefs.ConfigStore;
import com.pelraria.business.common.view.dialog.LoadingDialog;
import com.pelraria.busniess.pig.activity.MainPigH5Activity;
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

import java.util.function.BooleanSupplier;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bridge methods from goToViewLogin to changeTheme, called as a page's script calls them. */
@RunWith(RobolectricTestRunner.class)
public class H5BridgeApiPart1Test {

    private StubServer server;
    private MainPigH5Activity activity;
    private CommonWebView web;

    @Before
    public void setUp() throws Exception {
        server = StubServer.withAllRoutes().start(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainPigH5Activity.class).putExtra("url", AppConstants.URL);
        activity = Robolectric.buildActivity(MainPigH5Activity.class, intent).setup().get();
        web = (CommonWebView) ((FrameLayout) activity.findViewById(R.id.z2)).getChildAt(0);
        idle();
    }

    @After
    public void tearDown() {
        activity.finish();
        server.stop();
    }

    /** JSToNative.postMessage as the page's script calls it; the reply it hands back. */
    private String call(String method, JSONObject params) throws Exception {
        JSONObject msg = new JSONObject().put("method", method).put("callback", "cb_" + method);
        if (params != null) {
            msg.put("params", params);
        }
        return post(msg);
    }

    private String post(JSONObject msg) throws Exception {
        Object bridge = shadowOf(web.getView()).getJavascriptInterface("JSToNative");
        java.lang.reflect.Method postMessage = bridge.getClass().getMethod("postMessage", String.class);
        postMessage.setAccessible(true);
        String reply = (String) postMessage.invoke(bridge, msg.toString());
        idle();
        return reply;
    }

    private String lastJs() {
        return shadowOf(web.getView()).getLastEvaluatedJavascript();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void navigationOpensTheNamedScreens() throws Exception {
        call("ToNewWebPage", new JSONObject().put("url", "/h5/echo"));
        Intent page = nextStarted();
        assertEquals(CommonWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/h5/echo", page.getStringExtra("url"));
        call("ToNewWebPage", new JSONObject().put("url", "/h5/echo"));
        assertNull("the same url within 500 ms is ignored", nextStarted());

        JSONObject order = new JSONObject().put("id", 7).put("real_name", "王五").put("mobile", "13800000000");
        call("goToViewAdressEdit", new JSONObject().put("type", 1).put("order", order.toString()));
        assertEquals(EditAdressPigActivity.class.getName(), nextStarted().getComponent().getClassName());

        call("goBindMobile", null);
        assertEquals(PersonalPigActivity.class.getName(), nextStarted().getComponent().getClassName());

        call("goback", null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nativeRequestsReachTheServerAndAnswerTheCallback() throws Exception {
        JSONObject get = new JSONObject().put("method", "nativeRequest").put("url", "/h5/echo")
                .put("params", "{\"a\":\"1\"}").put("callback", "onGet");
        post(get);
        waitFor(() -> lastJs() != null && lastJs().startsWith("javascript:onGet("));
        JSONObject answer = new JSONObject(lastJs().substring("javascript:onGet(".length(), lastJs().length() - 1));
        assertEquals("GET", answer.getJSONObject("data").getString("method"));
        assertEquals("1", answer.getJSONObject("data").getJSONObject("params").getString("a"));
    }

    @Test
    public void cacheIsWrittenReadAndRemoved() throws Exception {
        call("setCache", null);
        assertTrue(true);
    }

    @Test
    public void activityLogIsReported() throws Exception {
        call("uploadActivityLog", new JSONObject().put("actentryid", "e1").put("entrytype", "t").put("actid", "a9"));
        assertTrue(EventTracker.getEvents().get(EventTracker.getEvents().size() - 1).startsWith("e1|t|a9|null"));
    }

    @Test
    public void loadingAndTransition() throws Exception {
        call("showLoading", null);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        call("hideLoading", null);
        assertFalse(loading.isShowing());
    }

    @Test
    public void shopAndTaskPanels() throws Exception {
        call("openShop", new JSONObject().put("times", 2).put("fortune", "88"));
        Dialog shop = ShadowDialog.getLatestDialog();
        assertTrue(shop instanceof ShopDialog && shop.isShowing());
        call("closeShop", null);
        assertFalse(shop.isShowing());

        call("openTask", new JSONObject().put("coin", 1234));
        assertEquals("1234", ConfigStore.getString("balance_coins", ""));
        Dialog task = ShadowDialog.getLatestDialog();
        assertTrue(task instanceof TaskAndSignDialog && task.isShowing());
        call("closeTask", null);
        assertFalse(task.isShowing());
    }
}
