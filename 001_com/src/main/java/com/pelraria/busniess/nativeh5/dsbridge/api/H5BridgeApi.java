/*
 * Exposes native operations to web pages through @JavascriptInterface methods. Each method takes
 * the request as a JSONObject and most also take a JsCallbackHandler. Answers go back to the page
 * as "javascript:name(args)" strings passed to handler.evaluate, or through handler.complete and
 * completeWithResult. The object registers itself with the AppObservable singleton when
 * constructed and is removed only in release(). openRecruit stores a callback name and handler
 * that update() answers once when event type 31 arrives. getPollingData also stores its pair, but
 * flushPollingData answers and clears it within the same call when a callback name was given.
 */
package com.pelraria.busniess.nativeh5.dsbridge.api;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.JavascriptInterface;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.reflect.TypeToken;
import com.alvotro.business.app.account.bean.LoginInfo;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.base.BaseActivity;
import com.alvotro.business.app.event.AppEvent;
import com.alvotro.business.app.observer.AppObservable;
import com.pelraria.business.app.transition.TransitionHelper;
import com.pelraria.business.app.util.AppParamUtils;
import com.pelraria.business.common.storage.prefs.ConfigStore;
import com.alvotro.business.common.toast.ToastUtil2;
import com.pelraria.business.common.view.dialog.LoadingDialog;
import com.pelraria.business.common.view.dialog.LoadingDialogFactory;
import com.alvotro.business.share.ShareItem;
import com.alvotro.content.share.ShareManager;
import com.alvotro.business.analytics.tracker.EventTracker;
import com.pelraria.business.statistics.log.ActionLogger;
import com.alvotro.business.update.bean.DownloadBean;
import com.pelraria.business.update.common.DownloadPathUtils;
import com.pelraria.business.utils.wechat.WeChatUtils;
import com.alvotro.content.login.bean.LoginResponseInfo;
import com.alvotro.content.login.callback.LoginCallback;
import com.pelraria.busniess.login.model.LoginModel;
import com.pelraria.busniess.login.view.activity.LoginPigActivity;
import com.pelraria.busniess.login.wechat.WeChatAuthManager;
import com.pelraria.busniess.nativeh5.dsbridge.JsCallbackHandler;
import com.pelraria.busniess.nativeh5.request.NativeRequestCallback;
import com.pelraria.busniess.nativeh5.request.NativeRequestHelper;
import com.pelraria.busniess.nativeh5.utils.AppInstallStatusChecker;
import com.pelraria.busniess.nativeh5.utils.Base64Utils;
import com.pelraria.busniess.nativeh5.utils.H5CacheUtils;
import com.pelraria.busniess.nativeh5.utils.H5Launcher;
import com.alvotro.content.personal.PersonalPigActivity;
import com.alvotro.content.business.activity.EditAdressPigActivity;
import com.alvotro.content.business.activity.FCirclePigActivity;
import com.pelraria.busniess.pig.activity.MainPigH5Activity;
import com.alvotro.content.business.activity.MallListPigActivity;
import com.alvotro.content.business.activity.AttrPigActivity;
import com.alvotro.content.business.activity.ProfitPigActivity;
import com.alvotro.content.business.activity.SettingActivity;
import com.alvotro.content.business.activity.UserCenterActivity;
import com.alvotro.content.business.bean.AdressEditInfo;
import com.alvotro.content.business.bean.PigEnergyBean;
import com.alvotro.content.business.bean.RecruitItemBean;
import com.alvotro.content.business.dialog.recruit.RecruitTabDialog;
import com.alvotro.content.business.dialog.recruit.RecruitTimeEndDialog;
import com.pelraria.busniess.pig.presenter.ShopPresenter;
import com.pelraria.busniess.pig.presenter.TaskPresenter;
import com.pelraria.busniess.share.ShareImageUtils;
import com.pelraria.busniess.share.invite.InviteShare;
import com.pelraria.busniess.share.listener.InviteShareListener;
import com.pelraria.busniess.walk.share.WalkShareHelper;
import com.alvotro.common.view.widget.dialog.ShareDialog;
import com.pelraria.common.view.widget.dialog.actDialog.ExcitationDialogHelper;
import com.pelraria.common.view.widget.dialog.actDialog.ExcitationInterstitialHelper;
import com.pelraria.lib.common.download.DownloadListener;
import com.pelraria.lib.common.download.FileDownloader;
import com.pelraria.lib.common.image.ImageLoaderUtils;
import com.pelraria.lib.common.utils.ActivityUtils;
import com.pelraria.lib.common.utils.ClipboardUtils;
import com.pelraria.lib.common.utils.HandlerUtils;
import com.pelraria.lib.common.utils.JsonUtils;
import com.alvotro.lib.common.util.NetworkUtil;
import com.alvotro.lib.common.util.NumberUtil;
import com.alvotro.lib.common.util.ScreenUtils;
import com.pelraria.lib.common.utils.ThreadUtils;
import com.songwo.pig.R;
import com.xm.xmcommon.XmCommonManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements java.util.Observer so that update() receives the AppEvent objects broadcast through
 * AppObservable. The instance stays registered from construction until release(), which is the
 * only place it is removed.
 */
public class H5BridgeApi implements Observer {

    /**
     * Host Activity, used as the Context for every launch, dialog, toast and utility call.
     * isActivityDead checks it before the loading dialog is shown or hidden.
     */
    private Activity activity;
    /**
     * Created by the first showLoadingDialog and set back to null after a dismiss, so the next
     * show builds a fresh dialog instead of reusing the old one.
     */
    private LoadingDialog loadingDialog;
    /**
     * Built lazily by showTransition and then reused for later transitions; release() drops it.
     */
    private TransitionHelper transitionHelper;
    /**
     * Built by the first openShop call; updateFortune and updateShopItem do nothing until it
     * exists.
     */
    private ShopPresenter shopPresenter;
    /**
     * Built by the first openTask call with that call's handler. Later openTask calls reuse it and
     * do not pass their own handler to it.
     */
    private TaskPresenter taskPresenter;
    /**
     * Created by the first showBanner call; hideBanner does nothing while it is still null.
     */
    private android.support.shadow.a.a.b_2 bannerHelper;
    /**
     * URL most recently opened by ToNewWebPage. A delayed task clears it 500 ms after it is set,
     * so repeating the same URL inside that window is dropped.
     */
    private String lastWebPageUrl;

    /**
     * Registration happens immediately, so every instance must be paired with a release() call to
     * be removed from AppObservable.
     */
    public H5BridgeApi(Activity activity){
        this.activity = activity;
        AppObservable.getInstance().addObserver(this);
    }

