/*
 * Runs the application-process startup sequence in init2, in a fixed order: crash reporting, log
 * services, first-open recording, third-party SDKs through SdkBootstrap, module registration, a
 * background thread and push setup. The background thread and push setup finish after init2
 * returns: one runs on its own thread and the other is posted to the main thread. Push setup is
 * guarded by the static initialized flag, so it is attempted at most once per process.
 */
package com.pelraria.busniess.welcome.bootstrap;

import android.app.Application;
import android.support.shadow.AppInstalledReceiver;
import android.support.shadow.utils.a_2;

import com.my.sdk.stpush.STPushManager;
import com.my.sdk.stpush.StPushConfig;
import com.my.sdk.stpush.open.Tag;
import com.pelraria.business.App;
import com.pelraria.business.AppInfo;
import com.pelraria.business.app.base.AppBaseInit;
import com.pelraria.business.app.util.AppUtil;
import com.pelraria.business.app.util.ChannelUtil;
import com.pelraria.business.common.config.CommonConfig;
import com.pelraria.business.common.storage.prefs.ConfigStore;
import com.pelraria.business.statistics.module.EventModule;
import com.pelraria.busniess.polling.PollingManager;
import com.alvotro.content.welcome.util.PushServices;
import com.pelraria.common.receiver.NetChangeReceiver;
import com.pelraria.lib.common.thread.MainThreadHandler;
import com.pelraria.lib.common.thread.ThreadUtil;
import com.xinmeng.shadow.branch.splash.SplashModule;
import com.xm.xmcommon.XmCommonManager;
import com.xm.xmlog.LogUploader;

/**
 * Initialization steps for the application process.
 */
public class AppBootstrap {

    /**
     * Read and written only inside the posted runnable, which runs on the main thread.
     */
    public static boolean initialized;

    public static void init2(Application app) {
        // 1. Crash reporting
        SdkBootstrap.initCrashReport(app);
        // 2. Logs
        initLogs();
        // 3. Record first open
        recordFirstOpen();
        // 4. SDK initializations
        SdkBootstrap.init3(app);
        // 5. Libraries
        initLibraries(app);
        // 6. Background tasks
        startBackgroundTasks();
        // 7. Push
        initPush();
    }

    public static void initPush() {
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                Application app = App.getApplication();
                ConfigStore.getBoolean("polling_pig_push_message", false);
                if (!initialized) {
                    // The flag is set before the try block, so an exception during push setup
                    // leaves it true and later initPush calls do nothing.
                    initialized = true;
                    try {
                        StPushConfig.getInstance().enablePushLog(App.isDebug());
                        STPushManager.getInstance().init(app);
                        STPushManager.getInstance().registerPushIntentService(app, PushServices.class);
                        // 以当前app版本号作为push标签
                        Tag tag = new Tag("v" + AppInfo.getVersionName());
                        STPushManager.getInstance().setTag(app, tag);
                    } catch (Exception e) {
                    }
                }
            }
        });

    }

    private static void initLogs() {
        XmCommonManager.getInstance().start();
        LogUploader.getInstance().start();
    }

    private static void recordFirstOpen() {
        // A missing key counts as a first open; the key is cleared at once, so only the very first
        // run passes true to ChannelUtil.
        boolean isFirstOpen = ConfigStore.getBoolean("is_app_first_open", true);
        if (isFirstOpen) {
            ConfigStore.put("is_app_first_open", false);
        }
        ChannelUtil.setFirstOpen(isFirstOpen);
    }

    private static void initLibraries(Application app) {
        NetChangeReceiver.register(app.getApplicationContext());
        // The modules are registered in the listed order.
        AppBaseInit.register(a_2.a);
        AppBaseInit.register(EventModule.INSTANCE);
        AppBaseInit.register(PollingManager.instance);
        AppBaseInit.register(CommonConfig.getInstance().module);
        AppBaseInit.register(SplashModule.INSTANCE);
        AppInstalledReceiver.a(app);
    }

    private static void startBackgroundTasks() {
        Thread initThread = new Thread() {
            @Override
            public void run() {
                ThreadUtil.init();
                AppUtil.initOnce();
            }
        };
        // The thread runs at minimum priority alongside the remaining init2 steps, so
        // ThreadUtil.init and AppUtil.initOnce may not have finished when init2 returns.
        initThread.setPriority(Thread.MIN_PRIORITY);
        initThread.start();
    }
}
