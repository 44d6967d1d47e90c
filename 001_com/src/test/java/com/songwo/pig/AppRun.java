package com.songwo.pig;

import android.app.Application;

import com.pelraria.business.App;
import com.pelraria.business.common.storage.prefs.ConfigStore;
import com.xm.xmcommon.XmCommonManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

/**
 * The app's start under Robolectric (its host), with the stand-in server: not a test, run by the
 * README's start command (-Dtest=AppRun). Prints what the start ran.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    @Test
    public void run() throws Exception {
        StubServer server = StubServer.withAllRoutes().start(0);
        try {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("stand-in server: " + server.baseUrl());
            System.out.println("Application: " + app.getClass().getName() + " (main process: "
                    + (App.getApplication() == app) + ")");
            System.out.println("initPreSDK ran: xmcommon app key "
                    + XmCommonManager.getInstance().getConfig().getAppKeyConfig().getAppKey());
            System.out.println("privacy agreed: " + !ConfigStore.getBoolean("key_show_bdd_privacy_policy", true)
                    + ", initSDK ran: " + XmCommonManager.getInstance().isStarted());
        } finally {
            server.stop();
        }
    }
}
