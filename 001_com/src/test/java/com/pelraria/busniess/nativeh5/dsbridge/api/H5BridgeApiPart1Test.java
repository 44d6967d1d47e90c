package com.pelraria.busniess.nativeh5.dsbridge.api;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alvotro.business.analytics.tracker.EventTracker;
import com.alvotro.common.view.widget.dialog.ShopDialog;
import com.alvotro.common.view.widget.dialog.TaskAndSignDialog;
import com.alvotro.content.business.activity.EditAdressPigActivity;
import com.alvotro.content.business.bean.AdressEditInfo;
import com.alvotro.content.commonweb.view.activity.CommonWebActivity;
import com.alvotro.content.commonweb.view.activity.FullScreenWebActivity;
import com.alvotro.content.commonweb.view.widget.CommonWebView;
import com.pelraria.business.AppConstants;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.common.storage.prefs.ConfigStore;
import com.pelraria.business.common.view.dialog.LoadingDialog;
import com.pelraria.busniess.login.view.activity.LoginPigActivity;
import com.pelraria.busniess.pig.activity.MainPigH5Activity;
import com.songwo.pig.R;

import org.json.JSONArray;
import com.alvotro.content.login.view.activity.LoginActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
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

    /** JSToNative.postMessage as the page's script calls it, with the method's params object. */
    private String call(String method, JSONObject params) throws Exception {
        return post(method, params == null ? new JSONObject() : new JSONObject().put("params", params));
    }

    /** The message's top-level fields as given; "cb_" + method is the callback unless one is set. */
    private String post(String method, JSONObject msg) throws Exception {
        msg.put("method", method);
        if (!msg.has("callback")) {
            msg.put("callback", "cb_" + method);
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        call("ToNewWebPage", new JSONObject().put("url", "/h5/echo").put("showNavBar", false));
        assertEquals(FullScreenWebActivity.class.getName(), nextStarted().getComponent().getClassName());

        JSONObject order = new JSONObject().put("id", 7).put("real_name", "王五").put("mobile", "13800000000");
        call("goToViewAdressEdit", new JSONObject().put("type", 1).put("order", order.toString()));
        Intent edit = nextStarted();
        assertEquals(EditAdressPigActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("王五", ((AdressEditInfo) edit.getSerializableExtra("info")).bean.real_name);

        call("goBindMobile", null);
        // signed out: the profile screen sends the user to sign in first
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        call("goToViewLogin", null);
        assertEquals(LoginPigActivity.class.getName(), nextStarted().getComponent().getClassName());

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

        JSONObject body = new JSONObject().put("url", "/h5/echo").put("params", "{\"b\":\"2\"}");
        post("nativeRequestPost", new JSONObject(body.toString()).put("callback", "onPost"));
        waitFor(() -> lastJs() != null && lastJs().startsWith("javascript:onPost("));
        post("nativeRequest_v2", new JSONObject(body.toString()).put("type", 1).put("callback", "onV2"));
        waitFor(() -> lastJs() != null && lastJs().startsWith("javascript:onV2("));
        post("nativeRequest_v3", new JSONObject(body.toString()).put("callback", "onV3"));
        waitFor(() -> lastJs() != null && lastJs().startsWith("javascript:onV3("));
        JSONArray kept = (JSONArray) server.store.get("h5.requests");
        assertEquals("GET POST GET POST", kept.getJSONObject(0).getString("method") + " " + kept.getJSONObject(1).getString("method")
                + " " + kept.getJSONObject(2).getString("method") + " " + kept.getJSONObject(3).getString("method"));
        assertEquals("2", kept.getJSONObject(1).getJSONObject("params").getString("b"));

        post("nativeRequest", new JSONObject().put("url", "/h5/nowhere").put("callback", "onMissing"));
        waitFor(() -> lastJs() != null && lastJs().startsWith("javascript:onMissing("));
        assertTrue(lastJs().contains("404"));
    }

    @Test
    public void nativeRequestDecodesABase64AnswerWhenAsked() throws Exception {
        post("nativeRequest", new JSONObject().put("url", "/h5/echo").put("params", "{\"encode\":\"base64\"}")
                .put("needDecrypt", true).put("callback", "onDecoded"));
        waitFor(() -> lastJs() != null && lastJs().startsWith("javascript:onDecoded("));
        JSONObject answer = new JSONObject(lastJs().substring("javascript:onDecoded(".length(), lastJs().length() - 1));
        assertEquals("base64", answer.getJSONObject("data").getJSONObject("params").getString("encode"));
    }

    @Test
    public void cacheAndAccountAreKeptAndHandedToThePage() throws Exception {
        post("setCache", new JSONObject().put("key", "farm").put("value", "{\"level\":3}"));
        post("getCache", new JSONObject().put("key", "farm").put("callback", "onCache"));
        assertEquals("javascript:onCache({\"level\":3})", lastJs());
        post("removeCache", new JSONObject().put("key", "farm"));
        post("getCache", new JSONObject().put("key", "farm").put("callback", ""));
        assertEquals("javascript:getCacheCallback()", lastJs());

        JSONObject info = new JSONObject().put("usertype", "2").put("nickname", "阿猪").put("sex", "1");
        JSONObject data = new JSONObject().put("login_token", "tk-1").put("tsid", "ts-1")
                .put("userinfo", new JSONObject().put("accid", "acc-9").put("info", new JSONArray().put(info)));
        JSONObject refused = new JSONObject().put("code", "1").put("data", data);
        call("setUserInfoAsync", new JSONObject().put("type", 1).put("userinfos", refused.toString()));
        assertFalse("a non-zero code is not saved", AccountManager.getInstance(activity).isLoggedIn());
        JSONObject answer = new JSONObject().put("code", "0").put("data", data);
        call("setUserInfoAsync", new JSONObject().put("type", 1).put("userinfos", answer.toString()));
        assertEquals("tk-1", AccountManager.getInstance(activity).getAccountInfo().getLoginToken());

        call("getLogParameter", null);
        String js = lastJs();
        assertTrue(js, js.startsWith("javascript:cb_getLogParameter("));
        JSONObject params = new JSONObject(js.substring(js.indexOf('(') + 1, js.length() - 1));
        assertEquals("tk-1", params.getString("login_token"));
        assertEquals("acc-9", params.getString("ttaccid"));
        assertEquals("ts-1", params.getString("tsid"));

        call("userPagePathAsync", new JSONObject().put("id", "page-7"));
        assertEquals("page-7", web.getPageId());

        call("bindWechatWithAuthorizationInfo", null);
        assertTrue(lastJs(), lastJs().startsWith("javascript:cb_bindWechatWithAuthorizationInfo({\"nick\""));
        assertTrue(lastJs().contains("\"openId\":\"wx-"));
    }

    @Test
    public void activityLogIsReported() throws Exception {
        call("uploadActivityLog", new JSONObject().put("actentryid", "e1").put("entrytype", "t").put("actid", "a9"));
        waitFor(() -> server.store.containsKey("activity.logs"));
        JSONObject log = ((JSONArray) server.store.get("activity.logs")).getJSONObject(0);
        assertEquals("e1 t a9 null", log.getString("actentryid") + " " + log.getString("entrytype") + " "
                + log.getString("actid") + " " + log.getString("subactid"));
        call("dotStatisticsAsync", new JSONObject().put("id", "d1").put("msg", "shown"));
        assertTrue(EventTracker.getEvents().contains("d1|shown||||"));
    }

    @Test
    public void loadingAndTransition() throws Exception {
        call("showLoading", null);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        call("hideLoading", null);
        assertFalse(loading.isShowing());

        call("showTransition", new JSONObject().put("duration", 100));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("javascript:cb_showTransition()", lastJs());

        call("getNetwork", null);
        assertEquals("mobile", new JSONObject(lastJs().substring(lastJs().indexOf('(') + 1, lastJs().length() - 1)).getString("network"));
    }

    @Test
    public void shopAndTaskPanels() throws Exception {
        JSONObject pig = new JSONObject().put("type", 0).put("name", "小猪").put("buy", 100).put("increaseRate", 10).put("realPrice", "100");
        call("openShop", new JSONObject().put("times", 2).put("fortune", "88").put("list", new JSONArray().put(pig)));
        Dialog shop = ShadowDialog.getLatestDialog();
        assertTrue(shop instanceof ShopDialog && shop.isShowing());
        TextView fortune = shop.findViewById(R.id.rf);
        assertTrue(fortune.getText().toString().contains("88"));
        post("updateFortune", new JSONObject().put("params", new JSONObject().put("fortune", "99")));
        idle();
        assertTrue(fortune.getText().toString().contains("99"));
        call("updateShopItem", new JSONObject().put("data", new JSONObject().put("times", 2)));
        RecyclerView list = shop.findViewById(R.id.ln);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1600);
        assertEquals("121", ((TextView) list.getChildAt(0).findViewById(R.id.bx)).getText().toString());
        call("closeShop", null);
        assertFalse(shop.isShowing());

        call("openTask", new JSONObject().put("coin", 1234));
        assertEquals("1234", ConfigStore.getString("balance_coins", ""));
        Dialog task = ShadowDialog.getLatestDialog();
        assertTrue(task instanceof TaskAndSignDialog && task.isShowing());
        RecyclerView tasks = task.findViewById(R.id.lp);
        waitFor(() -> tasks.getAdapter() != null && tasks.getAdapter().getItemCount() == 3);
        call("closeTask", null);
        assertFalse(task.isShowing());

        call("changeTheme", new JSONObject().put("url", server.baseUrl() + "/h5/echo"));
        assertEquals(server.baseUrl() + "/h5/echo", ConfigStore.getString("usercenter_bkg_url", ""));
    }
}
