/*
 * Application delegate started by the Tinker entry that sets the order of the app's startup work.
 * onBaseContextAttached hands over the base context and installs MultiDex first. onCreate then
 * stores the instance and starts the patch SDK. In the main process it runs initPreSDK on every
 * launch, but runs initSDK only once the stored flag "key_show_bdd_privacy_policy" is false; other
 * processes get AdInit only. When the user agrees to the privacy dialog later, the static
 * initSDKApp runs the deferred initSDK through the stored instance.
 */
package com.pelraria;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.multidex.MultiDex;

import com.bun.miitmdid.core.JLibrary;
import com.pelraria.busniess.welcome.bootstrap.AppBootstrap;
import com.pelraria.busniess.welcome.bootstrap.SdkBootstrap;
import com.pelraria.business.app.base.AppBaseInit;
import com.pelraria.business.app.util.AppUtil;
import com.pelraria.business.app.util.DeviceUtils;
import com.pelraria.business.common.storage.prefs.ConfigStore;
import com.pelraria.business.common.toast.ToastInitializer;
import com.pelraria.business.utils.DeviceInfoProvider;
import com.pelraria.business.utils.ProcessUtil;
import com.pelraria.common.init.CommonInit;
import com.pelraria.lib.exceptionfix.CrashFixHelper;
import com.ellefen.android.core.AdInit;
import com.xinmeng.shadow.base.ShadowInit;
import com.xm.xmcommon.XmCommonConfig;
import com.xm.xmcommon.XmCommonManager;
import com.xm.xmcommon.business.context.ContextAttacher;
import com.xm.xmcommon.config.app.AppKeyConfig;
import com.songwo.pig.R;
import com.tencent.tinker.entry.DefaultApplicationLike;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BaseApplicationLike extends DefaultApplicationLike {

    /**
     * Set in onCreate and read by initSDKApp; it stays null until onCreate has run, so earlier
     * calls to initSDKApp do nothing.
     */
    private static BaseApplicationLike baseApplicationLike;

    public BaseApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        baseApplicationLike = this;
        // Patch setup runs before the process check, so every process of the app starts it.
        TinkerHelper.initTinkerPatch(this,getApplication());
        if (ProcessUtil.isMainProcess(getApplication())) {
            initPreSDK();
            // The flag defaults to true and is written false only when the privacy dialog is
            // agreed to. On a first launch isInitAll is therefore false, and initSDK waits for
            // initSDKApp.
            boolean isInitAll = !ConfigStore.getBoolean("key_show_bdd_privacy_policy", Boolean.valueOf(true));
            if (isInitAll) {
                initSDK();
            }
        }else {
            AdInit.init(getApplication(), null);
        }
    }

    public  void initPreSDK() {
        // Checked again because the method is public; called from any other process it returns
        // without doing anything.
        if (!ProcessUtil.isMainProcess(getApplication())) {
            return;
        }
        CommonInit.init(getApplication());
        AppUtil.init(getApplication().getApplicationContext());
        ShadowInit.init(getApplication());

        AppKeyConfig appKeyConfig = new AppKeyConfig();
        appKeyConfig.setAppKey(getApplication().getString(R.string.xm_app_key));
        appKeyConfig.setPackageName(getApplication().getPackageName());
        // AppUtil is initialised above before getAppSource is read here, and the device id and app
        // key go into the common manager's config.
        XmCommonConfig config = new XmCommonConfig.Builder()
                .setDeviceId(DeviceUtils.getDeviceId())
                .setAppSource(AppUtil.getAppSource())
                .setDebug(false)
                .setInfoProvider(new DeviceInfoProvider())
                .setAppKeyConfig(appKeyConfig)
                .build();
        XmCommonManager.getInstance().init(getApplication(), config);
        AppBaseInit.init(getApplication());
        CrashFixHelper.init();
        ToastInitializer.init();
        disableAPIDialog();
    }

    public static void initSDKApp() {
        if (baseApplicationLike != null){
            baseApplicationLike.initSDK();
        }
    }

    public   void initSDK() {
        Application application = getApplication();
        Context context = application.getApplicationContext();
        // AdInit runs before the process check, so a call from a non-main process still sets up
        // ads, while the bootstrap and web view setup below happen only in the main process.
        AdInit.init(getApplication(), null);
        if (!ProcessUtil.isMainProcess(context)) {
            return;
        }
        AppBootstrap.init2(application);
        SdkBootstrap.initTbsWebView(application);
    }


    /**
     * On API 28 and newer, this gets the current ActivityThread through reflection and sets its
     * mHiddenApiWarningShown field to true. Below 28 it returns at once, and any reflection
     * failure is only printed.
     */
    private void disableAPIDialog() {
        if (Build.VERSION.SDK_INT < 28) {
            return;
        }
        try {
            Class clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // Both steps run here, and this callback comes before onCreate, so the context is attached
        // and MultiDex installed before any startup work.
        ContextAttacher.attach(base);
        MultiDex.install(base);
    }

    private void installMiit(Context context) {
        if (!ProcessUtil.isMainProcess(context)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 29) {
            try {
                JLibrary.InitEntry(context);
            } catch (Throwable e) {
            }
        }
    }

}
