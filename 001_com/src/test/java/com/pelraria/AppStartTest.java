/*
 * Robolectric tests of app start-up under the privacy-consent flag stored at PRIVACY. With the
 * flag left unset, the app Robolectric builds from the manifest is expected to run only its
 * pre-SDK setup: the common config is filled but no first-open record is written. Storing false
 * for the flag and then running BaseApplicationLike.onCreate, or the static initSDKApp, is
 * expected to run the SDK set as well. That set writes the first-open record and starts the SDKs
 * the tests check.
 */
package com.pelraria;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alvotro.BaseApplication;
import com.ellefen.android.core.AdInit;
import com.pelraria.business.App;
import com.pelraria.business.common.storage.prefs.ConfigStore;
import com.pelraria.busniess.welcome.bootstrap.AppBootstrap;
import com.tencent.smtt.sdk.QbSdk;
import com.xm.xmcommon.XmCommonManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private static final String PRIVACY = "key_show_bdd_privacy_policy";

    @Before
    public void setUp() {
        // a device gives the app a native library folder; the image pipeline's loader reads it
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getFilesDir().getAbsolutePath();
    }

    @Test
    public void startBeforeConsentRunsOnlyThePreSdkSet() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BaseApplication);
        assertEquals(app, App.getApplication());
        assertEquals("songwo_pig", XmCommonManager.getInstance().getConfig().getAppKeyConfig().getAppKey());
        assertEquals("official", XmCommonManager.getInstance().getConfig().getAppSource());
        // initSDK's first-open record was not made
        assertTrue(ConfigStore.getBoolean("is_app_first_open", true));
    }

    @Test
    public void startAfterConsentRunsTheSdkSetToo() {
        ConfigStore.putBoolean(PRIVACY, false);
        Application app = RuntimeEnvironment.getApplication();
        // onCreate reads the consent flag, so putBoolean must run before it; the constructor
        // arguments are passed as given.
        new BaseApplicationLike(app, 15, false, 0, 0, new Intent()).onCreate();
        // Part of the SDK start is posted to the main looper, so the looper is drained before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(ConfigStore.getBoolean("is_app_first_open", true));
        assertTrue(XmCommonManager.getInstance().isStarted());
        assertTrue(AppBootstrap.initialized);
        assertEquals(true, QbSdk.settings.get("use_speedy_classloader"));
    }

    @Test
    public void initSdkAppAfterConsentRunsTheSdkSetOnTheLiveInstance() {
        ConfigStore.putBoolean(PRIVACY, false);
        // initSDKApp is static and acts on the running application, not on an instance built in
        // the test.
        BaseApplicationLike.initSDKApp();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ConfigStore.getBoolean("is_app_first_open", true));
        assertTrue(AdInit.isInitialized());
    }
}
