/*
 * Runs the login screen and its phone-code, WeChat, QQ and one-tap number login paths. Phone and
 * one-tap attempts go to LoginPresenter or ThirdPartyLoginPresenter, and the outcome comes back
 * through the LoginView callbacks. WeChat and QQ attempts go to ThirdPartyLogin with their own
 * callbacks. onCreate reads ConfigStore values to pick the layout, builds both presenters and
 * registers with WelcomeLoginHelper so login and logout events refresh the one-tap entry. The
 * phone path carries state between dialogs: the last submitted phone and code, phoneBound from the
 * code request, and the captcha result, which submitLogin reuses when it resubmits.
 */
package com.pelraria.busniess.login.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ishumei.sdk.captcha.SmCaptchaWebView;
import com.pelraria.business.AppConstants;
import com.alvotro.business.app.account.bean.LoginInfo;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.manager.ActivityTracker;
import com.pelraria.business.app.util.AppConfigUtils;
import com.pelraria.business.app.util.DeviceUtils;
import com.pelraria.business.common.storage.prefs.ConfigStore;
import com.alvotro.business.common.toast.ToastUtil2;
import com.pelraria.business.common.view.dialog.AlertDialogHelper;
import com.alvotro.business.common.view.dialog.BaseDialog;
import com.alvotro.business.indulge.IndulgeManager;
import com.alvotro.business.proxy.ProxyManager;
import com.alvotro.business.analytics.tracker.EventTracker;
import com.alvotro.business.util.DensityUtil;
import com.pelraria.business.utils.checker.NetworkChecker;
import com.pelraria.business.utils.checker.SimChecker;
import com.pelraria.busniess.login.LoginContract;
import com.alvotro.content.login.callback.LoginCallback;
import com.alvotro.content.login.controller.LoginController;
import com.pelraria.busniess.login.helper.BindAccountHelper;
import com.pelraria.busniess.login.manager.ThirdPartyLogin;
import com.pelraria.busniess.login.model.LoginPresenter;
import com.pelraria.busniess.login.model.ThirdPartyLoginPresenter;
import com.pelraria.busniess.nativeh5.utils.H5Launcher;
import com.pelraria.busniess.pig.activity.MainPigH5Activity;
import com.alvotro.content.business.utils.FontSizeTagHandler;
import com.pelraria.busniess.welcome.util.WelcomeLoginHelper;
import com.alvotro.common.view.widget.dialog.LoginDialog;
import com.alvotro.lib.common.image.ImageLoader;
import com.alvotro.lib.common.util.ActivityLauncher;
import com.pelraria.lib.common.thread.MainThreadHandler;
import com.alvotro.lib.common.util.ScreenUtils;
import com.sh.sdk.shareinstall.autologin.AutoLoginManager;
import com.sh.sdk.shareinstall.autologin.listener.AvoidPwdLoginListener;
import com.songwo.pig.R;
import com.xm.xmcommon.XmCommonManager;
import com.xm.xmlog.LogUploader;

public class LoginPigActivity extends BaseActivity implements LoginContract.LoginView, WelcomeLoginHelper.LoginStateListener {

    /**
     * ButterKnife.bind in onCreate fills these views and ButterKnife.unbind in onDestroy releases
     * them, so any code reached outside that window has to tolerate nulls, as
     * refreshShareLoginVisibility does.
     */
    @Bind(R.id.p4)
    View root_layout;
    @Bind(R.id.hq)
    ImageView iv_close;
    @Bind(R.id.hh)
    ImageView iv_coins_bg;
    @Bind(R.id.t5)
    TextView tv_coins;
    @Bind(R.id.ux)
    TextView tv_login_phone;
    @Bind(R.id.uy)
    TextView tv_login_qq;
    @Bind(R.id.cl)
    Button btn_login_wechat;
    @Bind(R.id.uz)
    TextView tv_login_share;

    /**
     * Both presenters get this activity as context and as view, so their results return through
     * onLoginError, onLoginFailure and onLoginResult below.
     */
    private LoginPresenter loginPresenter;
    private ThirdPartyLoginPresenter thirdPartyPresenter;

