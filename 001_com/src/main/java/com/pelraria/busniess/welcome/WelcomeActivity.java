/*
 * Runs the launch screen: when the main or login screen is already on the activity stack it only
 * forwards an incoming "url" extra and closes; otherwise it hands off to
 * PermissionHelper.checkPrivacy. The privacy callbacks lead to SDK setup and then to a
 * location-permission prompt limited to once every 48 hours, followed by checkLogin. checkLogin
 * either shows the splash ad directly, opens login and waits for an AppObservable event, or runs a
 * visitor check first. Each of these paths ends in showSplash. When the splash finishes, the app
 * goes to the main page or to login and this activity finishes. Resume, pause and destroy are
 * forwarded to the splash controller once it exists.
 */
package com.pelraria.busniess.welcome;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.pelraria.AppRouter;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.base.BaseActivity;
import com.alvotro.business.app.event.AppEvent;
import com.pelraria.business.app.manager.ActivityStackManager;
import com.alvotro.business.app.observer.AppObservable;
import com.pelraria.business.app.util.AppConfigUtils;
import com.pelraria.business.common.storage.prefs.ConfigStore;
import com.alvotro.business.common.toast.ToastUtil2;
import com.alvotro.business.indulge.IndulgeManager;
import com.pelraria.business.permission.PermissionUtils;
import com.alvotro.business.analytics.tracker.EventTracker;
import com.pelraria.busniess.login.launcher.LoginLauncher;
import com.pelraria.busniess.login.model.LoginModel;
import com.pelraria.busniess.login.model.VisitorJudgeModel;
import com.pelraria.busniess.login.view.activity.LoginPigActivity;
import com.pelraria.busniess.nativeh5.helper.MainPageLauncher;
import com.pelraria.busniess.nativeh5.helper.UrlHandler;
import com.pelraria.busniess.permission.PermissionHelper;
import com.pelraria.busniess.pig.activity.MainPigH5Activity;
import com.pelraria.busniess.welcome.task.AfterSplashTask;
import com.pelraria.busniess.welcome.task.WelcomeInitTask;
import com.pelraria.lib.common.thread.MainThreadHandler;
import com.songwo.pig.R;
import com.xinmeng.shadow.branch.splash.SplashAdController;
import com.xm.xmcommon.XmCommonManager;
import com.xm.xmlog.LogUploader;

import java.lang.reflect.Method;
import java.util.Observable;
import java.util.Observer;

