/*
 * Launch screen that decides where a fresh start of the app goes. onCreate steps aside if
 * MainActivity or LoginActivity is still alive, handling only any "url" extra. Otherwise
 * PrivacyDialogHelper.check gets two callbacks, one that starts the SDKs and one that continues
 * into checkLoginAndRoute. That method either waits for login through the AppObservable observer
 * or runs a visitor check whose result is stored in prefs, and every branch ends in
 * showWelcomeView. The WelcomeView reports back through onFinish, which picks the next screen and
 * finishes; the resumed flag and welcomeView field keep the view in step with the activity
 * lifecycle.
 */
package com.alvotro.content.welcome;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alvotro.SdkInitializer;
import com.alvotro.business.AppContext;
import com.alvotro.business.app.account.manager.AccountManager;
import com.alvotro.business.app.base.BaseActivity;
import com.alvotro.business.app.event.AppEvent;
import com.alvotro.business.app.manager.ActivityChecker;
import com.alvotro.business.app.manager.AppObservable;
import com.alvotro.business.app.util.DeviceUtils;
import com.alvotro.business.common.data.prefs.PrefsStore;
import com.alvotro.business.common.toast.ToastUtil2;
import com.alvotro.business.stats.event.EventTracker;
import com.alvotro.content.business.activity.MainActivity;
import com.alvotro.content.commonweb.helper.WebNavigator;
import com.alvotro.content.commonweb.helper.WebPageHelper;
import com.alvotro.content.login.manager.LoginManager;
import com.alvotro.content.login.model.AgreementPopupModel;
import com.alvotro.content.login.model.VisitorJudgeModel;
import com.alvotro.content.login.view.activity.LoginActivity;
import com.alvotro.content.main.privacy.PrivacyDialogHelper;
import com.alvotro.content.welcome.helper.SdkInitHelper;
import com.alvotro.content.welcome.helper.XmReportManager;
import com.alvotro.lib.common.handler.MainHandler;
import com.songwo.pig.R;
import com.xm.xmcommon.XMCommonManager;
import com.xm.xmlog.XMLogManager;
import com.zt.sw.bh.sh.WelcomeView;

import java.lang.reflect.Method;
import java.util.Observable;
import java.util.Observer;

/**
 * 启动屏页
 */

public class WelcomeActivity extends BaseActivity implements WelcomeView.Listener, Observer {

    /**
     * Set on the first onResume and never cleared, so a welcome view built later still gets its
     * onResume call in showWelcomeView.
     */
    private boolean resumed = false;
    /**
     * Created and loaded only when force-login mode is off.
     */
    private AgreementPopupModel loginModel;
    /**
     * Stays null until showWelcomeView runs; once set, it also stops a second view from being
     * built.
     */
    private WelcomeView welcomeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (ActivityChecker.isActivityAlive(MainActivity.class.getCanonicalName())
                || ActivityChecker.isActivityAlive(LoginActivity.class.getCanonicalName())) {
            // 如果已经启动过了MainActivity或LoginActivity，而且没有关闭，就不再启动WelcomeActivity
            handleIntentUrl(getIntent());
            finish();
            // Also drops this instance from ActivityChecker's records, and the return skips the
            // privacy and login flow entirely.
            ActivityChecker.removeActivity(this);
            return;
        }