    /**
     * The captcha dialog, its layout and its web view are built together by createCaptchaDialog
     * and nulled together by the dialog's dismiss listener. A null captchaWebView therefore means
     * no captcha dialog exists.
     */
    private SmCaptchaWebView captchaWebView;
    private Dialog captchaDialog;
    private RelativeLayout captchaLayout; //验证码弹框layout
    /**
     * Saved on every submit so submitLogin can resend the same phone and code after the confirm
     * prompt.
     */
    private String pendingPhone;
    private String pendingSmsCode;
    /**
     * Replaced only when a captcha passes with non-empty text and never cleared here, so later
     * logins keep sending the last passed value, or null if none passed.
     */
    private String captchaResult;
    private boolean captchaPassed; //是否验证码通过
    private LoginDialog.Builder loginDialog;
    /**
     * Only the confirm handler for the resubmit prompt sets this to "1", and nothing sets it back,
     * so later submits from this screen keep sending "1".
     */
    private String loginMode = "0"; //0：默认 1：确认后再次提交

    /**
     * Read once in onCreate. A non-empty value selects the coins layout and the "1000001" event
     * variants instead of "1000002".
     */
    private String coinsAmount;
    /**
     * Set by the BindAccountHelper callbacks in onGetCode, and only consulted together with a
     * logged-in check.
     */
    private boolean phoneBound; //是否为已登录账号绑定手机号

    /**
     * Returns without starting anything when config restricts login and nobody is logged in.
     * Otherwise it always starts the screen.
     */
    public static void launch(Context context){
        if(AppConfigUtils.isLoginRestricted()){
            if(!AccountManager.getInstance(context).isLogin()){
                return;
            }
        }
        ActivityLauncher.start(context,LoginPigActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a8);
        // This key holds the amount. initLoginView wraps it with the "_first" and "_third" keys.
        coinsAmount = ConfigStore.getString("LoginCoinsConfig_second", null);
        if(hasCoinsConfig()){
            EventTracker.report("1000001", "actclick", "ygyangzhuchang", "", "", "show");
        }else{
            EventTracker.report("1000002", "entry", "ygyangzhuchang", "", "", "show");
        }
        // Binding has to run before initLoginView, which reads and changes the bound views.
        ButterKnife.bind(this);
        loginPresenter = new LoginPresenter(this,this);
        thirdPartyPresenter = new ThirdPartyLoginPresenter(this,this);
        initLoginView();
        // Registers this activity so onUserLogin and onUserLogout can recompute the one-tap entry.
        // onDestroy clears the static listener again.
        WelcomeLoginHelper.setLoginStateListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ScreenUtils.applyScreenStyle(this);
    }

    private boolean hasCoinsConfig() {
        return !TextUtils.isEmpty(coinsAmount);
    }

