/*
 * Sets up third-party SDKs. AppBootstrap calls initCrashReport first and later init3, which runs
 * ShareInstall and auto-login setup, the Glide view tag id, Fresco and the shadow SDK in that
 * order. initTbsWebView is a separate entry point, guarded by a static flag so that its X5 setup
 * runs at most once per process.
 */
package com.pelraria.busniess.welcome.bootstrap;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.bumptech.glide.request.target.ViewTarget;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.util.AppConfigUtils;
import com.pelraria.busniess.welcome.util.WelcomeLoginHelper;
import com.pelraria.lib.common.image.config.ImageConfig;
import com.sh.sdk.shareinstall.ShareInstall;
import com.sh.sdk.shareinstall.autologin.AutoLoginManager;
import com.sh.sdk.shareinstall.autologin.listener.AvoidPwdLoginInitListener;
import com.songwo.pig.R;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;

/**
 * Initialization steps for third-party SDKs.
 */
public class SdkBootstrap {

    public static void init3(Application app) {
        initComponents(app);
    }

    private static void initComponents(Application app) {
        final Context context = app.getApplicationContext();
        // 1. ShareInstall
        initShareInstall(context);
        // 2. Glide view tag
        try {
            // Glide rejects setTagId once a tag id has been set or a request has been made, and
            // the catch absorbs that so the later steps still run.
            ViewTarget.setTagId(R.id.g2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 3. Fresco
        Fresco.initialize(context,
                ImageConfig.build(context));
        //4. shadow sdk
        com.xinmeng.shadow.branch.ShadowInitializer.init(app);
    }

    private static void initShareInstall(Context context) {
        ShareInstall.getInstance().init(context);
        WelcomeLoginHelper.init(context);
        // On success the login-state listener in WelcomeLoginHelper is cleared; on error the
        // message is only logged.
        AutoLoginManager.getInstance().initAvoidPwd(context, true, new AvoidPwdLoginInitListener() {
            @Override
            public void onInitSuccess() {
                Log.e("jdoe", "初始化三网SDK成功");
                WelcomeLoginHelper.setLoginStateListener(null);
            }
            @Override
            public void onInitError(String s) {
                Log.e("jdoe", "初始化三网SDK失败"+s);
            }
        });
    }

    public static void initCrashReport(Application application) {
        try {
            // The app key comes from a string resource. Any exception in this block is ignored so
            // that startup continues.
            CrashReport.initCrashReport(application, application.getString(R.string.ck), false);
            CrashReport.setAppVersion(application, "1.3.8.0");
            // A user id is attached only when an account is logged in at startup.
            if (AccountManager.getInstance(application).isLoggedIn()) {
                CrashReport.setUserId(AccountManager.getInstance(application).getUserId());
            }
            CrashReport.setAppChannel(application, AppConfigUtils.getChannel());
        } catch (Exception e) {
            //忽略
        }
    }

    public static void initTbsWebView(Context context) {
        // The flag is set before QbSdk is called, so a second call does nothing even if the first
        // setup fails.
        if (!tbsInitialized) {
            tbsInitialized = true;
            HashMap<String, Object> map = new HashMap<>();
            // These settings are passed to QbSdk.initTbsSettings before initX5Environment; the
            // callbacks are empty, so completion is not observed here.
            map.put("use_speedy_classloader", true);
            map.put("use_dexloader_service", true);
            QbSdk.initTbsSettings(map);
            QbSdk.initX5Environment(context, new QbSdk.PreInitCallback() {
                @Override
                public void onCoreInitFinished() {
                }

                @Override
                public void onViewInitFinished(boolean z) {
                }
            });
        }
    }

    private static boolean tbsInitialized;
}