        WelcomeActivity activity = WelcomeActivity.this;
        // The first callback starts the SDKs and the second continues the launch; when each one
        // runs is decided inside PrivacyDialogHelper.
        PrivacyDialogHelper.check(this, () -> {
            activity.initAppServices();
        }, () -> {
            activity.continueLaunch();
        });
    }

    private void initAppServices() {
        SdkInitHelper.init(this);
        if (!DeviceUtils.isForceLogin()) {
            loginModel = new AgreementPopupModel();
            loginModel.load();
        }
    }

    // 继续启动流程
    private void continueLaunch() {
        checkLoginAndRoute();
    }

    // 登录检查 + 路由分发
    private void checkLoginAndRoute() {

        // In force-login mode a logged-in account goes straight to the welcome view. Otherwise
        // this activity registers as an observer before login starts, so update() can show the
        // view when a matching AppEvent arrives.
        if (DeviceUtils.isForceLogin()) {
            if (AccountManager.getInstance(this).isLoggedIn()) {
                showWelcomeView();
                return;
            }
            AppObservable.getInstance().addObserver(this);
            LoginManager.startLogin(this, null);
            return;
        }
        //游客判断是否，需要请求游客弹窗提示
        if (PrefsStore.getBoolean("key_is_judged_visitor", false)) {
            showWelcomeView();
            return;
        }
        new VisitorJudgeModel().judge(new VisitorJudgeModel.Callback() {
            @Override
            public void onFailed() {
                showWelcomeView();
            }

            @Override
            public void onVisitor() {
                PrefsStore.putBoolean("key_is_judged_visitor", true);
                ToastUtil2.show(R.string.fz);
                EventTracker.onEvent("1000292", "page", "ygyangzhuchang", "", "", "show");
                showWelcomeView();
            }

            @Override
            public void onNotVisitor() {
                PrefsStore.putBoolean("key_is_judged_visitor", true);
                showWelcomeView();
            }
        });
    }

    /**
     * Request codes 1002 (location) and 1000 (phone state) each log the result for their
     * permission and then resume checkLoginAndRoute; any other code only reaches the super call.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 定位权限
        if (requestCode == 1002) {
            // Only the first ACCESS_FINE_LOCATION entry is examined. The event's fifth argument is
            // "3" when granted, "1" when denied on API 23+ with no rationale to show, and "2"
            // otherwise.
            for (int i = 0; i < permissions.length; i++) {
                if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[i])) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        EventTracker.onEvent("1000309", "page", "ygyangzhuchang", "", "3", "click");
                        //拥有权限,获取位置
                        XMCommonManager.getInstance().startLoadLocation(AppContext.getContext());
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !shouldShowRequestPermissionRationale(permissions[i])) {
                            EventTracker.onEvent("1000309", "page", "ygyangzhuchang", "", "1", "click");
                        } else {
                            EventTracker.onEvent("1000309", "page", "ygyangzhuchang", "", "2", "click");
                        }
                    }
                    break;
                }
            }
            //继续检测流程
            checkLoginAndRoute();
        } else if (requestCode == 1000) {
            // 电话权限
            if (permissions.length > 0) {
                // Uses the same "3"/"1"/"2" scheme as the location branch, for the first
                // READ_PHONE_STATE entry only; a grant also tells XMLogManager.
                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];
                    if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            EventTracker.onEvent("1000308", "page", "ygyangzhuchang", "", "3", "click");
                            XMLogManager.getInstance().onReadPhoneStatePermissionGranted();
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !shouldShowRequestPermissionRationale(permission)) {
                                EventTracker.onEvent("1000308", "page", "ygyangzhuchang", "", "1", "click");
                            } else {
                                EventTracker.onEvent("1000308", "page", "ygyangzhuchang", "", "2", "click");
                            }
                        }
                        break;
                    }
                }
            }
            // Routing continues whatever the outcome, even when the permissions array is empty.
            checkLoginAndRoute();
        }
    }


    @Override
    public void update(Observable o, Object arg) {
        // Event types 3, 18 and 6 each lead to showWelcomeView; other types and non-AppEvent
        // arguments are ignored.
        if (arg != null && arg instanceof AppEvent) {
            AppEvent event = (AppEvent) arg;
            if (event.getType() == 3
                    || event.getType() == 18
            ) {
                showWelcomeView();
            } else if (event.getType() == 6) {
                showWelcomeView();
            }
        }
    }

    /**
     * The null check makes repeated calls harmless, for example from several AppEvents. Loading
     * and then replaying onResume when the activity is already resumed keeps the new view in step
     * with the lifecycle.
     */
    private void showWelcomeView() {
        if (welcomeView != null) {
            return;
        }
        welcomeView = new WelcomeView(this, this, 0);
        setContentView(welcomeView.getView());
        welcomeView.load();
        if (resumed) {
            welcomeView.onResume();
        }
    }

    @Override
    public void onFinish() {
        // Queued on the main handler, so the work runs later on the main thread instead of inside
        // the view's callback. The observer is removed first, so no later AppEvent can rebuild the
        // view. canEnterMain chooses between handling the intent url and then
        // WebNavigator.navigate, or SdkInitializer.launch; finish runs in both cases.
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                XmReportManager.report(getApplicationContext());
                AppObservable.getInstance().deleteObserver(WelcomeActivity.this);
                if (AccountManager.getInstance(WelcomeActivity.this).canEnterMain()) {
                    handleIntentUrl(getIntent());
                    WebNavigator.navigate(WelcomeActivity.this);
                    navigated = true;
                } else {
                    SdkInitializer.launch(WelcomeActivity.this);
                }
                finish();
            }
        });
    }

    /**
     * Show, click and skip take no action; only onFinish moves the launch on.
     */
    @Override
    public void onShown() {
    }

    @Override
    public void onClicked() {
    }

    @Override
    public void onSkipped() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!resumed) {
            resumed = true;
        }
        if (welcomeView != null) {
            welcomeView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(welcomeView != null){
            welcomeView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deregisters here as well, for the case where onFinish never ran, so AppObservable does
        // not keep a destroyed activity as an observer.
        AppObservable.getInstance().deleteObserver(this);
        getWindow().setBackgroundDrawable(null);
        if (welcomeView != null) {
            welcomeView.onDestroy();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also forwarded to SdkInitializer along with this activity.
        SdkInitializer.onActivityResult(this, requestCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent delivered to this instance still has its url extra handled.
        handleIntentUrl(intent);
    }

    /**
     * A non-empty "url" extra goes to WebPageHelper.handleUrl. Any exception from reading or
     * handling it is swallowed, so a bad url cannot stop the launch.
     */
    private void handleIntentUrl(Intent intent) {
        if (intent != null) {
            try {
                String targetUrl = intent.getStringExtra("url");
                if (!TextUtils.isEmpty(targetUrl)) {
                    WebPageHelper.handleUrl(targetUrl);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onStart() {
        // The system UI flags are set before super.onStart().
        applyImmersiveFlags();
        super.onStart();
    }

    private void applyImmersiveFlags() {
        // Lays content out behind the status and navigation bars and hides both. On KitKat and
        // later, IMMERSIVE_STICKY keeps them hidden again after a swipe briefly reveals them.
        int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiFlags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The flags are applied only on KitKat or later and only when a navigation bar is
            // detected; otherwise the system UI is left as it is.
            if (hasNavigationBar()) {
                getWindow().getDecorView().setSystemUiVisibility(uiFlags);
            }
        }
    }

    // 根据系统配置判断是否存在底部导航栏
    private boolean hasNavigationBar() {
        // Starts from the framework's config_showNavigationBar bool resource, or false if it is
        // missing. The qemu.hw.mainkeys system property then overrides it: "1" means no bar, "0"
        // means a bar, and any other value keeps the resource result. SystemProperties is reached
        // by reflection, and if that fails the resource value stands.
        boolean hasNavigationBar = false;
        Resources rs = getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasNavigationBar;
    }
}