    private void initLoginView() {
        // The close button shows only when a user is logged in and the main page activity is still
        // alive. In every other case it is GONE.
        boolean mainPageAlive = ActivityTracker.isActivityAlive(MainPigH5Activity.class.getCanonicalName());
        iv_close.setVisibility(AccountManager.getInstance(this).isLogin() && mainPageAlive ? View.VISIBLE : View.GONE);

        // Three layouts are checked in priority order: the polling flag, then a coins amount, then
        // the default. The flag wins even when an amount exists, and in that branch the WeChat
        // button text is left unchanged.
        if(ConfigStore.getBoolean("polling_yz_pig_login", false)) {
            ImageLoader.loadImage(this,iv_coins_bg,R.drawable.jj);
            root_layout.setBackgroundColor(0xFF8000B1);
            iv_coins_bg.setVisibility(View.VISIBLE);
            tv_coins.setVisibility(View.GONE);
        }else if(!TextUtils.isEmpty(coinsAmount)){
            ImageLoader.loadImageDirect(this,iv_coins_bg,R.drawable.lj);
            root_layout.setBackgroundColor(0xFFFD4B06);
            String front = ConfigStore.getString("LoginCoinsConfig_first",null);
            String back = ConfigStore.getString("LoginCoinsConfig_third",null);
            // Builds a two-line message. The custom size tag around the amount is rendered by
            // FontSizeTagHandler(46), and the first and third config strings go before and after
            // the amount.
            tv_coins.setText(Html.fromHtml("恭喜获得<br>"+front+"<font color='#ED2E1A'><strong><size>"+coinsAmount+"</strong></size>"+back+
                    "</font><br><font color='#f7b49e'>已存入现金收益，可提现</font>",null,new FontSizeTagHandler(46)));
            iv_coins_bg.setVisibility(View.VISIBLE);
            tv_coins.setVisibility(View.VISIBLE);

            btn_login_wechat.setText("微信登录领取");
            btn_login_wechat.setBackgroundResource(R.drawable.jz);
        }else{
            iv_coins_bg.setImageBitmap(null);
            root_layout.setBackgroundResource(R.drawable.bo);
            iv_coins_bg.setVisibility(View.GONE);
            tv_coins.setVisibility(View.GONE);
            btn_login_wechat.setText("微信登录");
            btn_login_wechat.setBackgroundResource(R.drawable.jy);
        }

        // Runs after the layout choice, so when the verification-code switch is on it overrides
        // any button text and background set above. onViewClicked reads the same switch to send
        // this button to phone login instead of WeChat.
        if(ConfigStore.getBoolean("polling_verify_code_onff", false)) {
            btn_login_wechat.setBackgroundResource(R.drawable.jz);
            btn_login_wechat.setText("登录");
        }

        refreshShareLoginVisibility();

        if(AccountManager.getInstance(this).isLogin()){
            EventTracker.report("1000293", "page", "ygyangzhuchang", "", "", "show");
        }
    }