    /**
     * 前往登录页
     * @param obj
     */
    @JavascriptInterface
    public void goToViewLogin(JSONObject obj){
        AccountManager accountLoginService = AccountManager.getInstance(activity);
        // Accounts that are not visitors are routed to AccountManager.handleLoginRequest, while
        // visitors get the login Activity started directly. The obj argument is not read.
        if(!accountLoginService.isVisitor()){
            accountLoginService.handleLoginRequest();
        }else {
            LoginPigActivity.launch(activity);
        }
    }

    /**
     * 前往编辑收货地址
     * @param obj
     */
    @JavascriptInterface
    public void goToViewAdressEdit(JSONObject obj, JsCallbackHandler handler){
        // Builds the editor input from params. type is stored as the text of its int value: a
        // missing key leaves the field unset, and a non-numeric value gives "0". An order carrying
        // an id fills the prefilled address bean.
        AdressEditInfo adressEditInfo = new AdressEditInfo();
        JSONObject params = obj.optJSONObject("params");
        if(null != params){
            if(params.has("type")){
                adressEditInfo.type = params.optInt("type", 0) + "";
            }
            adressEditInfo.tips = params.optString("tips");
            String order = params.optString("order");
            try {
                // order arrives as a JSON-encoded string, not as a nested object, so it is parsed
                // a second time here. A malformed string is logged and the editor still opens,
                // just without a prefilled bean.
                if (!TextUtils.isEmpty(order)) {
                    JSONObject orderObj = new JSONObject(order);
                    // An order without an id is ignored. The id falls back to -1 when its value is
                    // not numeric.
                    if(null != orderObj && orderObj.has("id")){
                        adressEditInfo.bean = new AdressEditInfo.DataBean();
                        adressEditInfo.bean.id = orderObj.optInt("id", -1);
                        adressEditInfo.bean.real_name = orderObj.optString("real_name");
                        adressEditInfo.bean.region = orderObj.optString("region");
                        adressEditInfo.bean.address = orderObj.optString("address");
                        adressEditInfo.bean.mobile = orderObj.optString("mobile");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Reached only when params exists, so a request without params opens nothing. The
            // handler is never called back from this method.
            EditAdressPigActivity.start(activity, adressEditInfo);
        }
    }

    /**
     * 原生get请求
     * @param obj
     * @param handler
     */
    @JavascriptInterface
    public void nativeRequest(JSONObject obj, JsCallbackHandler handler){
        // Passes request type 1 for this GET entry point. needDecrypt defaults to false when the
        // page omits it.
        sendNativeRequest(1, obj.optBoolean("needDecrypt", false), obj, handler);
    }

    /**
     * 原生post请求
     * @param obj
     * @param handler
     */
    @JavascriptInterface
    public void nativeRequestPost(JSONObject obj, JsCallbackHandler handler){
        // Follows the same path as nativeRequest but passes type 2 for the POST entry point.
        sendNativeRequest(2, obj.optBoolean("needDecrypt", false), obj, handler);
    }

    @JavascriptInterface
    public void nativeRequest_v2(JSONObject obj, JsCallbackHandler callback){
        // Unlike the v1 methods, the whole request object goes to requestV2, and whatever script
        // the helper produces is forwarded unchanged to the page.
        NativeRequestHelper.requestV2(obj, new NativeRequestCallback() {
            @Override
            public void onResult(String js) {
                callback.evaluate(js);
            }
        });
    }

    @JavascriptInterface
    public void nativeRequest_v3(JSONObject obj, JsCallbackHandler callback){
        // requestV3 receives the JsCallbackHandler itself, so how and when the page is answered is
        // decided inside the helper.
        NativeRequestHelper.requestV3(obj, callback);
    }

    /**
     * 底层发送请求接口
     * @param needDecrypt 是否需要对结果进行解密
     * @param obj 包含请求参
     * @param handler 回调
     */
    private void sendNativeRequest(int type, boolean needDecrypt, JSONObject obj, JsCallbackHandler handler){
        // url and params are read with optString, so a nested params object is passed on in its
        // JSON text form. The helper builds the final script from callBackKey, and this listener
        // only evaluates it.
        String url = obj.optString("url");
        String params = obj.optString("params");
        String callBackKey = obj.optString("callback");
        NativeRequestCallback listener = new NativeRequestCallback() {
            @Override
            public void onResult(String js) {
                handler.evaluate(js);
            }
        };
        NativeRequestHelper.request(type, needDecrypt, url, params, callBackKey, listener);
    }

    /**
     * 绑定微信用户
     * @param obj
     * @param handler
     */
    @JavascriptInterface
    public void bindWechatWithAuthorizationInfo(JSONObject obj, JsCallbackHandler handler){
        // The page is answered only on success, and only when it sent a callback name. The result
        // object carries the keys nick, headpic, openId and unionID, and failures send nothing
        // back.
        String callbackKey = obj.optString("callback");
        WeChatAuthManager.getInstance().authorize(new LoginCallback() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("nick", loginInfo.getNickname());
                    jsonObject.put("headpic", loginInfo.getFigureurl());
                    jsonObject.put("openId", loginInfo.getOpenId());
                    jsonObject.put("unionID", loginInfo.getUnionid());
                    if(!TextUtils.isEmpty(callbackKey)){
                        String callback = "javascript:"+callbackKey+"("+jsonObject.toString()+")";
                        handler.evaluate(callback);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, int i1, String s) {
            }
        });
    }

    /**
     * Starts the launcher activity of the hard-coded component as a new task. The same toast
     * resource is shown both when WeChatUtils reports the app as not installed and when
     * startActivity throws, for example because the component cannot be resolved.
     */
    private void launchWeChat(){
        if(WeChatUtils.getInstance(activity).isWeChatInstalled()) {
            Intent intent = new Intent();
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setComponent(cmp);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK makes the target start in its own task rather than on top of this
            // Activity's back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try{
                activity.startActivity(intent);
            }catch (Exception ex){
                ToastUtil2.showResource(R.string.h6);
            }
        } else {
            ToastUtil2.showResource(R.string.h6);
        }
    }

    /**
     * 数据统计获取
     * @param jsonObject
     */
    @JavascriptInterface
    public void dotStatisticsAsync(JSONObject jsonObject, JsCallbackHandler callback){
        // Forwards params.id and params.msg to EventTracker with the other four fields empty.
        // Nothing is returned to the page, and a request without params is ignored.
        JSONObject params = jsonObject.optJSONObject("params");
        if(null != params){
            String id = params.optString("id");
            String msg = params.optString("msg");
            EventTracker.report(id, msg, "", "", "", "");
        }
    }

    /**
     * Last page id reported by the page through userPagePathAsync. getPageId() returns it, and it
     * stays null until the first report.
     */
    private String pageId;

    /**
     * 获取配置的pageId（标记页面）
     * @param jsonObject
     * @param handler
     */
    @JavascriptInterface
    public void userPagePathAsync(JSONObject jsonObject, JsCallbackHandler handler){
        // A request without params leaves the previously stored id in place.
        JSONObject params = jsonObject.optJSONObject("params");
        if(null != params){
            pageId = params.optString("id");
        }
    }

    /**
     * 去绑定验证码页
     * @param jsonObject
     * @param handler
     */
    @JavascriptInterface
    public void goBindMobile(JSONObject jsonObject, JsCallbackHandler handler){
        // Both flags are passed as true to PersonalPigActivity.start; the request content is not
        // read.
        PersonalPigActivity.start(activity, true, true);
    }

    /**
     * 保存用户个人信息
     * @param jsonObject
     * @param handler
     */
    @JavascriptInterface
    public void setUserInfoAsync(JSONObject jsonObject, JsCallbackHandler handler){
        // getJSONObject throws JSONException when params is missing. The catch below absorbs it,
        // so such a request is ignored and the handler is never completed.
        try {
            JSONObject params = jsonObject.getJSONObject("params");
            if(null != params){
                String userInfos = params.optString("userinfos");
                if(!TextUtils.isEmpty(userInfos)){
                    // userinfos is a JSON string parsed into LoginResponseInfo. Only a code of "0"
                    // saves the account and completes the handler; any other code, or a failed
                    // parse, leaves the page waiting.
                    LoginResponseInfo loginResponseInfo = JsonUtils.fromJson(userInfos, LoginResponseInfo.class);
                    if(null != loginResponseInfo && "0".equals(loginResponseInfo.getCode())){
                        AppEvent event = new AppEvent();
                        // type 1 maps to AppEvent type 12 and type 2 to type 16. Any other value,
                        // including 0 when the key is absent, leaves the event's type at its
                        // default, while the raw type is still passed to saveAccountInfo.
                        int type = params.optInt("type");
                        switch (type){
                            case 1:
                                event.setType(12);
                                break;
                            case 2:
                                event.setType(16);
                                break;
                        }

                        new LoginModel().saveAccountInfo(activity, loginResponseInfo, type, event);
                        handler.complete();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置缓存
     * @param jsonObject
     * @param handler
     */
    @JavascriptInterface
    public void setCache(JSONObject jsonObject, JsCallbackHandler handler){
        // A missing key or value becomes an empty string through optString, so the entry is still
        // written, possibly under an empty key.
        String key = jsonObject.optString("key");
        String value = jsonObject.optString("value");
        H5CacheUtils.put(key, value);
    }

    /**
     * 获取缓存
     * @param jsonObject
     * @param handler
     */
    @JavascriptInterface
    public void getCache(JSONObject jsonObject, JsCallbackHandler handler){
        String key = jsonObject.optString("key");
        // The cached text is inserted as-is between the parentheses and runs as script. For
        // example, key "a" holding {"x":1} with no callback name yields
        // javascript:getCacheCallback({"x":1}).
        String cache = H5CacheUtils.get(key);
        String callback = jsonObject.optString("callback");
        String cacheCallb = TextUtils.isEmpty(callback) ? "javascript:getCacheCallback("+cache+")" : "javascript:"+callback+"("+cache+")";
        handler.evaluate(cacheCallb);
    }

    /**
     * 移除缓存
     * @param jsonObject
     * @param handler
     */
    @JavascriptInterface
    public void removeCache(JSONObject jsonObject, JsCallbackHandler handler){
        // An absent key reaches H5CacheUtils.remove as an empty string.
        String key = jsonObject.optString("key");
        H5CacheUtils.remove(key);
    }

    /**
     * 上报活动日志
     * @param jsonObject
     * @param handler
     */
    @JavascriptInterface
    public void uploadActivityLog(JSONObject jsonObject, JsCallbackHandler handler){
        // The fourth argument to ActionLogger is the four-character text "null", not a Java null.
        // entrytype is read inline, and the other fields default to empty strings.
        JSONObject params = jsonObject.optJSONObject("params");
        if(null != params){
            String actEntryId = params.optString("actentryid");
            String actId = params.optString("actid");
            String materialId = params.optString("materialid");
            String type = params.optString("type");
            ActionLogger.log(actEntryId, params.optString("entrytype"), actId, "null", materialId, type);
        }
    }

    /**
     * 打开新的网页
     * @param jsonObject
     * @param handler
     */
    @JavascriptInterface
    public void ToNewWebPage(JSONObject jsonObject, JsCallbackHandler handler){
        // Without params, the nav bar is shown, no transition runs, the close control stays and
        // the url is read from the top level. With params, all four come from params, with
        // defaults true, false, "0" and an empty url.
        JSONObject params = jsonObject.optJSONObject("params");
        boolean showNavBar = null == params || params.optBoolean("showNavBar", true);
        boolean showTransition = null != params && params.optBoolean("showTransition", false);
        // hideClose is on only for the exact string "1". Any other value, for example "true",
        // leaves the close control visible.
        boolean hideClose = null != params && "1".equals(params.optString("hideClose", "0"));
        if(showTransition){
            // Writes the static TransitionHelper.duration, so the value is shared with every
            // TransitionHelper user, including showTransition's helper. The default is 400.
            TransitionHelper.duration = params.optInt("duration", 400);
        }
        String url;
        if(null != params){
            url = params.optString("url");
        }else{
            url = jsonObject.optString("url");
        }
        // 短时间内重复打开同一地址时忽略
        if(!TextUtils.isEmpty(lastWebPageUrl) && lastWebPageUrl.equals(url)){
            return;
        }
        lastWebPageUrl = url;
        // For example, opening X at t=0 records X, and another X at t=200 ms returns early. At
        // t=600 the reset has run and X opens again. A different URL always passes, but an earlier
        // pending reset can clear it before its own 500 ms are up.
        HandlerUtils.getMainHandler().postDelayed(() -> resetLastWebPageUrl(), 500L);
        if(showNavBar){
            H5Launcher.openWebPage(activity, url, showTransition, hideClose);
        }else{
            H5Launcher.openWebPageWithoutNavBar(activity, url, showTransition, hideClose);
        }
    }

    private void resetLastWebPageUrl(){
        lastWebPageUrl = null;
    }

    /**
     * 获取公共日志参数
     * @param jsonObject
     * @param handler
     */
    @JavascriptInterface
    public void getLogParameter(JSONObject jsonObject, JsCallbackHandler handler){
        // Collects device, app and account fields into one JSON object, then answers twice.
        // completeWithResult receives the object text, and evaluate calls the named callback, or
        // getLogParameter when no name was given.
        try {
            String callback = jsonObject.optString("callback");
            JSONObject logParams = new JSONObject();
            logParams.put("ime", AppParamUtils.getIme());
            logParams.put("appqid", AppParamUtils.getAppQid());
            logParams.put("deviceid", AppParamUtils.getDeviceId());
            AccountManager accountManager = AccountManager.getInstance(activity);
            // Account id and login token are filled only when AppParamUtils reports a login;
            // otherwise both are sent as empty strings. tsid and logintype are read either way.
            boolean isLogin = AppParamUtils.isLogin();
            String accId = "";
            String loginToken;
            if(isLogin){
                accId = AppParamUtils.getAccId();
                loginToken = accountManager.getAccountInfo().getLoginToken();
            }else{
                loginToken = "";
            }
            logParams.put("ttaccid", accId);
            logParams.put("tsid", accountManager.getTsid());
            logParams.put("apptypeid", AppParamUtils.getAppTypeId());
            logParams.put("ver", AppParamUtils.getVersionName());
            logParams.put("softname", android.support.shadow.b_2.l());
            logParams.put("softtype", android.support.shadow.b_2.k());
            logParams.put("os", AppParamUtils.getOs());
            logParams.put("osversion", AppParamUtils.getOsVersion());
            logParams.put("position", AppParamUtils.getPosition());
            logParams.put("network", android.support.shadow.b_2.A());
            logParams.put("androidId", AppParamUtils.getDeviceId());
            logParams.put("istourists", AppParamUtils.getIsTourist());
            logParams.put("invitecode", AppParamUtils.getInviteCode());
            logParams.put("logintype", String.valueOf(accountManager.getLoginType()));
            logParams.put("is_share_install", 0);
            logParams.put("from", AppParamUtils.getFrom());
            logParams.put("login_token", loginToken);
            logParams.put("appver", AppParamUtils.getVersionName());
            logParams.put("device", AppParamUtils.getDevice());
            logParams.put("city", AppParamUtils.getCity());
            logParams.put("isDebug", false);
            logParams.put("isVisitor", AccountManager.getInstance(activity).isVisitor());
            // Extra parameters never overwrite a key set above. For example, an extra "ver" entry
            // is dropped, while a key not yet present is appended.
            for (Map.Entry<String, String> entry : AppParamUtils.getExtraParams().entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if(!logParams.has(key)){
                    logParams.put(key, value);
                }
            }
            handler.completeWithResult(logParams.toString());
            handler.evaluate(TextUtils.isEmpty(callback) ? "javascript:getLogParameter(" + logParams.toString() + ")"
                    : "javascript:" + callback + "(" + logParams.toString() + ")");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取网络状态
     * @param jsonObject
     * @param handler
     */
    @JavascriptInterface
    public void getNetwork(JSONObject jsonObject, JsCallbackHandler handler){
        // JSONObject.quote escapes the network type and wraps it in quotes, so it forms a valid
        // JSON string inside the object passed to the callback. For example, callback f gives
        // javascript:f({"network":"wifi"}) when the type is wifi.
        String callback = jsonObject.optString("callback");
        String netJson = "javascript:"+callback+"({\"network\":"+JSONObject.quote(NetworkUtil.getNetworkType(activity))+"})";
        handler.evaluate(netJson);
    }

    /**
     * 显示loading对话框
     * @param obj
     * @param handler
     */
    @JavascriptInterface
    public void showLoading(JSONObject obj, JsCallbackHandler handler){
        // mask defaults to true and is passed on as the dialog's cancelable flag.
        boolean mask = obj.optBoolean("mask", true);
        showLoadingDialog(mask);
    }

    /**
     * 显示过度动画后回调
     * @param obj
     * @param handler
     */
    @JavascriptInterface
    public void showTransition(JSONObject obj, JsCallbackHandler handler){
        // Resets the static duration to params.duration, or to 400 without params, before playing.
        // When the helper's play callback runs, the named JS function is called with no arguments.
        String callback = obj.optString("callback");
        JSONObject params = obj.optJSONObject("params");
        TransitionHelper.duration = null != params ? params.optInt("duration", 400) : 400;
        if(null == transitionHelper){
            transitionHelper = new TransitionHelper(activity);
        }
        // The helper is created once and reused across calls until release() drops it.
        transitionHelper.play(() -> callJs(callback, handler));
    }

    /**
     * Builds a call with no arguments; for example, "onDone" becomes javascript:onDone().
     */
    private static void callJs(String functionName, JsCallbackHandler handler) {
        String url = "javascript:" + functionName + "()";
        handler.evaluate(url);
    }

    /**
     * 隐藏loading对话框
     * @param obj
     * @param handler
     */
    @JavascriptInterface
    public void hideLoading(JSONObject obj, JsCallbackHandler handler){
        // Does nothing if the dialog was never shown or is already dismissed, or if the Activity
        // is finishing or destroyed.
        hideLoadingDialog();
    }

    @JavascriptInterface
    public void goback(JSONObject obj, JsCallbackHandler handler){
        // Finishes the whole host Activity rather than stepping back through web history.
        activity.finish();
    }

    /**
     * 打开商城
     * @param obj
     * @param handler
     */
    @JavascriptInterface
    public void openShop(JSONObject obj, JsCallbackHandler handler){
        // Casts the host to BaseActivity, so this bridge is meant to be hosted by a BaseActivity
        // subclass. The presenter is reused by later calls.
        if(null == shopPresenter){
            shopPresenter = new ShopPresenter((BaseActivity) activity);
        }
        shopPresenter.open(obj, handler);
    }

    /**
     * 关闭商城
     * @param obj
     * @param handler
     */
    @JavascriptInterface
    public void closeShop(JSONObject obj, JsCallbackHandler handler){
        // Only broadcasts event type 37 on AppObservable. This object receives the broadcast too,
        // but its update() acts on types 24 and 31 only.
        AppObservable.getInstance().notifyEventType(37);
    }

    /**
     * 更新财富值
     * @param obj
     */
    @JavascriptInterface
    public void updateFortune(JSONObject obj){
        // Ignored until openShop has created the presenter.
        if(null != shopPresenter){
            shopPresenter.updateFortune(obj);
        }
    }

    @JavascriptInterface
    public void updateShopItem(JSONObject obj, JsCallbackHandler handler){
        if(null != shopPresenter){
            shopPresenter.updateShopItem(obj, handler);
        }
    }

    /**
     * 打开任务
     * @param obj
     * @param handler
     */
    @JavascriptInterface
    public void openTask(JSONObject obj, JsCallbackHandler handler){
        // The coin value is stored as text under balance_coins before the task view is shown. A
        // missing coin stores "0", and a request without params keeps the previous value.
        JSONObject params = obj.optJSONObject("params");
        if(null != params){
            ConfigStore.put("balance_coins", String.valueOf(params.optLong("coin")));
        }
        if(null == taskPresenter){
            taskPresenter = new TaskPresenter((BaseActivity) activity, handler);
        }
        taskPresenter.show();
    }

    /**
     * 关闭任务列表回调
     * @param obj
     * @param handler
     */
    @JavascriptInterface
    public void closeTask(JSONObject obj, JsCallbackHandler handler){
        // Broadcasts event type 38; this object's own update() ignores it.
        AppObservable.getInstance().notifyEventType(38);
    }

    /**
     * 换肤
     * @param obj
     * @param handler
     */
    @JavascriptInterface
    public void changeTheme(JSONObject obj, JsCallbackHandler handler){
        // The URL is saved even when empty, replacing any stored background URL. Only a non-empty
        // URL is preloaded, at the full screen width and height.
        JSONObject params = obj.optJSONObject("params");
        String imgUrl = params.optString("url");
        ConfigStore.put("usercenter_bkg_url", imgUrl);
        if(!TextUtils.isEmpty(imgUrl)){
            ImageLoaderUtils.preload(activity, imgUrl, ScreenUtils.getScreenWidth(activity), ScreenUtils.getScreenHeight(activity));
        }
    }

    /**
     * 个人中心页
     * @param obj
     * @param handler
     */
    @JavascriptInterface
    public void goUserCenter(JSONObject obj, JsCallbackHandler handler){
        // SettingActivity opens only when the verify-code switch is on and the login flag is
        // false. Every other combination opens the user center and marks that page in
        // H5CacheUtils.
        boolean yzPigisSwitch = ConfigStore.getBoolean("polling_verify_code_onff", false);
        boolean yzPigLogin = ConfigStore.getBoolean("polling_yz_pig_login", false);
        if(yzPigisSwitch && !yzPigLogin){ //需要绑定验证码功能且没有绑定验证码
            ActivityUtils.start(activity, SettingActivity.class);
        }else{
            UserCenterActivity.start(activity);
            H5CacheUtils.markPage("userCenter");
        }
    }

    /**
     * 前往原生页面
     * @param obj
     * @param handler
     */
    @JavascriptInterface
    public void toNativePage(JSONObject obj, JsCallbackHandler handler){
        JSONObject params = obj.optJSONObject("params");
        // Only "handbook" is compared case-insensitively, so "HandBook" matches. "dividend" and
        // "friends" must match exactly, and unknown or empty names do nothing.
        String name = params.optString("name", "");
        if("dividend".equals(name)) { //奖励
            // pigIndex defaults to 0 and reaches ProfitPigActivity as an int extra under the same
            // key.
            int id = params.optInt("pigIndex", 0);
            Bundle bundle = new Bundle();
            bundle.putInt("pigIndex", id);
            ActivityUtils.startWithExtras(activity, ProfitPigActivity.class, bundle);
        }else if("friends".equals(name)){ //朋友圈
            ActivityUtils.start(activity, FCirclePigActivity.class);
        }else if("handbook".equals(name.toLowerCase())){ //图鉴
            AttrPigActivity.start(activity);
        }
    }

    /**
     * 获取base64图片数据
     * @param obj
     * @param handler
     */
    @JavascriptInterface
    public void getBase64Img(JSONObject obj, JsCallbackHandler handler){
        // Success calls the callback with {"img":"<base64>"}. A null bitmap, an empty encoding or
        // a load failure all call failCallback with no arguments, and without params neither
        // callback fires.
        String callbackOK = obj.optString("callback");
        String callbackFailed = obj.optString("failCallback");

        JSONObject params = obj.optJSONObject("params");
        if(null != params){
            String imgUrl = params.optString("url");
            ImageLoaderUtils.loadBitmap(activity, imgUrl, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    if(null != resource) {
                        String base64Img = Base64Utils.encodeBitmap(resource);
                        if (!TextUtils.isEmpty(base64Img)) {
                            String callback = "javascript:" + callbackOK + "({\"img\":\"" + base64Img + "\"})";
                            handler.evaluate(callback);
                        } else {
                            String callback = "javascript:" + callbackFailed + "()";
                            handler.evaluate(callback);
                        }
                    }else{
                        String callback = "javascript:" + callbackFailed + "()";
                        handler.evaluate(callback);
                    }
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    // Runs the SimpleTarget default handling before reporting the failure to the
                    // page.
                    super.onLoadFailed(e, errorDrawable);
                    String callback = "javascript:" + callbackFailed + "()";
                    handler.evaluate(callback);
                }
            });
        }
    }

    /**
     * msg提示
     * @param obj
     * @param handler
     */
    @JavascriptInterface
    public void alert(JSONObject obj, JsCallbackHandler handler){
        // An empty or missing msg shows no toast.
        String msg = obj.optString("msg");
        if(!TextUtils.isEmpty(msg)){
            ToastUtil2.show(msg);
        }
    }

    /**
     * mainPig 网页加载进度
     * @param obj
     * @param handler
     */
    @JavascriptInterface
    public void loadProgress(JSONObject obj, JsCallbackHandler handler){
        // Only a MainPigH5Activity host receives the value; with any other host the call does
        // nothing. A missing progress gives 0.
        int progress = obj.optInt("progress");
        if(activity instanceof MainPigH5Activity){
            ((MainPigH5Activity) activity).updateProgress(progress);
        }
    }

    /**
     * 获取热修复版本号
     * @param obj
     * @param handler
     */
    @JavascriptInterface
    public void getTinkerPatchTime(JSONObject obj, JsCallbackHandler handler){
        // The three values are fixed literals in this method. The JSON is passed as a
        // single-quoted string, so the page receives text to parse rather than an object; for
        // example, callback f yields javascript:f('{...}').
        String callback = obj.optString("callback");
        String json = String.format("{\"versionName\":\"%s\", \"patchTime\":\"%s\",\"fullVersionName\":\"%s\"}", "1.3.8", "0", "1.3.8.0");
        String callBack = "javascript:"+callback+"('"+json+"')";
        handler.evaluate(callBack);
    }

    /**
     * 监测app安装状态
     * @param obj
     * @param handler
     */
    @JavascriptInterface
    public void ToGetAppInstallStatus(JSONObject obj, JsCallbackHandler handler){
        // The checker's result is inserted as-is into the call. The callback name comes from
        // installStatusCb and falls back to appStatusCallback when empty.
        String status = new AppInstallStatusChecker().check(obj);
        String callback = obj.optString("installStatusCb");
        String cacheCallb = TextUtils.isEmpty(callback) ? "javascript:appStatusCallback("+status+")" : "javascript:"+callback+"("+status+")";
        handler.evaluate(cacheCallb);
    }

    @JavascriptInterface
    public void webviewOnShow(JSONObject obj, JsCallbackHandler handler){
        String callback = obj.optString("callback");
        // Passes the BaseActivity resumed flag as a bare true or false argument, which requires
        // the host to be a BaseActivity.
        boolean resumed = ((BaseActivity) activity).resumed;
        String js = "javascript:"+callback+"("+resumed+")";
        handler.evaluate(js);
    }

    /**
     * 获取mainPig轮询信息
     * @param obj
     * @param handler
     */
    private String pollingCallback;
    /**
     * Pending polling request, set by getPollingData and cleared right after flushPollingData
     * answers it, so each stored request is answered at most once.
     */
    private JsCallbackHandler pollingHandler;
    @JavascriptInterface
    public void getPollingData(JSONObject obj, JsCallbackHandler handler){
        // Any earlier pair is overwritten, so only the latest callback can be served. With a
        // non-empty name the flush below answers at once; with an empty name the pair stays stored
        // and the flush skips it.
        pollingCallback = obj.optString("callback");
        pollingHandler = handler;
        flushPollingData();
    }

    /**
     * Sends the stored polling_all config, or "{}" when none is stored, to the pending callback
     * and then clears both fields. It does nothing unless both a name and a handler are held, and
     * update() also calls it on event type 24.
     */
    private void flushPollingData(){
        if(!TextUtils.isEmpty(pollingCallback) && null != pollingHandler){
            String js = ConfigStore.getString("polling_all", "{}");
            String callback = "javascript:"+pollingCallback+"("+js+")";
            pollingHandler.evaluate(callback);
            pollingCallback = null;
            pollingHandler = null;
        }
    }

    @JavascriptInterface
    public void sharePigPicture(JSONObject obj, JsCallbackHandler handler){
        // Same behaviour as showShareDialog, including the type 2 branch.
        showShareDialog(obj, handler);
    }

    @JavascriptInterface
    public void inviteFriend(JSONObject obj, JsCallbackHandler handler){
        // Success calls the named function with no arguments, and failure sends nothing.
        // onItemClick reports id 1 with the value "2", id 2 with "1" and id 3 as a close event;
        // other ids are not reported.
        if (obj == null) {
            return;
        }
        final String callback = obj.optString("callback");
        JSONObject params = obj.optJSONObject("params");
        if (null != params){
            String f = params.optString("f");
            String q = params.optString("q");
            InviteShare.create(f, q).share(new InviteShareListener() {
                @Override
                public void onShareFailed(String error) {

                }

                @Override
                public void onShareSuccess() {
                    String callbackStr = "javascript:"+callback+"()";
                    handler.evaluate(callbackStr);
                }

                @Override
                public void onItemClick(int id) {
                    if (id == 1) {
                        EventTracker.report("1000196", "page", "ygyangzhuchang", "", "2", "click");
                    } else if (id == 2) {
                        EventTracker.report("1000196", "page", "ygyangzhuchang", "", "1", "click");
                    } else if(id == 3){
                        EventTracker.report("1000196", "page", "ygyangzhuchang", "", "", "close");
                    }
                }
            });
        }
    }

    @JavascriptInterface
    public void showShareDialog(JSONObject obj, JsCallbackHandler handler) {
        try {
            // The show event is reported before anything is parsed, so it is logged even for
            // requests that fail afterwards. Any exception in the body ends the call without an
            // answer to the page.
            EventTracker.report("1000078", "page", "ygyangzhuchang", "", "", "show");
            JSONObject params = obj.optJSONObject("params");
            int type = NumberUtil.parseInt(params.optString("type"), -1);
            // type is parsed from a string with -1 as the fallback. Type 2 hands the whole request
            // to WalkShareHelper through ThreadUtils.post and skips the image path.
            if (type == 2) {
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        shareWalk(obj, handler);
                    }
                });
                return;
            }
            String base64 = params.optString("content");
            String actentryid = params.optString("actentryid");
            // Strips a data-URL prefix. For "data:image/png;base64,..." indexOf returns 15, and
            // adding the 7 characters of "base64," starts the substring at 22, right after the
            // comma.
            if (!TextUtils.isEmpty(base64) && base64.contains("base64,")) {
                int i = base64.indexOf("base64,");
                base64 = base64.substring(i + 7);
            }
            // Base64.decode throws IllegalArgumentException on malformed input, which the outer
            // catch absorbs.
            byte[] imageData = Base64.decode(base64, Base64.DEFAULT);
            ImageLoaderUtils.loadBitmapFromBytes(activity, imageData, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    // The bitmap is written to a file named bg_pig_share.png and also kept in
                    // memory on the item. Both dialog buttons share from the same one-item list.
                    File shareImg = ShareImageUtils.saveBitmap(resource, "bg_pig_share.png");
                    ShareItem shareContent = new ShareItem();
                    shareContent.setBitmap(resource);
                    shareContent.setFile(shareImg);
                    shareContent.setType(2);
                    final List<ShareItem> shareList = new ArrayList<>();
                    shareList.add(shareContent);
                    final ShareManager shareManager = new ShareManager();
                    if (!TextUtils.isEmpty(actentryid)) {
                        EventTracker.report(actentryid, "page", "ygyangzhuchang", "", "", "show");
                    }
                    // The positive button shares to weChatZone and the negative one to weChat,
                    // each on ThreadUtils.post after a click report. Without an actentryid, the
                    // fixed id 1000078 is reported in place of it.
                    new ShareDialog.Builder(activity)
                            .create(shareList)
                            .setPositiveListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, final int arg) {
                                    ThreadUtils.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (TextUtils.isEmpty(actentryid)) {
                                                EventTracker.report("1000078", "page", "ygyangzhuchang", "", "2", "click");
                                            } else {
                                                EventTracker.report(actentryid, "page", "ygyangzhuchang", "", "2", "click");
                                            }
                                            shareManager.share(activity, shareList.get(arg), "weChatZone");
                                        }
                                    });
                                }
                            })
                            .setNegativeListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, final int arg) {
                                    ThreadUtils.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (TextUtils.isEmpty(actentryid)) {
                                                EventTracker.report("1000078", "page", "ygyangzhuchang", "", "1", "click");
                                            } else {
                                                EventTracker.report(actentryid, "page", "ygyangzhuchang", "", "1", "click");
                                            }
                                            shareManager.share(activity, shareList.get(arg), "weChat");
                                        }
                                    });

                                }
                            })
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    if (!TextUtils.isEmpty(actentryid)) {
                                        EventTracker.report(actentryid, "page", "ygyangzhuchang", "", "", "close");
                                    }
                                }
                            })
                            .setCloseDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    // Only this close listener answers the page, with a call that
                                    // takes no arguments. The plain dismiss listener above just
                                    // reports the close event when actentryid is set.
                                    String callback = "javascript:" + obj.optString("callback") + "()";
                                    handler.evaluate(callback);
                                }
                            }).show();

                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Used only for type 2 requests from showShareDialog; the helper receives the raw request and
     * the handler.
     */
    private void shareWalk(JSONObject obj, JsCallbackHandler handler) {
        WalkShareHelper walkShare = new WalkShareHelper(obj, activity, handler);
        walkShare.share();
    }

    /**
     * 分享文字
     * @param obj
     * @param handler
     */
    @JavascriptInterface
    public void sharePigText(JSONObject obj, JsCallbackHandler handler) {
        // Uses the same helper as the type 2 picture share, always posted through ThreadUtils
        // rather than run inline.
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                WalkShareHelper walkShare = new WalkShareHelper(obj, activity, handler);
                walkShare.share();
            }
        });
    }

    /**
     * 复制邀请码
     * @param obj
     * @param handler
     */
    @JavascriptInterface
    public void copyInviteCode(JSONObject obj, JsCallbackHandler handler) {
        // The toast appears only when ClipboardUtils.copy reports success.
        if (ClipboardUtils.copy(activity, AccountManager.getInstance(activity).getInviteCode())) {
            ToastUtil2.showResource(R.string.da);
        }
    }

    /**
     * 复制文案
     * @param obj
     * @param handler
     */
    @JavascriptInterface
    public void copy(JSONObject obj, JsCallbackHandler handler) {
        // Without params nothing is copied. A missing content copies an empty string.
        JSONObject params = obj.optJSONObject("params");
        if (null != params) {
            String content = params.optString("content");
            if (ClipboardUtils.copy(activity, content)) {
                ToastUtil2.showResource(R.string.da);
            }
        }
    }

    /**
     * 打开群聊页面
     * @param obj
     * @param handler
     */
    @JavascriptInterface
    public void openQQGroup(JSONObject obj, JsCallbackHandler handler) {
        JSONObject params = obj.optJSONObject("params");
        if (null != params) {
            // android_key is read from params and passed on together with the Activity. A request
            // without params does nothing.
            String keyStr = params.optString("android_key");
            android.support.shadow.download.d.a_2.e(activity, keyStr);
        }
    }
    /**
     * 打开微信 com.tencent.mm.ui.LauncherUI
     * @param obj
     * @param handler
     */
    @JavascriptInterface
    public void openWechat(JSONObject obj, JsCallbackHandler handler){
        launchWeChat();
    }


    /**
     * 跳转积分商城
     *
     * @param obj
     * @param handler
     */
    @JavascriptInterface
    public void toExchangeMall(JSONObject obj, JsCallbackHandler handler) {
        MallListPigActivity.start(activity);
    }

    @JavascriptInterface
    public void inviteCodeSuccess(JSONObject obj, JsCallbackHandler handler){
        // Sets the filled flag before refreshing the XmCommonManager parameters. No answer is sent
        // to the page.
        AccountManager.getInstance(activity).setInviteCodeFilled(true);
        XmCommonManager.getInstance().refreshParams();
    }

    @JavascriptInterface
    // android 获取邀请码
    public void getInviteCode(JSONObject obj, JsCallbackHandler handler){
        // The code is wrapped in single quotes as-is; for example, callback f and code AB12 yield
        // javascript:f('AB12').
        String callback = obj.optString("callback");
        String cacheCallb = "javascript:" + callback + "('" + AccountManager.getInstance(activity).getInviteCode() + "')";
        handler.evaluate(cacheCallb);
    }

    /**
     * 判断安装猪交互
     *
     * @param obj
     * @param handler
     */
    @JavascriptInterface
    public void ToOpenAppForPig(JSONObject obj, JsCallbackHandler handler) {
        // Only url is passed to H5Launcher.launchApp. A false result shows the not-installed
        // toast, and the page is not called back.
        String scheme = obj.optString("url");
        String awakenId = obj.optString("awakenId");
        String callback = obj.optString("callback");
        boolean haveInstalled = H5Launcher.launchApp(activity, scheme);
        if (!haveInstalled) {
            ToastUtil2.show("尚未安装该应用");
        }
    }


    /**
     * Skipped when the Activity is finishing or destroyed. The cancelable flag is applied on every
     * call, even to a dialog that is already showing, while show() is not repeated.
     */
    public void showLoadingDialog(boolean cancelable) {
        if (isActivityDead()) {
            return;
        }
        if(loadingDialog == null){
            loadingDialog = LoadingDialogFactory.create(activity);
        }
        loadingDialog.setCancelable(cancelable);
        if(!loadingDialog.isShowing()){
            loadingDialog.show();
        }
    }

    /**
     * Dropping the reference after dismiss makes the next show create a new dialog. If the
     * Activity is already dead, the dialog is neither dismissed nor cleared.
     */
    public void hideLoadingDialog(){
        if (isActivityDead()) {
            return;
        }
        if(loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Activity.isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices rely on
     * isFinishing alone.
     */
    private boolean isActivityDead() {
        return activity.isFinishing()
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
    }

    public String getPageId() {
        return pageId;
    }

    /**
     * 播放视频
     * @param obj
     * @param handler
     */
    @JavascriptInterface
    public void excitationVideo(JSONObject obj, JsCallbackHandler handler){
        // A new instance is built for each request and given the Activity, the request and the
        // handler; this class keeps no reference to it.
        final android.support.shadow.rewardvideo.d.c_2 videoManager = new android.support.shadow.rewardvideo.d.c_2();
        videoManager.a(activity, obj, handler);
    }

    @JavascriptInterface
    public void showBanner(JSONObject obj, JsCallbackHandler handler){
        // The first call creates the helper from the Activity, and later calls and hideBanner
        // reuse that same instance.
        if(null == bannerHelper){
            bannerHelper = new android.support.shadow.a.a.b_2(activity);
        }
        bannerHelper.a(obj, handler);
    }

    @JavascriptInterface
    public void hideBanner(JSONObject obj, JsCallbackHandler handler){
        if(null != bannerHelper){
            bannerHelper.b(obj, handler);
        }
    }

    @JavascriptInterface
    public void excitationDialog(JSONObject obj, JsCallbackHandler handler){
        // A fresh helper is created for each request and not retained.
        final ExcitationDialogHelper videoDialog = new ExcitationDialogHelper();
        videoDialog.show(activity, obj, handler);
    }

    @JavascriptInterface
    public void excitationInterstitial(JSONObject obj, JsCallbackHandler handler){
        // A fresh helper is created for each request and not retained.
        final ExcitationInterstitialHelper videoDialog = new ExcitationInterstitialHelper();
        videoDialog.show(activity, obj, handler);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Runs for every AppObservable broadcast; non-AppEvent arguments and types other than 24
        // and 31 are ignored. Type 24 replays any pending polling request. Type 31 calls the
        // callback stored by openRecruit with no arguments and clears it, so a second 31 sends
        // nothing.
        if(null != arg && arg instanceof AppEvent){
            AppEvent event = (AppEvent) arg;
            switch (event.getType()){
                case 24: //刷新mainPig轮询数据
                    flushPollingData();
                    break;

                case 31: //刷新招工状态
                    if(null != recruitHandler && null != recruitCallback){
                        String callback = "javascript:" + recruitCallback + "()";
                        recruitHandler.evaluate(callback);
                        recruitCallback = null;
                        recruitHandler = null;
                    }
                    break;
            }
        }
    }

    @JavascriptInterface
    public void vibrator(JSONObject obj, JsCallbackHandler handler){
        try {
            // Vibrates for 300 ms, then calls the named function with no arguments. Any exception,
            // such as a SecurityException without the VIBRATE permission, skips the callback.
            Vibrator vib = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            vib.vibrate(300);
            String callback = "javascript:" + obj.optString("callback") + "()";
            handler.evaluate(callback);
        } catch (Exception e) {

        }
    }


    @JavascriptInterface
    public void getDownloadParams(JSONObject obj, JsCallbackHandler handler) {
        // Wraps title and imageUrl in a DownloadBean and broadcasts it as AppEvent type 30. No
        // answer is sent to the page, and a request without params broadcasts nothing.
        if (obj == null) {
            return;
        }
        try {
            String callback = obj.optString("callback");
            JSONObject params = obj.optJSONObject("params");
            if (null != params) {
                String title = params.optString("title");
                String imageUrl = params.optString("imageUrl");
                AppEvent data = new AppEvent();
                data.setType(30);
                DownloadBean downloadBean = new DownloadBean();
                downloadBean.title = title;
                downloadBean.imageUrl = imageUrl;
                data.setData(downloadBean);
                AppObservable.getInstance().notifyEvent(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Pending recruit request, consumed by update() on event type 31. A newer openRecruit replaces
     * an unanswered one.
     */
    private String recruitCallback;
    private JsCallbackHandler recruitHandler;
    @JavascriptInterface
    public void openRecruit(JSONObject obj, JsCallbackHandler handler) {
        if (obj == null) {
            return;
        }
        try {
            // gameConfigList is converted through its JSON text into PigEnergyBean items for the
            // tab dialog, which requires a FragmentActivity host. The callback pair is stored
            // after parsing and showing, so it is kept even without params but not when either of
            // those steps throws.
            String callback = obj.optString("callback");
            JSONObject params = obj.optJSONObject("params");
            if (null != params) {
                JSONArray array = params.optJSONArray("gameConfigList");
                int level = params.optInt("level");
                List<PigEnergyBean> energyBeanList = JsonUtils.fromJsonByType(array.toString(), new TypeToken<List<PigEnergyBean>>() {}.getType());
                RecruitTabDialog.newInstance((ArrayList<PigEnergyBean>) energyBeanList, level).showDialog((FragmentActivity) activity);
            }
            this.recruitCallback = callback;
            this.recruitHandler = handler;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void receiveRecruitReward(JSONObject obj, JsCallbackHandler handler) {
        if (obj == null) {
            return;
        }
        try {
            String callback = obj.optString("callback");
            JSONObject params = obj.optJSONObject("params");
            if (null != params) {
                // speed fills the item's energy, and the remaining fields come from the nested
                // raise_pig_hall object.
                RecruitItemBean recruitItemBean = new RecruitItemBean();
                recruitItemBean.energy = params.optDouble("speed");
                JSONObject pigInfo = params.optJSONObject("raise_pig_hall");
                recruitItemBean.status = pigInfo.optString("status");
                recruitItemBean.total_time = pigInfo.optLong("total_time");
                recruitItemBean.remain_time = pigInfo.optLong("remain_time");
                recruitItemBean.pig_name = pigInfo.optString("pig_name");
                recruitItemBean.pig_level = pigInfo.optInt("pig_level");
                // The static Builder.isShowing flag stops a second end dialog from opening while
                // one is already shown. Nothing is sent back to the page.
                if (null != activity && !RecruitTimeEndDialog.Builder.isShowing) {
                    new RecruitTimeEndDialog.Builder(activity)
                            .bindItem(recruitItemBean)
                            .show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载文件
     * @param obj
     * @param handler
     */
    @JavascriptInterface
    public void downloadFile(JSONObject obj, JsCallbackHandler handler){
        try {
            // Downloads to a cache path derived from "cache" plus the url, then on success renames
            // the file to the url's own path. The page receives {"fileBase64":"..."} or a
            // failCallback call with no arguments.
            String callbackOK = obj.optString("callback");
            String callbackFailed = obj.optString("failCallback");
            JSONObject params = obj.optJSONObject("params");
            if (null != params) {
                final String url = params.optString("url");
                // An empty url reports failure at once without starting a download.
                if (TextUtils.isEmpty(url)) {
                    String callback = "javascript:" + callbackFailed + "()";
                    handler.evaluate(callback);
                    return;
                }
                final File cacheFile = new File(DownloadPathUtils.getFilePath("cache" + url));
                FileDownloader.download(url, cacheFile, new DownloadListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onProgress(int progress, long total) {
                    }

                    @Override
                    public void onSuccess() {
                        // Renaming and encoding run inside ThreadUtils.post, and any exception
                        // there is turned into the failure callback.
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    File downloadFile = new File(DownloadPathUtils.getFilePath(url));
                                    // File.renameTo returns false instead of throwing, so when the
                                    // move fails the cache file itself is encoded and its data is
                                    // still returned.
                                    File resultFile = cacheFile.renameTo(downloadFile) ? downloadFile : cacheFile;
                                    String base64Img = Base64Utils.encodeFile(resultFile);
                                    if (!TextUtils.isEmpty(base64Img)) {
                                        String callback = "javascript:" + callbackOK + "({\"fileBase64\":\"" + base64Img + "\"})";
                                        if (null != handler) {
                                            handler.evaluate(callback);
                                        }
                                    } else {
                                        String callback = "javascript:" + callbackFailed + "()";
                                        if (null != handler) {
                                            handler.evaluate(callback);
                                        }
                                    }
                                } catch (Exception e) {
                                    String callback = "javascript:" + callbackFailed + "()";
                                    if (null != handler) {
                                        handler.evaluate(callback);
                                    }
                                    e.printStackTrace();
                                }
                            }
                        });

                    }

                    @Override
                    public void onFailure() {
                        // Reports the failure straight from the download listener, without going
                        // through ThreadUtils.post.
                        String callback = "javascript:" + callbackFailed + "()";
                        handler.evaluate(callback);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregisters from AppObservable and drops the transition helper. The presenters, the banner
     * helper, the loading dialog and any pending polling or recruit callbacks are left as they
     * are.
     */
    public void release(){
        AppObservable.getInstance().deleteObserver(this);
        transitionHelper = null;
    }
}
