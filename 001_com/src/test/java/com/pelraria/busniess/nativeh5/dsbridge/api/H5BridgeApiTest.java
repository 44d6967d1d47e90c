/*
 * Robolectric tests of the JSToNative bridge in MainPigH5Activity, called the way a page's script
 * calls it. setUp starts a StubServer, nulls the static AccountManager instance so it binds to
 * this test's application, and builds the activity on AppConstants.URL, taking the CommonWebView
 * from its container. Every call goes through post, which finds the JSToNative object registered
 * on the WebView, invokes its postMessage by reflection with the message as JSON text, and drains
 * the main looper. Answers come back as javascript: urls the WebView evaluates, read with lastJs
 * or awaitScript. Started screens are read with nextStarted, and shown dialogs through
 * ShadowDialog.
 */
package com.pelraria.busniess.nativeh5.dsbridge.api;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alvotro.business.analytics.tracker.EventTracker;
import com.alvotro.business.app.event.AppEvent;
import com.alvotro.business.app.observer.AppObservable;
import com.alvotro.business.update.bean.DownloadBean;
import com.alvotro.common.view.widget.dialog.ShopDialog;
import com.alvotro.common.view.widget.dialog.TaskAndSignDialog;
import com.alvotro.content.business.activity.EditAdressPigActivity;
import com.alvotro.content.business.activity.FCirclePigActivity;
import com.alvotro.content.business.activity.MallListPigActivity;
import com.alvotro.content.business.activity.ProfitPigActivity;
import com.alvotro.content.business.activity.SettingActivity;
import com.alvotro.content.business.activity.UserCenterActivity;
import com.alvotro.content.business.bean.AdressEditInfo;
import com.alvotro.content.business.dialog.recruit.RecruitTimeEndDialog;
import com.alvotro.content.commonweb.store.ReferrerStore;
import com.alvotro.content.commonweb.view.activity.CommonWebActivity;
import com.alvotro.content.commonweb.view.activity.FullScreenWebActivity;
import com.alvotro.content.commonweb.view.widget.CommonWebView;
import com.alvotro.content.login.view.activity.LoginActivity;
import com.alvotro.content.share.ShareManager;
import com.pelraria.business.AppConstants;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.common.storage.prefs.ConfigStore;
import com.pelraria.business.common.view.dialog.LoadingDialog;
import com.pelraria.busniess.login.view.activity.LoginPigActivity;
import com.pelraria.busniess.pig.activity.MainPigH5Activity;
import com.pelraria.common.view.widget.dialog.actDialog.PigDialog3;
import com.pelraria.common.view.widget.dialog.actDialog.PigDialog5;
import com.songwo.pig.R;
import com.songwo.pig.sdk.SdkTestSupport;
import com.xyz.sdk.media.SdkManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Observer;
import java.util.function.BooleanSupplier;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bridge methods, called as a page's script calls them. */
@RunWith(RobolectricTestRunner.class)
public class H5BridgeApiTest {

    private StubServer server;
    private ActivityController<MainPigH5Activity> host;
    private MainPigH5Activity activity;
    private CommonWebView web;

    @Before
    public void setUp() throws Exception {
        server = StubServer.withAllRoutes().start(0);
        // the account singleton outlives a test's application: bind it to this one
        Field account = AccountManager.class.getDeclaredField("instance");
        account.setAccessible(true);
        account.set(null, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainPigH5Activity.class).putExtra("url", AppConstants.URL);
        host = Robolectric.buildActivity(MainPigH5Activity.class, intent).setup();
        activity = host.get();
        // The CommonWebView is the z2 container's first child; tests need its WebView for the
        // registered bridge and for the last evaluated script.
        web = (CommonWebView) ((FrameLayout) activity.findViewById(R.id.z2)).getChildAt(0);
        idle();
    }

    @After
    public void tearDown() {
        // the host leaves, so the next test's screens are on top again
        host.pause().stop().destroy();
        server.stop();
    }