    /**
     * Counts taps on R.id.yt for the life of this activity. Only the seventh tap turns off the
     * proxy mode, because the check is equality, so an eighth tap does nothing.
     */
    int tapCount = 0;
    /**
     * One handler serves every clickable view. The fifth event argument marks the entry for
     * logged-out users: "1" phone, "2" QQ, "3" WeChat, "4" one-tap. For logged-in users, "1000293"
     * uses "1" WeChat, "2" QQ and "3" phone.
     */
    @OnClick({R.id.hq,R.id.ux,R.id.cl,R.id.uy,R.id.vy,R.id.vi,R.id.uz,R.id.yt})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.yt:
                tapCount++;
                if(tapCount == 7){
                    // Stores the opt-out and disables the proxy manager right away, so the change
                    // applies now and not only on a later start.
                    ConfigStore.putBoolean("AllowProxy",true);
                    ProxyManager.disable();
                    ToastUtil2.show("已关闭防代理模式");
                }
                break;
            case R.id.hq:
                if(AccountManager.getInstance(this).isLogin()){
                    EventTracker.report("1000293", "page", "ygyangzhuchang", "", "", "close");
                }
                finish();
                break;
            case R.id.ux:
                loginWithPhone();
                break;
            case R.id.cl:
                if(ConfigStore.getBoolean("polling_verify_code_onff", false)) {
                    loginWithPhone();
                }else{
                    if(AccountManager.getInstance(this).isLogin()){
                        EventTracker.report("1000293", "page", "ygyangzhuchang", "", "1", "click");
                    }else{
                        if (hasCoinsConfig()) {
                            EventTracker.report("1000001", "actclick", "ygyangzhuchang", "", "3", "click");
                        }else{
                            EventTracker.report("1000002", "entry", "ygyangzhuchang", "", "3", "click");
                        }
                    }
                    loginWithWechat();
                }
                break;
            case R.id.uy:
                if(AccountManager.getInstance(this).isLogin()){
                    EventTracker.report("1000293", "page", "ygyangzhuchang", "", "2", "click");
                }else{
                    if (hasCoinsConfig()) {
                        EventTracker.report("1000001", "actclick", "ygyangzhuchang", "", "2", "click");
                    }else{
                        EventTracker.report("1000002", "entry", "ygyangzhuchang", "", "2", "click");
                    }
                }
                loginWithQq();
                break;
            case R.id.vy:
                // R.id.vy and R.id.vi open the privacy policy and user agreement pages in the H5
                // container, with no event reported.
                H5Launcher.openUrl(activity, AppConstants.PRIVACY_POLICY_URL);
                break;
            case R.id.vi:
                H5Launcher.openUrl(activity, AppConstants.USER_AGREEMENT_URL);
                break;
            case R.id.uz:
                //一键登录
                if (ConfigStore.getBoolean("polling_yz_share_install", true)) {
                    if (AutoLoginManager.getInstance().isPreGetNumberSuccess()) {
                        loginWithOneTap();
                    } else {
                        loginWithPhone();
                    }
                }
                break;
        }
    }

    /**
     * 手机号登录
     */
    private void loginWithPhone(){
        // Reports the click event and then always opens the phone dialog, whatever the login
        // state.
        if(AccountManager.getInstance(this).isLogin()){
            EventTracker.report("1000293", "page", "ygyangzhuchang", "", "3", "click");
        }else{
            if (hasCoinsConfig()) {
                EventTracker.report("1000001", "actclick", "ygyangzhuchang", "", "1", "click");
            }else{
                EventTracker.report("1000002", "entry", "ygyangzhuchang", "", "1", "click");
            }
        }
        showLoginDialog();
    }

    /**
     * 一键登录
     */
    private void loginWithOneTap() {
        if (hasCoinsConfig()) {
            EventTracker.report("1000001", "actclick", "ygyangzhuchang", "", "4", "click");
        } else {
            EventTracker.report("1000002", "entry", "ygyangzhuchang", "", "4", "click");
        }
        // The theme is set before doAvoidPwdLogin so the operator page opened by that call uses
        // it.
        AutoLoginManager.getInstance().setThemeConfig(WelcomeLoginHelper.getThemeConfig());
        AutoLoginManager.getInstance().doAvoidPwdLogin(this, new AvoidPwdLoginListener() {
            @Override
            public void onGetLoginTokenSuccess(final String operatorType, final String token, final String secureMobile) {
                Log.d("OneKeyLogin", "operatorType>>" + operatorType + ">>secureMobile>>" +
                        secureMobile);
                XmCommonManager.getInstance().refresh();
                AutoLoginManager.getInstance().closeOperatorActivity();
                WelcomeLoginHelper.setLoginStateListener(LoginPigActivity.this);
                //获取授权码成功后去校验token
                MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        loginWithToken(operatorType, token, secureMobile);
                    }
                });
            }

            @Override
            public void onGetLoginTokenFaild(String s, String errorCode, String errorMsg) {
                Log.d("OneKeyLogin", "获取授权码失败：" + errorMsg);
                // Only error code "1002" gets a toast. Every failure closes the operator page and
                // reports the "1000224" event.
                if ("1002".equals(errorCode)) {
                    ToastUtil2.show(R.string.c4);
                }
                AutoLoginManager.getInstance().closeOperatorActivity();
                WelcomeLoginHelper.setLoginStateListener(LoginPigActivity.this);
                EventTracker.report("1000224", "page", "ygyangzhuchang", "", "1", "show");
            }

            @Override
            public void onOtherWayLogin() {
                AutoLoginManager.getInstance().closeOperatorActivity();
                WelcomeLoginHelper.setLoginStateListener(LoginPigActivity.this);
            }

            @Override
            public void onViewClicked(int i) {
                AutoLoginManager.getInstance().closeOperatorActivity();
                WelcomeLoginHelper.setLoginStateListener(LoginPigActivity.this);
            }
        });
    }

    /**
     * 一键登录token
     */
    private void loginWithToken(final String operatorType, final String token, final String secureMobile) {
        // The loading dialog shown here is hidden by the LoginView callbacks when the presenter
        // reports back.
        showLoadingDialog(true);
        thirdPartyPresenter.loginWithToken(operatorType, token, secureMobile);
    }

    private void createCaptchaDialog() {
        captchaDialog = new BaseDialog(this, R.style.hj);
        captchaLayout = new RelativeLayout(this);
        // Worked example: on a 1080 px screen at 3x density, 60 dp is 180 px, so width is 900 and
        // height is 900 / 300 * 210 = 630.
        int width = ScreenUtils.getScreenWidth(this) - DensityUtil.dp2px(60);
        int height = (int) (width / 300.0 * 210);
        captchaWebView = new SmCaptchaWebView(this);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
        captchaWebView.setLayoutParams(lp);

        // This tip has the same size as the web view and starts hidden. It appears when the
        // listener's int method runs, and a tap hides it again and calls captchaWebView.a().
        final TextView tipView = new TextView(this);
        tipView.setText(getString(R.string.kw));
        tipView.setWidth(width);
        tipView.setHeight(height);
        tipView.setTextSize(15);
        tipView.setGravity(Gravity.CENTER);
        tipView.setVisibility(View.GONE);
        tipView.setBackgroundColor(getResources().getColor(R.color.cs));
        tipView.setTextColor(getResources().getColor(R.color.b0));
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipView.setVisibility(View.GONE);
                captchaWebView.a();
            }
        });

        //提示信息显示与隐藏
        final SmCaptchaWebView.a_2 listener = new SmCaptchaWebView.a_2() {

            @Override
            public void a() {
                if (tipView.getVisibility() == View.VISIBLE) {
                    tipView.setVisibility(View.GONE);
                }
            }

            @Override
            public void a(int errorCode) {
                tipView.setVisibility(View.VISIBLE);
            }

            @Override
            public void a(CharSequence result, final boolean pass) {
                // Each result overwrites captchaPassed, so a failed attempt cancels an earlier
                // pass, while captchaResult keeps its last passed value.
                captchaPassed = pass;
                if (captchaPassed && !TextUtils.isEmpty(result)) {
                    captchaResult = result.toString();
                }

                if (captchaPassed) {
                    // Only a pass dismisses the dialog, and the dismiss listener then clears the
                    // captcha fields and shows the login dialog again.
                    dismissCaptchaDialog();
                }
            }
        };

        // Clearing these fields makes onLoginResult build a new dialog next time, and makes
        // submitLogin skip the captcha check. The login dialog hidden for the captcha comes back.
        captchaDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                captchaDialog = null;
                captchaLayout = null;
                captchaWebView = null;
                if (loginDialog != null) {
                    loginDialog.showDialog();
                }
            }
        });
        // The config is filled from a string resource, the package name and the device id, then
        // handed to the web view together with the listener.
        SmCaptchaWebView.b_2 captchaConfig = new SmCaptchaWebView.b_2();
        captchaConfig.b(getString(R.string.jg));
        captchaConfig.c(getPackageName());
        captchaConfig.a(DeviceUtils.getDeviceId());
        captchaWebView.a(captchaConfig, listener);
        // The web view is added before the tip so the tip draws on top of it in the
        // RelativeLayout.
        captchaLayout.removeAllViews();
        captchaLayout.addView(captchaWebView);
        captchaLayout.addView(tipView);
        captchaDialog.setContentView(captchaLayout);
    }

    private void dismissCaptchaDialog() {
        // Checks both null and showing, so it can be called when no captcha dialog exists or when
        // it is already hidden.
        if (null != captchaDialog && captchaDialog.isShowing()) {
            captchaDialog.dismiss();
        }
    }

    public void showLoginDialog(){
        // Each call builds a new dialog and replaces the field, so the callbacks below always act
        // on the latest dialog.
        loginDialog = new LoginDialog.Builder(this, false);
        loginDialog.create().setListener(new LoginDialog.OnLoginActionListener() {
            @Override
            public void onSubmit(String phone, String smsVercode) {
                // The loading dialog shown here is hidden by the presenter's LoginView callbacks.
                showLoadingDialog(true);

                pendingPhone = phone;
                pendingSmsCode = smsVercode;
                // Binds the phone only if the code request marked it for binding and the user is
                // still logged in. Otherwise it logs in with the current captchaResult and
                // loginMode.
                if (phoneBound && AccountManager.getInstance(LoginPigActivity.this).isLogin()) {
                    loginPresenter.bindPhone(phone,smsVercode,1);
                } else {
                    loginPresenter.login(phone, smsVercode, captchaResult, loginMode);
                }
            }

            @Override
            public void onGetCode(final String phone) {
                showLoadingDialog(true);
                // For a logged-in user, BindAccountHelper decides whether the code is sent for
                // "bind" or "login" and sets phoneBound to match. onBindFailed only hides the
                // loading dialog and leaves phoneBound as it was. Logged-out users always get a
                // "login" code.
                if (AccountManager.getInstance(LoginPigActivity.this).isLogin()) {
                    BindAccountHelper bindAccountHelper = new BindAccountHelper();
                    bindAccountHelper.check(activity, phone, 1, new BindAccountHelper.BindCallback() {
                        @Override
                        public void onNeedBind() {
                            phoneBound = true;
                            loginPresenter.sendVerifyCode(phone, "bind");
                        }

                        @Override
                        public void onNeedLogin() {
                            phoneBound = false;
                            loginPresenter.sendVerifyCode(phone, "login");
                        }

                        @Override
                        public void onBindFailed() {
                            hideLoadingDialog();
                        }
                    });
                } else {
                    loginPresenter.sendVerifyCode(phone, "login");
                }
            }
        }).showDialog();
    }

    @Override
    public void onLoginError() {
        // Clears only the code field and keeps the dialog open, so the user can enter a new code.
        hideLoadingDialog();
        loginDialog.clearCode();
    }

    @Override
    public void onLoginFailure(String errorMsg) {
        // Sets the visitor flag, closes the phone dialog, shows the message or R.string.g8 when it
        // is empty, and then takes the same exit as a success: the main page opens and this
        // activity finishes.
        ConfigStore.putBoolean("key_is_judged_visitor", true);
        if(loginDialog!=null){
            loginDialog.dismissDialog();
        }
        hideLoadingDialog();
        if (TextUtils.isEmpty(errorMsg)) {
            ToastUtil2.show(R.string.g8);
        } else {
            ToastUtil2.show(errorMsg);
        }
        onLoginSuccess();
    }

    @Override
    public void onLoginResult(String errorNum, String errorMsg) {
        hideLoadingDialog();
        // Builds the captcha dialog only if none exists yet, then hides the login dialog while the
        // captcha shows. The dismiss listener shows the login dialog again.
        if ("20".equals(errorNum)) { // 验证码弹窗
            if (captchaWebView == null) {
                createCaptchaDialog();
            }
            if(loginDialog!=null){
                loginDialog.hide();
            }
            captchaDialog.show();
        } else if ("96".equals(errorNum)) { // 提示弹窗，确认后重新提交
            // Confirming sets loginMode to "1" and resubmits the saved phone and code through
            // submitLogin. Cancelling does nothing more.
            AlertDialogHelper.createDialog(this, errorMsg, "", new AlertDialogHelper.AlertButtonListener() {
                @Override
                public void onPositiveClick(String content) {
                    loginMode = "1";
                    submitLogin();
                }
                @Override
                public void onNegativeClick(String content) {

                }
            }).show();
        } else {
            if (!TextUtils.isEmpty(errorMsg)) {
                ToastUtil2.show(errorMsg);
            }
        }
    }

    /**
     * 提交手机号登录
     */
    private void submitLogin() {
        // Reuses the values saved by the last onSubmit instead of reading the dialog again.
        String phone = pendingPhone;
        String smsVercode = pendingSmsCode;

        if (phoneBound && AccountManager.getInstance(this).isLogin()) {
            loginPresenter.bindPhone(phone, smsVercode, 1);
            showLoadingDialog(true);
        } else {
            // A non-null, visible captcha layout means a captcha dialog still exists. In that case
            // login goes ahead only after a pass, and no loading dialog is shown on that branch.
            if (captchaLayout != null && captchaLayout.getVisibility() == View.VISIBLE) {
                if (captchaPassed) {
                    loginPresenter.login(phone, smsVercode, captchaResult, loginMode);
                } else {
                    ToastUtil2.show(R.string.ct);
                }
            } else {
                loginPresenter.login(phone, smsVercode, captchaResult, loginMode);
                showLoadingDialog(true);
            }
        }
    }

    //微信登录
    private void loginWithWechat(){
        showLoadingDialog(true);
        // WeChat login starts only when the network check passes. Its platform code is the literal
        // 2, while QQ uses LoginController.PLATFORM_QQ.
        if (NetworkChecker.getInstance(activity).isAvailable()) {
            ThirdPartyLogin.getInstance().login(this, 2, new LoginCallback() {
                @Override
                public void onFailure(int i, int i1, String s) {
                    hideLoadingDialog();
                    if(!TextUtils.isEmpty(s)){
                        ToastUtil2.show(s);
                    }
                }

                @Override
                public void onSuccess(LoginInfo loginInfo) {
                    ToastUtil2.show(R.string.g8);
                    onLoginSuccess();
                }
            });
        } else {
            hideLoadingDialog();
            ToastUtil2.show(R.string.h6);
        }
    }

    //QQ登录
    private void loginWithQq(){
        showLoadingDialog(true);
        // QQ login is gated by SimChecker instead of the network check, and its failure toast is
        // R.string.h5 instead of h6.
        if (SimChecker.getInstance(activity).isAvailable()) {
            ThirdPartyLogin.getInstance().login(this, LoginController.PLATFORM_QQ, new LoginCallback() {
                @Override
                public void onFailure(int i, int i1, String s) {
                    hideLoadingDialog();
                    if(!TextUtils.isEmpty(s)){
                        ToastUtil2.show(s);
                    }
                }

                @Override
                public void onSuccess(LoginInfo loginInfo) {
                    ToastUtil2.show(R.string.g8);
                    onLoginSuccess();
                }
            });
        } else {
            hideLoadingDialog();
            ToastUtil2.show(R.string.h5);
        }
    }

    private void onLoginSuccess() {
        // Uploads logs and sets the login state before opening the main page. It then hides the
        // loading dialog and finishes this screen, so back does not return to login.
        LogUploader.getInstance().upload();
        IndulgeManager.getInstance().setLoginState(true);
        H5Launcher.openMainPage(this);
        hideLoadingDialog();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending number pre-fetch and clears the static listener, so
        // WelcomeLoginHelper no longer holds this activity after it is destroyed.
        AutoLoginManager.getInstance().cancelPreAvoidPwdLogin();
        WelcomeLoginHelper.loginStateListener = null;
        ButterKnife.unbind(this);
    }

    @Override
    public void onUserLogin() {
        // Login and logout only change whether the one-tap entry may show, so both just recompute
        // its visibility.
        refreshShareLoginVisibility();
    }

    @Override
    public void onUserLogout() {
        refreshShareLoginVisibility();
    }

    @Override
    public void onBackPressed() {
        // The close event is reported after super, and only when a user is logged in, matching the
        // close button case.
        super.onBackPressed();
        if(AccountManager.getInstance(LoginPigActivity.this).isLogin()){
            EventTracker.report("1000293", "page", "ygyangzhuchang","","","close");
        }
    }

    private void refreshShareLoginVisibility() {
        if (tv_login_share == null) {
            return;
        }
        // This defaults to true when the key is missing, as in the click handler. The entry shows
        // only with the switch on, a pre-fetched number, and no logged-in user.
        boolean isShareInstallLoginOpen =
                ConfigStore.getBoolean("polling_yz_share_install", true);
        boolean isPreGetNumberSuccess =
                AutoLoginManager.getInstance().isPreGetNumberSuccess();
        if (isShareInstallLoginOpen && isPreGetNumberSuccess &&
                !AccountManager.getInstance(LoginPigActivity.this).isLogin()) {
            tv_login_share.setVisibility(View.VISIBLE);
        } else {
            tv_login_share.setVisibility(View.GONE);
        }
    }
}
