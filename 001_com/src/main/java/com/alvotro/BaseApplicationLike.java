/*
 * Tinker application delegate that runs app startup in stages, each gated on the user's privacy
 * consent. onBaseContextAttached runs first and sets up the helper entry and MultiDex. onCreate
 * runs AppInitializer and, once consent is recorded, the pre-SDK stage. It runs the SDK stage only
 * when the stored "key_show_bdd_privacy_policy" flag is false. Otherwise the SDK stage waits until
 * the static initSDKApp is called, which reaches this instance through a static field set in
 * onCreate. initPreSDK and initSDK each re-check consent, so an early call returns without doing
 * any work.
 */
package com.alvotro;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.multidex.MultiDex;

import com.bun.miitmdid.core.JLibrary;
import com.house.HouseInitializer;
import com.alvotro.business.app.base.AppBaseInitializer;
import com.alvotro.business.app.util.AppQidUtil;
import com.alvotro.business.app.util.AppUtil;
import com.alvotro.business.common.storage.prefs.PrefsStore;
import com.alvotro.business.common.toast.ToastUtil;
import com.alvotro.business.config.CustomParams;
import com.alvotro.business.config.PrivacyUtil;
import com.alvotro.common.init.CommonInitializer;
import com.alvotro.content.welcome.setup.WelcomeConfigurer;
import com.alvotro.content.welcome.setup.WelcomeInitializer;
import com.alvotro.lib.exceptionfix.ExceptionFixer;
import com.songwo.pig.R;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.xm.xmcommon.XMCommonConfig;
import com.xm.xmcommon.XMCommonManager;
import com.xm.xmcommon.business.mdid.XMJLibraryHelper;
import com.xm.xmcommon.interfaces.config.ShuMeiParamConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BaseApplicationLike extends DefaultApplicationLike {

  public BaseApplicationLike(Application paramApplication, int paramInt,
      boolean paramBoolean, long paramLong1, long paramLong2, Intent paramIntent) {
    super(paramApplication, paramInt, paramBoolean, paramLong1, paramLong2, paramIntent);
  }

  @Override
  public void onCreate() {
    super.onCreate();

    // Stored before the consent checks so that initSDKApp can reach this instance later, for
    // example after consent is given during the session.
    baseApplicationLike = this;
    AppInitializer.init(this, this.getApplication());
    if (PrivacyUtil.hasAgreed(getApplication())) {
      initPreSDK();
      // The flag defaults to true, so when no value is stored, initSDK is skipped here and left to
      // initSDKApp.
      if (!PrefsStore.getBoolean("key_show_bdd_privacy_policy", true)) {
        initSDK();
      }
    }
  }

  /**
   * Set only in onCreate and null before then.
   */
  private static BaseApplicationLike baseApplicationLike;

  /**
   * A call made before onCreate does nothing, and initSDK still applies its own consent check.
   */
  public static void initSDKApp() {
    if (baseApplicationLike != null) {
      baseApplicationLike.initSDK();
    }
  }


  public void initPreSDK() {
    if (!PrivacyUtil.hasAgreed(this.getApplication())) {
      return;
    }
    CommonInitializer.init(this.getApplication());
    HouseInitializer.init(false);
    // Runs before the config builder below reads AppQidUtil.getQid().
    AppQidUtil.init(getApplication().getApplicationContext());

    // The organization comes from a string resource, and the app id is the package name.
    ShuMeiParamConfig shuMeiParamConfig = new ShuMeiParamConfig();
    shuMeiParamConfig.setOrganization(getApplication().getString(R.string.it));
    shuMeiParamConfig.setAppid(getApplication().getPackageName());

    XMCommonConfig custom = new XMCommonConfig.Builder()
        .setAppTypeId(AppUtil.getAppTypeId())
        .setAppQid(AppQidUtil.getQid())
        .setTest(false)
        .setCustomParams(new CustomParams())
        .setShuMeiParamConfig(shuMeiParamConfig)
        .build();
    XMCommonManager.getInstance().preInit(getApplication(),
        custom);
    AppBaseInitializer.init(getApplication());
    ExceptionFixer.fix();
    ToastUtil.init();
    // Called last in this stage on every API level; the method itself returns early below P.
    disableAPIDialog();
  }

  /**
   * Checks consent against the application context, then runs the welcome setup before
   * SdkInitializer.
   */
  public void initSDK() {
    Application application = getApplication();
    if (!PrivacyUtil.hasAgreed(application.getApplicationContext())) {
      return;
    }
    WelcomeInitializer.init(getApplication().getApplicationContext());
    WelcomeConfigurer.configure(application);
    SdkInitializer.init(application);
  }

  /**
   * Android P反射限制解除
   */
  @SuppressLint("PrivateApi")
  private void disableAPIDialog() {
    // Only P and later are touched; older levels return without any reflection.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
      return;
    }
    try {
      // Gets the current ActivityThread through its static currentActivityThread method and sets
      // its mHiddenApiWarningShown field to true, so the hidden-API warning counts as already
      // shown. Any reflection failure, such as a missing class, method or field, is caught and
      // printed, and startup continues.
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

  @Override
  @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
  public void onBaseContextAttached(Context base) {
    super.onBaseContextAttached(base);
    // Runs with the raw base context before MultiDex.install.
    XMJLibraryHelper.initEntry(base);
    MultiDex.install(base);
  }

  /**
   * Android Q以上版本初始化mdid
   * @param base
     */
  private void installMiit(Context base){
    if(!PrivacyUtil.hasAgreed(base)){
      return;
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      try {
        // Any Throwable from this call, including linkage errors, is swallowed without logging.
        JLibrary.InitEntry(base);
      } catch (Throwable exp){

      }
    }
  }
}