public class WelcomeActivity extends BaseActivity implements SplashAdController.Listener, Observer {
    /**
     * Created only when login is not required by config; otherwise it stays null.
     */
    private LoginModel loginModel;
    /**
     * Stays null until showSplash runs, and its non-null value marks that the splash has started;
     * every lifecycle method checks it before use.
     */
    private SplashAdController splashAdController;
    /**
     * Set by the first onResume and never cleared, so showSplash can tell whether the activity has
     * already resumed before the controller existed.
     */
    private boolean hasResumed = false;
    /**
     * Set to true only after onSplashFinish has launched the main page.
     */
    private boolean redirected;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the "url" extra is handled here, with no privacy check and no splash; the instance
        // is also removed from ActivityStackManager explicitly after finish().
        if (ActivityStackManager.contains(MainPigH5Activity.class.getCanonicalName()) || ActivityStackManager.contains(LoginPigActivity.class.getCanonicalName())) {
            handleIntentUrl(getIntent());
            finish();
            ActivityStackManager.remove(this);
            IndulgeManager.getInstance().check();
            return;
        }
        // The first callback runs SDK and login-model setup; the second continues the permission
        // and login flow.
        PermissionHelper.checkPrivacy(this, () -> {
            initAfterPrivacy(savedInstanceState);
        }, () -> {
            onPrivacyChecked();
        });
    }

    private void initAfterPrivacy(@Nullable Bundle savedInstanceState) {
        // XmCommonManager receives the saved state before WelcomeInitTask runs.
        XmCommonManager.getInstance().init(savedInstanceState);
        WelcomeInitTask.run(this);
        if (!AppConfigUtils.isLoginRequired()) {
            loginModel = new LoginModel();
            loginModel.init();
        }
    }

    private void onPrivacyChecked() {
        checkLocationPermission();
    }

    private void checkLocationPermission() {
        // A missing key reads as 0, so on the first run the elapsed time is the full current epoch
        // time and the prompt is shown.
        long lastPermissionRequestTs = ConfigStore.getLong("requestLocationPermission", 0l);
        // 48*60*60*1000 = 172,800,000 ms, which fits in an int. Example: if the last request was
        // 24 h ago, the difference is 86,400,000, which is below the limit, so the prompt is
        // skipped and checkLogin runs directly.
        if (System.currentTimeMillis() - lastPermissionRequestTs >= 48 * 60 * 60 * 1000) {
            // The timestamp is saved before the request is made, so the next prompt waits 48 hours
            // whatever the user answers.
            ConfigStore.putLong("requestLocationPermission", System.currentTimeMillis());
            PermissionHelper.requestLocationPermission(this, new PermissionHelper.Callback() {
                @Override
                public void call() {
                    checkLogin();
                }
            });
        } else {
            checkLogin();
        }
    }

    private void checkLogin() {
        // If checkPermissions returns false, the method returns without showing the splash or
        // login.
        if (PermissionHelper.checkPermissions(this)) {
            if (AppConfigUtils.isLoginRequired()) {
                if (AccountManager.getInstance(this).hasLoginInfo()) {
                    showSplash();
                } else {
                    // The observer is registered before login opens so that update() receives the
                    // event that triggers showSplash; it is removed again in onSplashFinish and
                    // onDestroy.
                    AppObservable.getInstance().addObserver(this);
                    LoginLauncher.launch(this, null);
                }
            } else {
                boolean isJudged = ConfigStore.getBoolean("key_is_judged_visitor", false);
                // The flag is stored only on onVisitor or onNormalUser, so after onFailed the
                // check runs again on the next launch; all three callbacks end in showSplash.
                if (!isJudged) {
                    new VisitorJudgeModel().judge(new VisitorJudgeModel.Callback() {
                        @Override
                        public void onFailed() {
                            showSplash();
                        }

                        @Override
                        public void onVisitor() {
                            ConfigStore.put("key_is_judged_visitor", true);
                            ToastUtil2.show(R.string.g8);
                            EventTracker.report("1000292", "page", "ygyangzhuchang", "", "", "show");
                            showSplash();
                        }

                        @Override
                        public void onNormalUser() {
                            ConfigStore.put("key_is_judged_visitor", true);
                            showSplash();
                        }
                    });
                } else {
                    showSplash();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For this request, the READ_PHONE_STATE result is reported as "3" when granted, "1" when
        // denied on API 23+ with no rationale to show, and "2" for any other denial.
        if (requestCode == 1000) {
            if (permissions.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];
                    if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            EventTracker.report("1000308", "page", "ygyangzhuchang", "", "3", "click");
                            LogUploader.getInstance().onPhoneStateGranted();
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                                && !shouldShowRequestPermissionRationale(permission)) {
                            EventTracker.report("1000308", "page", "ygyangzhuchang", "", "1", "click");
                        } else {
                            EventTracker.report("1000308", "page", "ygyangzhuchang", "", "2", "click");
                        }
                        // Only the first matching permission entry is reported.
                        break;
                    }
                }
            }
            // A denial of any permission in the result, not only phone state, goes to the denial
            // handler; when all are granted, the flow continues with the location step.
            if (!PermissionUtils.isAllGranted(grantResults)) {
                PermissionHelper.handlePermissionDenied(this);
            } else {
                checkLocationPermission();
            }

        } else if (requestCode == 1002) {
            // Location results use the same three-way reporting as the phone-state branch.
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        EventTracker.report("1000309", "page", "ygyangzhuchang", "", "3", "click");
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                            && !shouldShowRequestPermissionRationale(permission)) {
                        EventTracker.report("1000309", "page", "ygyangzhuchang", "", "1", "click");
                    } else {
                        EventTracker.report("1000309", "page", "ygyangzhuchang", "", "2", "click");
                    }
                    break;
                }
            }
            // The login flow continues whether or not location was granted.
            checkLogin();
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // Event types 3, 18 and 6 all lead to showSplash; other types and arguments that are not
        // AppEvent are ignored. Repeated events create no second controller because of the guard
        // in showSplash.
        if (arg != null && arg instanceof AppEvent) {
            AppEvent event = (AppEvent) arg;
            if (event.getType() == 3 || event.getType() == 18) {
                showSplash();
            } else if (event.getType() == 6) {
                showSplash();
            }
        }
    }

    private void showSplash() {
        // Only the first call builds the controller and sets the view.
        if (splashAdController != null) {
            return;
        }
        splashAdController = new SplashAdController(this, this, 0);
        setContentView(splashAdController.getView());
        splashAdController.load();
        // If the controller is created after the activity has already resumed, for example from a
        // login or visitor callback, onResume will not run again, so the controller is resumed
        // here.
        if (hasResumed) {
            splashAdController.resume();
        }
    }

    @Override
    public void onSplashFinish() {
        // Posting runs the navigation on the main thread whatever thread the controller calls back
        // on.
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                AfterSplashTask.run(getApplicationContext());
                AppObservable.getInstance().deleteObserver(WelcomeActivity.this);
                // In the logged-in case the "url" extra is handled before the main page opens; in
                // either case the activity finishes afterwards.
                if (AccountManager.getInstance(WelcomeActivity.this).isLoggedIn()) {
                    handleIntentUrl(getIntent());
                    MainPageLauncher.launch(WelcomeActivity.this);
                    redirected = true;
                } else {
                    AppRouter.openLogin(WelcomeActivity.this);
                }
                finish();
            }
        });

    }

    @Override
    public void onAdShown() {

    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdClosed() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // hasResumed only ever moves from false to true.
        if (!hasResumed) {
            hasResumed = true;
        }
        if (splashAdController != null) {
            splashAdController.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (splashAdController != null) {
            splashAdController.pause();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // java.util.Observable ignores deletion of an observer it does not hold, so this is fine
        // even when login was never opened.
        AppObservable.getInstance().deleteObserver(this);
        getWindow().setBackgroundDrawable(null);
        if (splashAdController != null) {
            splashAdController.destroy();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and data reach AppRouter; resultCode is not passed on.
        AppRouter.onActivityResult(this, requestCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A url delivered to the already running instance is handled as well.
        handleIntentUrl(intent);
    }

    /**
     * A null intent, or a missing or empty "url" extra, does nothing. Any exception from reading
     * or handling the extra is caught and dropped, so callers such as onCreate still finish.
     */
    private void handleIntentUrl(Intent intent) {
        try {
            if (intent != null) {
                String extraUrl = intent.getStringExtra("url");
                if (!TextUtils.isEmpty(extraUrl)) {
                    UrlHandler.handle(extraUrl);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onStart() {
        // The system-bar flags are applied before super.onStart.
        hideSystemBars();
        super.onStart();
    }

    private void hideSystemBars() {
        // On API 19 and above these are the immersive-sticky full-screen flags.
        int systemUIVisibility = Build.VERSION.SDK_INT >= 19 ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY : 0x00000706;
        // The flags are set only on KitKat and above, and only when a navigation bar is detected.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (hasNavigationBar()) {
                getWindow().getDecorView().setSystemUiVisibility(systemUIVisibility);
            }
        }
    }

    private boolean hasNavigationBar() {
        Resources resources = this.getResources();
        // The framework boolean is looked up by name; getIdentifier returns 0 when it is absent,
        // which leaves the default of false.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNavBar = false;
        if (id > 0) {
            hasNavBar = resources.getBoolean(id);
        }
        // qemu.hw.mainkeys overrides the resource value when set
        try {
            // android.os.SystemProperties is reached by reflection. A value of "1" forces false
            // and "0" forces true; any other value keeps the resource result. If reflection fails,
            // the stack trace is printed and the resource result is kept.
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavBar = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasNavBar;
    }
}
