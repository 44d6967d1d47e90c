package com.pelraria.busniess.nativeh5.dsbridge.api;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.widget.FrameLayout;

import com.alvotro.business.app.event.AppEvent;
import com.alvotro.business.app.observer.AppObservable;
import com.alvotro.content.business.activity.FCirclePigActivity;
import com.alvotro.content.business.activity.MallListPigActivity;
import com.alvotro.content.business.activity.UserCenterActivity;
import com.alvotro.content.business.dialog.recruit.RecruitTimeEndDialog;
import com.pelraria.business.AppConstants;
import com.pelraria.business.common.storage.prefs.ConfigStore;
import com.pelraria.busniess.pig.activity.MainPigH5Activity;
import com.songwo.pig.R;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The page's calls from goUserCenter on, sent through the bridge as the page's script sends them. */
@RunWith(RobolectricTestRunner.class)
public class H5BridgeApiPart2Test {

    private StubServer server;
    private MainPigH5Activity activity;
    private ShadowWebView web;

    @Before
    public void setUp() throws Exception {
        server = StubServer.withAllRoutes().start(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainPigH5Activity.class).putExtra("url", AppConstants.URL);
        activity = Robolectric.buildActivity(MainPigH5Activity.class, intent).setup().get();
        FrameLayout container = activity.findViewById(R.id.z2);
        web = shadowOf(((WebView) container.getChildAt(0)).getView());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** JSToNative.postMessage as the page calls it; returns the bridge's immediate answer. */
    private String call(String method, String json) throws Exception {
        Object bridge = web.getJavascriptInterface("JSToNative");
        Method post = bridge.getClass().getMethod("postMessage", String.class);
        post.setAccessible(true);
        JSONObject message = new JSONObject(json).put("method", method);
        String answer = (String) post.invoke(bridge, message.toString());
        shadowOf(Looper.getMainLooper()).idle();
        return answer;
    }

    private String awaitScript(String prefix) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            String js = web.getLastEvaluatedJavascript();
            if (js != null && js.startsWith(prefix)) {
                return js;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no " + prefix + ", last: " + web.getLastEvaluatedJavascript());
    }

    private String nextStarted() {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void navigationOpensTheNamedScreens() throws Exception {
        assertTrue(call("goUserCenter", "{callback:'cb'}").contains("success"));
        assertEquals(UserCenterActivity.class.getName(), nextStarted());
        call("toNativePage", "{callback:'cb',params:{name:'friends'}}");
        assertEquals(FCirclePigActivity.class.getName(), nextStarted());
        call("toExchangeMall", "{callback:'cb'}");
        assertEquals(MallListPigActivity.class.getName(), nextStarted());
    }

    @Test
    public void copyAndShareAnswerThePage() throws Exception {
        call("copy", "{callback:'cb',params:{content:'invite-42'}}");
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-42", cm.getPrimaryClip().getItemAt(0).getText().toString());

        android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        bmp.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        String content = "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
        call("showShareDialog", new JSONObject().put("callback", "shareClosed").put("params", new JSONObject().put("content", content)).toString());
        long end = System.currentTimeMillis() + 5000;
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void adsTellThePageTheOutcome() throws Exception {
        call("excitationVideo", "{callback:'rewarded',failCallback:'noVideo',params:{adPosition:'pig'}}");
        assertEquals("javascript:noVideo()", awaitScript("javascript:noVideo"));
        call("excitationInterstitial", "{callback:'shown',failCallback:'noInter',params:{adPosition:'pig'}}");
        awaitScript("javascript:noInter");
        call("excitationDialog", "{callback:'shown',failCallback:'noDialog',params:{adPosition:'pig'}}");
        awaitScript("javascript:noDialog");
        call("showBanner", "{callback:'banner',failCallback:'noBanner',params:{adPosition:'pig'}}");
        call("hideBanner", "{callback:'bannerHidden'}");
    }

    @Test
    public void recruitOpensTheDialogAndAnswersWhenDone() throws Exception {
        call("openRecruit", "{callback:'recruitDone',params:{level:20,gameConfigList:[{level:1,energy:0.5}]}}");
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("recruit"));
        AppEvent event = new AppEvent();
        event.setType(31);
        AppObservable.getInstance().notifyEvent(event);
        assertEquals("javascript:recruitDone()", awaitScript("javascript:recruitDone"));

        call("receiveRecruitReward", "{callback:'cb',params:{speed:1.5,raise_pig_hall:{status:'2',total_time:7200,remain_time:0,pig_name:'阿福',pig_level:2}}}");
        assertTrue(RecruitTimeEndDialog.Builder.isShowing);
    }

    @Test
    public void downloadAndInstallStatusAnswerThePage() throws Exception {
        call("downloadFile", "{callback:'saved',failCallback:'failed',params:{url:'/h5/download/invite.txt'}}");
        String js = awaitScript("javascript:saved(");
        String b64 = new JSONObject(js.substring("javascript:saved(".length(), js.length() - 1)).getString("fileBase64");
        assertTrue(new String(Base64.decode(b64, Base64.DEFAULT), StandardCharsets.UTF_8).length() > 0);
        call("downloadFile", "{callback:'saved',failCallback:'failed',params:{url:''}}");
        assertEquals("javascript:failed()", awaitScript("javascript:failed"));

        call("ToGetAppInstallStatus", "{callback:'cb',installStatusCb:'status',params:{packageName:'com.tencent.mm'}}");
        assertTrue(awaitScript("javascript:status(").contains("\"status\":0"));
    }

    @Test
    public void pageStateCallsAnswerWithTheAppsState() throws Exception {
        ConfigStore.putString("polling_all", "{\"coin\":12}");
        call("getPollingData", "{callback:'poll'}");
        assertEquals("javascript:poll({\"coin\":12})", awaitScript("javascript:poll"));
        call("webviewOnShow", "{callback:'shown'}");
        assertEquals("javascript:shown(true)", awaitScript("javascript:shown"));
        call("getTinkerPatchTime", "{callback:'patch'}");
        assertTrue(awaitScript("javascript:patch(").contains("versionName"));
        call("vibrator", "{callback:'buzzed'}");
        awaitScript("javascript:buzzed()");
    }
}