    /** JSToNative.postMessage as the page's script calls it, with the method's params object. */
    private String call(String method, JSONObject params) throws Exception {
        // A null params gives an empty message; otherwise params is nested under "params", where
        // the bridge reads it.
        return post(method, params == null ? new JSONObject() : new JSONObject().put("params", params));
    }

    /** The message's top-level fields as given; "cb_" + method is the callback unless one is set. */
    private String post(String method, JSONObject msg) throws Exception {
        msg.put("method", method);
        // A message with no callback gets "cb_" + method, so the answer to getLogParameter comes
        // back as javascript:cb_getLogParameter(...).
        if (!msg.has("callback")) {
            msg.put("callback", "cb_" + method);
        }
        return post(msg);
    }

    private String post(JSONObject msg) throws Exception {
        // The bridge is the object registered on the WebView under the name JSToNative; its class
        // is not known here, so postMessage is looked up and invoked by reflection.
        Object bridge = shadowOf(web.getView()).getJavascriptInterface("JSToNative");
        Method postMessage = bridge.getClass().getMethod("postMessage", String.class);
        postMessage.setAccessible(true);
        String reply = (String) postMessage.invoke(bridge, msg.toString());
        // The looper is drained after each call so that work the bridge posted to the main thread
        // has run before the test checks.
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
        // Polls for at most 5 s, idling the looper between checks; the final assertion fails if
        // the condition still does not hold.
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private Intent nextStarted() {
        // getNextStartedActivity removes the intent it returns, so each call reads the next screen
        // started, and null means none.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void webPagesAddressEditAndLoginOpenTheirScreens() throws Exception {
        call("ToNewWebPage", new JSONObject().put("url", "/h5/echo"));
        Intent page = nextStarted();
        assertEquals(CommonWebActivity.class.getName(), page.getComponent().getClassName());
        // A relative url is resolved against the server's base url before the web screen opens it.
        assertEquals(server.baseUrl() + "/h5/echo", page.getStringExtra("url"));
        call("ToNewWebPage", new JSONObject().put("url", "/h5/echo"));
        // idleFor advances the looper clock by 600 ms, past the 500 ms window, so the third call
        // with the same url is no longer a duplicate.
        assertNull("the same url within 500 ms is ignored", nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // showNavBar false opens FullScreenWebActivity instead of CommonWebActivity.
        call("ToNewWebPage", new JSONObject().put("url", "/h5/echo").put("showNavBar", false));
        assertEquals(FullScreenWebActivity.class.getName(), nextStarted().getComponent().getClassName());

        JSONObject order = new JSONObject().put("id", 7).put("real_name", "王五").put("mobile", "13800000000");
        // The order travels as a JSON string inside params and reaches the edit screen inside the
        // serialized info extra.
        call("goToViewAdressEdit", new JSONObject().put("type", 1).put("order", order.toString()));
        Intent edit = nextStarted();
        assertEquals(EditAdressPigActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("王五", ((AdressEditInfo) edit.getSerializableExtra("info")).bean.real_name);

        post("goBindMobile", new JSONObject());
        // signed out: the profile screen sends the user to sign in first
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        post("goToViewLogin", new JSONObject());
        assertEquals(LoginPigActivity.class.getName(), nextStarted().getComponent().getClassName());

        post("goback", new JSONObject());
        // goback finishes the host activity itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nativeRequestsReachTheServerAndAnswerTheCallback() throws Exception {
        // nativeRequest takes url, params and callback at the message's top level, with params as
        // JSON text; the /h5/echo route answers with the method and params it received.
        JSONObject get = new JSONObject().put("method", "nativeRequest").put("url", "/h5/echo")
                .put("params", "{\"a\":\"1\"}").put("callback", "onGet");
        post(get);
        waitFor(() -> lastJs() != null && lastJs().startsWith("javascript:onGet("));
        // The answer is the text between "javascript:onGet(" and the final ")", parsed as JSON.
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
        // The server keeps each /h5 request in order, so the four calls read GET, POST, GET, POST:
        // v2 with type 1 is expected to use GET and v3 to use POST.
        JSONArray kept = (JSONArray) server.store.get("h5.requests");
        assertEquals("GET POST GET POST", kept.getJSONObject(0).getString("method") + " " + kept.getJSONObject(1).getString("method")
                + " " + kept.getJSONObject(2).getString("method") + " " + kept.getJSONObject(3).getString("method"));
        assertEquals("2", kept.getJSONObject(1).getJSONObject("params").getString("b"));

        // An unknown route still answers the callback, with 404 in the text.
        post("nativeRequest", new JSONObject().put("url", "/h5/nowhere").put("callback", "onMissing"));
        waitFor(() -> lastJs() != null && lastJs().startsWith("javascript:onMissing("));
        assertTrue(lastJs().contains("404"));
    }

    @Test
    public void nativeRequestDecodesABase64AnswerWhenAsked() throws Exception {
        // With needDecrypt true the answer is expected to come back as plain JSON that still
        // carries the encode param that was sent.
        post("nativeRequest", new JSONObject().put("url", "/h5/echo").put("params", "{\"encode\":\"base64\"}")
                .put("needDecrypt", true).put("callback", "onDecoded"));
        waitFor(() -> lastJs() != null && lastJs().startsWith("javascript:onDecoded("));
        JSONObject answer = new JSONObject(lastJs().substring("javascript:onDecoded(".length(), lastJs().length() - 1));
        assertEquals("base64", answer.getJSONObject("data").getJSONObject("params").getString("encode"));
    }

    @Test
    public void cacheAndAccountAreKeptAndHandedToThePage() throws Exception {
        // setCache stores the value under the key, and getCache passes the stored value unquoted
        // as the callback's argument.
        post("setCache", new JSONObject().put("key", "farm").put("value", "{\"level\":3}"));
        post("getCache", new JSONObject().put("key", "farm").put("callback", "onCache"));
        assertEquals("javascript:onCache({\"level\":3})", lastJs());
        post("removeCache", new JSONObject().put("key", "farm"));
        // An empty callback name falls back to getCacheCallback, and a removed key is answered
        // with no argument.
        post("getCache", new JSONObject().put("key", "farm").put("callback", ""));
        assertEquals("javascript:getCacheCallback()", lastJs());

        JSONObject info = new JSONObject().put("usertype", "2").put("nickname", "阿猪").put("sex", "1");
        JSONObject data = new JSONObject().put("login_token", "tk-1").put("tsid", "ts-1")
                .put("userinfo", new JSONObject().put("accid", "acc-9").put("info", new JSONArray().put(info)));
        JSONObject refused = new JSONObject().put("code", "1").put("data", data);
        // userinfos is the login answer as text; only code "0" is saved, so this first call leaves
        // the account signed out.
        call("setUserInfoAsync", new JSONObject().put("type", 1).put("userinfos", refused.toString()));
        assertFalse("a non-zero code is not saved", AccountManager.getInstance(activity).isLoggedIn());
        JSONObject answer = new JSONObject().put("code", "0").put("data", data);
        call("setUserInfoAsync", new JSONObject().put("type", 1).put("userinfos", answer.toString()));
        assertEquals("tk-1", AccountManager.getInstance(activity).getAccountInfo().getLoginToken());

        post("getLogParameter", new JSONObject());
        String js = lastJs();
        assertTrue(js, js.startsWith("javascript:cb_getLogParameter("));
        // The answer carries the saved login: login_token tk-1, ttaccid from userinfo.accid
        // (acc-9) and tsid ts-1.
        JSONObject params = new JSONObject(js.substring(js.indexOf('(') + 1, js.length() - 1));
        assertEquals("tk-1", params.getString("login_token"));
        assertEquals("acc-9", params.getString("ttaccid"));
        assertEquals("ts-1", params.getString("tsid"));

        call("userPagePathAsync", new JSONObject().put("id", "page-7"));
        // userPagePathAsync stores the id on the web view as its page id.
        assertEquals("page-7", web.getPageId());

        post("bindWechatWithAuthorizationInfo", new JSONObject());
        // The bind answer is expected to begin with a nick field and to carry an openId starting
        // with wx-.
        assertTrue(lastJs(), lastJs().startsWith("javascript:cb_bindWechatWithAuthorizationInfo({\"nick\""));
        assertTrue(lastJs().contains("\"openId\":\"wx-"));
    }

    @Test
    public void activityLogIsReported() throws Exception {
        // The log reaches the server from another thread, so the test waits for the store key; the
        // absent subactid is reported as the text null.
        call("uploadActivityLog", new JSONObject().put("actentryid", "e1").put("entrytype", "t").put("actid", "a9"));
        waitFor(() -> server.store.containsKey("activity.logs"));
        JSONObject log = ((JSONArray) server.store.get("activity.logs")).getJSONObject(0);
        assertEquals("e1 t a9 null", log.getString("actentryid") + " " + log.getString("entrytype") + " "
                + log.getString("actid") + " " + log.getString("subactid"));
        call("dotStatisticsAsync", new JSONObject().put("id", "d1").put("msg", "shown"));
        // dotStatisticsAsync records id and msg joined by | and followed by four empty fields.
        assertTrue(EventTracker.getEvents().contains("d1|shown||||"));
    }

    @Test
    public void loadingAndTransition() throws Exception {
        // showLoading shows a LoadingDialog, and hideLoading hides that same instance.
        post("showLoading", new JSONObject());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        post("hideLoading", new JSONObject());
        assertFalse(loading.isShowing());

        call("showTransition", new JSONObject().put("duration", 100));
        // showTransition answers once its duration has passed: idling 200 ms of looper time covers
        // the 100 ms asked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("javascript:cb_showTransition()", lastJs());

        post("getNetwork", new JSONObject());
        // Robolectric's default connection is a mobile one, so the network answer reads mobile.
        assertEquals("mobile", new JSONObject(lastJs().substring(lastJs().indexOf('(') + 1, lastJs().length() - 1)).getString("network"));
    }

    @Test
    public void shopAndTaskPanels() throws Exception {
        JSONObject pig = new JSONObject().put("type", 0).put("name", "小猪").put("buy", 100).put("increaseRate", 10).put("realPrice", "100");
        // openShop takes the remaining times, the fortune text and one pig entry with buy 100 and
        // increaseRate 10.
        call("openShop", new JSONObject().put("times", 2).put("fortune", "88").put("list", new JSONArray().put(pig)));
        Dialog shop = ShadowDialog.getLatestDialog();
        assertTrue(shop instanceof ShopDialog && shop.isShowing());
        TextView fortune = shop.findViewById(R.id.rf);
        assertTrue(fortune.getText().toString().contains("88"));
        post("updateFortune", new JSONObject().put("params", new JSONObject().put("fortune", "99")));
        idle();
        // The fortune label on the open shop dialog follows updateFortune.
        assertTrue(fortune.getText().toString().contains("99"));
        call("updateShopItem", new JSONObject().put("data", new JSONObject().put("times", 2)));
        RecyclerView list = shop.findViewById(R.id.ln);
        // The dialog's list is not laid out on its own here, so it is measured and laid out by
        // hand to create its first row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1600);
        assertEquals("121", ((TextView) list.getChildAt(0).findViewById(R.id.bx)).getText().toString());
        post("closeShop", new JSONObject());
        assertFalse(shop.isShowing());

        call("openTask", new JSONObject().put("coin", 1234));
        // openTask saves the coin balance as text under balance_coins and shows the task panel.
        assertEquals("1234", ConfigStore.getString("balance_coins", ""));
        Dialog task = ShadowDialog.getLatestDialog();
        assertTrue(task instanceof TaskAndSignDialog && task.isShowing());
        RecyclerView tasks = task.findViewById(R.id.lp);
        // The task list fills asynchronously, so the test waits for its three rows.
        waitFor(() -> tasks.getAdapter() != null && tasks.getAdapter().getItemCount() == 3);
        post("closeTask", new JSONObject());
        assertFalse(task.isShowing());

        call("changeTheme", new JSONObject().put("url", server.baseUrl() + "/h5/echo"));
        // changeTheme stores the url under usercenter_bkg_url.
        assertEquals(server.baseUrl() + "/h5/echo", ConfigStore.getString("usercenter_bkg_url", ""));
    }

    /** JSToNative.postMessage as the page calls it; returns the bridge's immediate answer. */
    private String call(String method, String json) throws Exception {
        // The JSON text becomes the whole message, so callback and params sit at its top level;
        // org.json accepts the single quotes and unquoted keys these tests use.
        return post(method, new JSONObject(json));
    }

    /**
     * Returns the first matching script seen within 5 s; only the last evaluated script is checked
     * on each pass, so a later script can hide an earlier one.
     */
    private String awaitScript(String prefix) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            String js = shadowOf(web.getView()).getLastEvaluatedJavascript();
            if (js != null && js.startsWith(prefix)) {
                return js;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no " + prefix + ", last: " + shadowOf(web.getView()).getLastEvaluatedJavascript());
    }

    private String nextStartedClass() {
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void navigationOpensTheNamedScreens() throws Exception {
        // goUserCenter returns success at once and records userCenter as the referrer.
        assertTrue(call("goUserCenter", "{callback:'cb'}").contains("success"));
        assertEquals(UserCenterActivity.class.getName(), nextStartedClass());
        assertEquals("userCenter", ReferrerStore.getReferrer());
        call("toNativePage", "{callback:'cb',params:{name:'friends'}}");
        assertEquals(FCirclePigActivity.class.getName(), nextStartedClass());
        call("toExchangeMall", "{callback:'cb'}");
        assertEquals(MallListPigActivity.class.getName(), nextStartedClass());
        call("toNativePage", "{callback:'cb',params:{name:'dividend',pigIndex:3}}");
        // pigIndex from params is passed on as an int extra.
        Intent profit = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfitPigActivity.class.getName(), profit.getComponent().getClassName());
        assertEquals(3, profit.getIntExtra("pigIndex", 0));
        // the verify-code switch is on and no code is bound yet: the settings screen comes first
        ConfigStore.putBoolean("polling_verify_code_onff", true);
        call("goUserCenter", "{callback:'cb'}");
        assertEquals(SettingActivity.class.getName(), nextStartedClass());
    }

    /** WeChat installed, with a share target the system share sheet can aim at. */
    private void installWeChat() throws Exception {
        ComponentName share = new ComponentName(ShareManager.WECHAT, "com.tencent.mm.ui.tools.ShareImgUI");
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        pm.installPackage(new android.content.pm.PackageInfo() {{ packageName = ShareManager.WECHAT; }});
        pm.addActivityIfNotPresent(share);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("*/*");
        pm.addIntentFilterForActivity(share, filter);
    }

    @Test
    public void copyAndShareAnswerThePage() throws Exception {
        installWeChat();
        // The invite code is read from the account preferences file.
        activity.getSharedPreferences("account", Context.MODE_PRIVATE).edit().putString("invite_code", "8Q2K7").commit();
        call("copyInviteCode", "{callback:'cb'}");
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("8Q2K7", clip.getPrimaryClip().getItemAt(0).getText().toString());
        // content is passed on as EXTRA_TEXT, and way as the share_target extra.
        call("sharePigText", "{callback:'textShared',params:{content:'walk 8000 steps',way:'weChatZone'}}");
        assertEquals("javascript:textShared()", awaitScript("javascript:textShared"));
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("walk 8000 steps", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("weChatZone", sent.getStringExtra("share_target"));
        call("inviteFriend", "{callback:'invited',params:{f:'Join my farm',q:'http://invite/8Q2K7'}}");
        assertEquals("javascript:invited()", awaitScript("javascript:invited"));
        assertEquals("http://invite/8Q2K7", shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        call("openWechat", "{callback:'cb'}");
        // openWechat starts the package's launcher screen by its class name.
        assertEquals("com.tencent.mm.ui.LauncherUI", nextStartedClass());

        call("copy", "{callback:'cb',params:{content:'invite-42'}}");
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-42", cm.getPrimaryClip().getItemAt(0).getText().toString());

        Bitmap bmp = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, png);
        // A 4×4 PNG encoded as a data url gives the share dialog a real image to decode.
        String content = "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
        call("showShareDialog", new JSONObject().put("callback", "shareClosed").put("params", new JSONObject().put("content", content)).toString());
        long end = System.currentTimeMillis() + 5000;
        // The dialog appears after background work, so the loop waits up to 5 s for it.
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.uo).performClick();
        final Intent[] image = new Intent[1]; // the share runs on the app's background pool
        // SdkTestSupport.await polls until the array slot holds a started intent; the array is
        // there so the lambda can write to it.
        SdkTestSupport.await(() -> (image[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals("weChatZone", image[0].getStringExtra("share_target"));
        assertNotNull(image[0].getParcelableExtra(Intent.EXTRA_STREAM));
        assertFalse(dialog.isShowing());

        // the picture share again, closed without sharing: the page hears it
        call("sharePigPicture", new JSONObject().put("callback", "shareClosed").put("params", new JSONObject().put("content", content)).toString());
        // The new dialog is told apart from the first by identity, and this wait allows 5 s past
        // the earlier deadline.
        while (ShadowDialog.getLatestDialog() == dialog && System.currentTimeMillis() < end + 5000) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.ge).performClick();
        assertEquals("javascript:shareClosed()", awaitScript("javascript:shareClosed"));
    }

    @Test
    public void adsTellThePageTheOutcome() throws Exception {
        call("excitationVideo", "{callback:'rewarded',failCallback:'noVideo',params:{adPosition:'pig'}}");
        // With no video to show, the bridge answers with the failCallback, noVideo.
        assertEquals("javascript:noVideo()", awaitScript("javascript:noVideo"));
        call("showBanner", "{callback:'banner',failCallback:'noBanner',params:{adPosition:'pig'}}");
        // The banner calls are only checked not to throw.
        call("hideBanner", "{callback:'bannerHidden'}");
    }

    @Test
    public void adDialogsShowTheHouseAdAndAnswerThePage() throws Exception {
        // SdkManager is initialised on this application so the ad dialogs can load, and
        // popup_count_down is switched on before the dialog opens.
        SdkManager.init(activity.getApplication());
        ConfigStore.putBoolean("popup_count_down", true);
        call("excitationDialog", "{callback:'ended',failCallback:'noAd',params:{adPosition:'popup',rewardCoin:50,dialogType:3}}");
        // dialogType 3 shows PigDialog3 with the ad for position popup.
        Dialog dialog = awaitDialog(PigDialog3.class);
        assertEquals("Stand-in ad: popup", ((TextView) dialog.findViewById(R.id.adv_title_view)).getText().toString());
        dialog.findViewById(R.id.j9).performClick();
        // Pressing j9 answers the callback with action confirm; below, pressing cs on PigDialog5
        // answers with action close.
        assertEquals("javascript:ended({\"action\":\"confirm\"})", awaitScript("javascript:ended"));

        call("excitationInterstitial", "{callback:'interEnded',failCallback:'noAd',params:{adPosition:'bignormal'}}");
        dialog = awaitDialog(PigDialog5.class);
        assertEquals("Stand-in ad: bignormal", ((TextView) dialog.findViewById(R.id.adv_title_view)).getText().toString());
        dialog.findViewById(R.id.cs).performClick();
        assertEquals("javascript:interEnded({\"action\":\"close\"})", awaitScript("javascript:interEnded"));

        // the stand-in ad server has no house ad for this position
        call("excitationDialog", "{callback:'ended',failCallback:'noAd',params:{adPosition:'pig'}}");
        // There is no ad for position pig, so the failCallback noAd answers instead.
        assertEquals("javascript:noAd()", awaitScript("javascript:noAd"));
    }

    private static Dialog awaitDialog(Class<? extends Dialog> type) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only the latest dialog is checked, so the wanted type must be the one shown most
            // recently.
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return dialog;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void recruitOpensTheDialogAndAnswersWhenDone() throws Exception {
        call("openRecruit", "{callback:'recruitDone',params:{level:20,gameConfigList:[{level:1,energy:0.5}]}}");
        // The recruit panel is a support DialogFragment added under the tag recruit.
        android.support.v4.app.DialogFragment tabs = (android.support.v4.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("recruit");
        assertTrue(tabs.getDialog().isShowing());
        // closing the recruit panel tells the page
        tabs.getDialog().findViewById(R.id.ge).performClick();
        assertEquals("javascript:recruitDone()", awaitScript("javascript:recruitDone"));

        call("receiveRecruitReward", "{callback:'cb',params:{speed:1.5,raise_pig_hall:{status:'2',total_time:7200,remain_time:0,pig_name:'阿福',pig_level:2}}}");
        // With status 2 and no time remaining, receiveRecruitReward shows RecruitTimeEndDialog,
        // tracked through its static isShowing flag.
        assertTrue(RecruitTimeEndDialog.Builder.isShowing);
        ShadowDialog.getLatestDialog().dismiss();
    }

    /** The user's pig p7 (level 2, 7200 s) was recruited this long ago. */
    private void keepRecruit(long agoMillis) throws Exception {
        // The server keeps user u9's current recruit as JSON text, with started set agoMillis
        // before now, so 7200 s minus agoMillis remains.
        server.store.put("recruit.current.u9", new JSONObject().put("pig_id", "p7").put("pig_name", "阿福").put("pig_level", 2)
                .put("energy", 1.0).put("total_time", 7200).put("status", "0").put("started", System.currentTimeMillis() - agoMillis).toString());
    }

    @Test
    public void aRecruitsEndIsShownAndItsEnergyGivenToThePageOnce() throws Exception {
        // saveLogin signs in as u9 to match the server key that keepRecruit writes.
        AccountManager.getInstance(RuntimeEnvironment.getApplication()).saveLogin("u9", "tok", "13800000000");
        final int[] given = {0};
        // Counts AppEvent posts whose type is 33; the test expects one for each ended recruit.
        Observer counter = (o, event) -> given[0] += ((AppEvent) event).getType() == 33 ? 1 : 0;
        AppObservable.getInstance().addObserver(counter);
        String open = "{callback:'recruitDone',params:{level:20,gameConfigList:[{level:1,value:0.5},{level:2,value:0.25}]}}";
        try {
            // time runs out while the panel is open: 1 s left
            keepRecruit(7199_000L);
            call("openRecruit", open);
            long end = System.currentTimeMillis() + 5000;
            while (!RecruitTimeEndDialog.Builder.isShowing && System.currentTimeMillis() < end) {
                // Each pass advances the looper clock by 500 ms so the panel's countdown can reach
                // zero.
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
                Thread.sleep(50);
            }
            // level 2's energy 0.25 x 7200 s
            assertEquals("javascript:receiveRecruitEnergy(1800.00)", awaitScript("javascript:receiveRecruitEnergy"));
            ShadowDialog.getLatestDialog().dismiss();
            RecruitTimeEndDialog.Builder.isShowing = false;
            // Three seconds of looper time let the posted event arrive, and given must then be
            // exactly 1, so the end is handed over only once.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
            assertEquals(1, given[0]);
            Dialog panel = ((android.support.v4.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("recruit")).getDialog();
            assertEquals("暂未招募", ((TextView) panel.findViewById(R.id.sb)).getText().toString());
            panel.findViewById(R.id.ge).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            // a panel opened after the time ran out shows the end too
            keepRecruit(7300_000L);
            call("openRecruit", open);
            awaitDialog(RecruitTimeEndDialog.class);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
            // The second end adds one more event, making two in all.
            assertEquals(2, given[0]);
        } finally {
            // AppObservable is shared, so the observer is removed even when an assertion fails.
            AppObservable.getInstance().deleteObserver(counter);
        }
    }

    @Test
    public void downloadAndInstallStatusAnswerThePage() throws Exception {
        call("downloadFile", "{callback:'saved',failCallback:'failed',params:{url:'/h5/download/invite.txt'}}");
        // The download answers with the file as base64 under fileBase64, and the server records
        // the path it served.
        String js = awaitScript("javascript:saved(");
        String b64 = new JSONObject(js.substring("javascript:saved(".length(), js.length() - 1)).getString("fileBase64");
        assertEquals("invite code: 8Q2K7\n", new String(Base64.decode(b64, Base64.DEFAULT), StandardCharsets.UTF_8));
        assertEquals("/h5/download/invite.txt", server.store.get("bridge.lastFile"));
        call("downloadFile", "{callback:'saved',failCallback:'failed',params:{url:''}}");
        // An empty url goes to the failCallback, failed.
        assertEquals("javascript:failed()", awaitScript("javascript:failed"));

        call("ToGetAppInstallStatus", "{callback:'cb',installStatusCb:'status',params:{packageName:'com.tencent.mm'}}");
        // No package was installed in this test, and the status expected for it is 0.
        assertTrue(awaitScript("javascript:status(").contains("\"status\":0"));
        call("ToOpenAppForPig", "{callback:'cb',url:'othergame://open'}");
        // For a url that no installed app handles, a toast is shown.
        assertEquals("尚未安装该应用", ShadowToast.getTextOfLatestToast());

        call("getBase64Img", "{callback:'imgOk',failCallback:'imgFailed',params:{url:'" + server.baseUrl() + "/h5/img/pig.gif'}}");
        // getBase64Img fetches the image from the server and answers with its data under img.
        assertTrue(awaitScript("javascript:imgOk(").contains("\"img\":\""));
    }

    @Test
    public void pageStateCallsAnswerWithTheAppsState() throws Exception {
        ConfigStore.putString("polling_all", "{\"coin\":12}");
        // getPollingData answers with the JSON stored under polling_all, unchanged.
        call("getPollingData", "{callback:'poll'}");
        assertEquals("javascript:poll({\"coin\":12})", awaitScript("javascript:poll"));
        call("webviewOnShow", "{callback:'shown'}");
        assertEquals("javascript:shown(true)", awaitScript("javascript:shown"));
        call("getTinkerPatchTime", "{callback:'patch'}");
        // The patch-time answer carries the app's versionName.
        assertTrue(awaitScript("javascript:patch(").contains("versionName"));
        call("vibrator", "{callback:'buzzed'}");
        awaitScript("javascript:buzzed()");
        call("alert", "{callback:'cb',msg:'coins arrived'}");
        assertEquals("coins arrived", ShadowToast.getTextOfLatestToast());
        call("loadProgress", "{callback:'cb',progress:40}");
        // loadProgress 40 makes view n5 visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.n5).getVisibility());
        call("inviteCodeSuccess", "{callback:'cb'}");
        assertTrue(AccountManager.getInstance(activity).isInvited());

        final Object[] seen = new Object[1];
        // The observer keeps the data of the last event posted, which for getDownloadParams is a
        // DownloadBean with the page's title.
        Observer observer = (o, arg) -> seen[0] = ((AppEvent) arg).getData();
        AppObservable.getInstance().addObserver(observer);
        call("getDownloadParams", "{callback:'cb',params:{title:'Pig Farm',imageUrl:'http://img/icon.png'}}");
        AppObservable.getInstance().deleteObserver(observer);
        assertEquals("Pig Farm", ((DownloadBean) seen[0]).title);
    }
}
