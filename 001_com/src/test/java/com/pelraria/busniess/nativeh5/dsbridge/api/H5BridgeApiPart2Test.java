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
import com.alvotro.content.commonweb.store.ReferrerStore;
import com.pelraria.business.AppConstants;
import com.pelraria.business.common.storage.prefs.ConfigStore;
import com.pelraria.busniess.pig.activity.MainPigH5Activity;
import com.pelraria.common.view.widget.dialog.actDialog.PigDialog3;
import com.pelraria.common.view.widget.dialog.actDialog.PigDialog5;
import com.songwo.pig.R;
import com.songwo.pig.sdk.SdkTestSupport;
import com.tencent.smtt.sdk.WebView;
import com.xyz.sdk.media.SdkManager;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.alvotro.business.update.bean.DownloadBean;
import com.alvotro.content.business.activity.ProfitPigActivity;
import com.alvotro.content.business.activity.SettingActivity;
import com.alvotro.content.share.ShareManager;
import com.pelraria.business.app.account.manager.AccountManager;

import java.util.Observer;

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
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The page's calls from goUserCenter on, sent through the bridge as the page's script sends them. */
@RunWith(RobolectricTestRunner.class)
public class H5BridgeApiPart2Test {

    private StubServer server;
    private ActivityController<MainPigH5Activity> host;
    private MainPigH5Activity activity;
    private ShadowWebView web;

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
        FrameLayout container = activity.findViewById(R.id.z2);
        web = shadowOf(((WebView) container.getChildAt(0)).getView());
    }

    @After
    public void tearDown() {
        // the host leaves, so the next test's screens are on top again
        host.pause().stop().destroy();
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
        assertEquals("userCenter", ReferrerStore.getReferrer());
        call("toNativePage", "{callback:'cb',params:{name:'friends'}}");
        assertEquals(FCirclePigActivity.class.getName(), nextStarted());
        call("toExchangeMall", "{callback:'cb'}");
        assertEquals(MallListPigActivity.class.getName(), nextStarted());
        call("toNativePage", "{callback:'cb',params:{name:'dividend',pigIndex:3}}");
        Intent profit = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfitPigActivity.class.getName(), profit.getComponent().getClassName());
        assertEquals(3, profit.getIntExtra("pigIndex", 0));
        // the verify-code switch is on and no code is bound yet: the settings screen comes first
        ConfigStore.putBoolean("polling_verify_code_onff", true);
        call("goUserCenter", "{callback:'cb'}");
        assertEquals(SettingActivity.class.getName(), nextStarted());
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
        activity.getSharedPreferences("account", Context.MODE_PRIVATE).edit().putString("invite_code", "8Q2K7").commit();
        call("copyInviteCode", "{callback:'cb'}");
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("8Q2K7", clip.getPrimaryClip().getItemAt(0).getText().toString());
        call("sharePigText", "{callback:'textShared',params:{content:'walk 8000 steps',way:'weChatZone'}}");
        assertEquals("javascript:textShared()", awaitScript("javascript:textShared"));
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("walk 8000 steps", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("weChatZone", sent.getStringExtra("share_target"));
        call("inviteFriend", "{callback:'invited',params:{f:'Join my farm',q:'http://invite/8Q2K7'}}");
        assertEquals("javascript:invited()", awaitScript("javascript:invited"));
        assertEquals("http://invite/8Q2K7", shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        call("openWechat", "{callback:'cb'}");
        assertEquals("com.tencent.mm.ui.LauncherUI", nextStarted());

        call("copy", "{callback:'cb',params:{content:'invite-42'}}");
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-42", cm.getPrimaryClip().getItemAt(0).getText().toString());

        Bitmap bmp = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, png);
        String content = "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
        call("showShareDialog", new JSONObject().put("callback", "shareClosed").put("params", new JSONObject().put("content", content)).toString());
        long end = System.currentTimeMillis() + 5000;
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.uo).performClick();
        final Intent[] image = new Intent[1]; // the share runs on the app's background pool
        SdkTestSupport.await(() -> (image[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals("weChatZone", image[0].getStringExtra("share_target"));
        assertNotNull(image[0].getParcelableExtra(Intent.EXTRA_STREAM));
        assertFalse(dialog.isShowing());

        // the picture share again, closed without sharing: the page hears it
        call("sharePigPicture", new JSONObject().put("callback", "shareClosed").put("params", new JSONObject().put("content", content)).toString());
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
        assertEquals("javascript:noVideo()", awaitScript("javascript:noVideo"));
        call("showBanner", "{callback:'banner',failCallback:'noBanner',params:{adPosition:'pig'}}");
        call("hideBanner", "{callback:'bannerHidden'}");
    }

    @Test
    public void adDialogsShowTheHouseAdAndAnswerThePage() throws Exception {
        SdkManager.init(activity.getApplication());
        ConfigStore.putBoolean("popup_count_down", true);
        call("excitationDialog", "{callback:'ended',failCallback:'noAd',params:{adPosition:'popup',rewardCoin:50,dialogType:3}}");
        Dialog dialog = awaitDialog(PigDialog3.class);
        assertEquals("Stand-in ad: popup", ((TextView) dialog.findViewById(R.id.adv_title_view)).getText().toString());
        dialog.findViewById(R.id.j9).performClick();
        assertEquals("javascript:ended({\"action\":\"confirm\"})", awaitScript("javascript:ended"));

        call("excitationInterstitial", "{callback:'interEnded',failCallback:'noAd',params:{adPosition:'bignormal'}}");
        dialog = awaitDialog(PigDialog5.class);
        assertEquals("Stand-in ad: bignormal", ((TextView) dialog.findViewById(R.id.adv_title_view)).getText().toString());
        dialog.findViewById(R.id.cs).performClick();
        assertEquals("javascript:interEnded({\"action\":\"close\"})", awaitScript("javascript:interEnded"));

        // the stand-in ad server has no house ad for this position
        call("excitationDialog", "{callback:'ended',failCallback:'noAd',params:{adPosition:'pig'}}");
        assertEquals("javascript:noAd()", awaitScript("javascript:noAd"));
    }

    private static Dialog awaitDialog(Class<? extends Dialog> type) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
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
        android.support.v4.app.DialogFragment tabs = (android.support.v4.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("recruit");
        assertTrue(tabs.getDialog().isShowing());
        // closing the recruit panel tells the page
        tabs.getDialog().findViewById(R.id.ge).performClick();
        assertEquals("javascript:recruitDone()", awaitScript("javascript:recruitDone"));

        call("receiveRecruitReward", "{callback:'cb',params:{speed:1.5,raise_pig_hall:{status:'2',total_time:7200,remain_time:0,pig_name:'阿福',pig_level:2}}}");
        assertTrue(RecruitTimeEndDialog.Builder.isShowing);
        ShadowDialog.getLatestDialog().dismiss();
    }

    /** The user's pig p7 (level 2, 7200 s) was recruited this long ago. */
    private void keepRecruit(long agoMillis) throws Exception {
        server.store.put("recruit.current.u9", new JSONObject().put("pig_id", "p7").put("pig_name", "阿福").put("pig_level", 2)
                .put("energy", 1.0).put("total_time", 7200).put("status", "0").put("started", System.currentTimeMillis() - agoMillis).toString());
    }

    @Test
    public void aRecruitsEndIsShownAndItsEnergyGivenToThePageOnce() throws Exception {
        AccountManager.getInstance(RuntimeEnvironment.getApplication()).saveLogin("u9", "tok", "13800000000");
        final int[] given = {0};
        Observer counter = (o, event) -> given[0] += ((AppEvent) event).getType() == 33 ? 1 : 0;
        AppObservable.getInstance().addObserver(counter);
        String open = "{callback:'recruitDone',params:{level:20,gameConfigList:[{level:1,value:0.5},{level:2,value:0.25}]}}";
        try {
            // time runs out while the panel is open: 1 s left
            keepRecruit(7199_000L);
            call("openRecruit", open);
            long end = System.currentTimeMillis() + 5000;
            while (!RecruitTimeEndDialog.Builder.isShowing && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
                Thread.sleep(50);
            }
            // level 2's energy 0.25 x 7200 s
            assertEquals("javascript:receiveRecruitEnergy(1800.00)", awaitScript("javascript:receiveRecruitEnergy"));
            ShadowDialog.getLatestDialog().dismiss();
            RecruitTimeEndDialog.Builder.isShowing = false;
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
            assertEquals(2, given[0]);
        } finally {
            AppObservable.getInstance().deleteObserver(counter);
        }
    }

    @Test
    public void downloadAndInstallStatusAnswerThePage() throws Exception {
        call("downloadFile", "{callback:'saved',failCallback:'failed',params:{url:'/h5/download/invite.txt'}}");
        String js = awaitScript("javascript:saved(");
        String b64 = new JSONObject(js.substring("javascript:saved(".length(), js.length() - 1)).getString("fileBase64");
        assertEquals("invite code: 8Q2K7\n", new String(Base64.decode(b64, Base64.DEFAULT), StandardCharsets.UTF_8));
        assertEquals("/h5/download/invite.txt", server.store.get("bridge.lastFile"));
        call("downloadFile", "{callback:'saved',failCallback:'failed',params:{url:''}}");
        assertEquals("javascript:failed()", awaitScript("javascript:failed"));

        call("ToGetAppInstallStatus", "{callback:'cb',installStatusCb:'status',params:{packageName:'com.tencent.mm'}}");
        assertTrue(awaitScript("javascript:status(").contains("\"status\":0"));
        call("ToOpenAppForPig", "{callback:'cb',url:'othergame://open'}");
        assertEquals("尚未安装该应用", ShadowToast.getTextOfLatestToast());

        call("getBase64Img", "{callback:'imgOk',failCallback:'imgFailed',params:{url:'" + server.baseUrl() + "/h5/img/pig.gif'}}");
        assertTrue(awaitScript("javascript:imgOk(").contains("\"img\":\""));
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
        call("alert", "{callback:'cb',msg:'coins arrived'}");
        assertEquals("coins arrived", ShadowToast.getTextOfLatestToast());
        call("loadProgress", "{callback:'cb',progress:40}");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.n5).getVisibility());
        call("inviteCodeSuccess", "{callback:'cb'}");
        assertTrue(AccountManager.getInstance(activity).isInvited());

        final Object[] seen = new Object[1];
        Observer observer = (o, arg) -> seen[0] = ((AppEvent) arg).getData();
        AppObservable.getInstance().addObserver(observer);
        call("getDownloadParams", "{callback:'cb',params:{title:'Pig Farm',imageUrl:'http://img/icon.png'}}");
        AppObservable.getInstance().deleteObserver(observer);
        assertEquals("Pig Farm", ((DownloadBean) seen[0]).title);
    }
}
