/*
 * Login screen offering WeChat, QQ, SMS-code and one-tap operator login. onCreate reads a
 * coin-reward config, binds views, builds the SMS and token presenters and registers itself as
 * WelcomeLoginHelper's login-state listener; refreshViews then picks one of three looks. Clicks go
 * through onViewClicked into a login path. The SMS path runs through LoginDialog, MobileLoginModel
 * and the SmsCodeCallback methods, which may open a captcha dialog or a confirmation before
 * resubmitting the saved phone and code. The WeChat and QQ successes end in onLoginSuccess, which
 * closes the screen; onDestroy cancels the one-tap pre-login and drops the listener.
 */
package com.alvotro.content.login.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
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
import com.alvotro.business.ApiUrls;
import com.alvotro.business.analytics.tracker.EventTracker;
import com.pelraria.business.app.account.manager.AccountManager;
import com.alvotro.business.app.account.bean.LoginInfo;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.manager.ActivityTracker;
import com.pelraria.business.app.util.AppUtil;
import com.pelraria.business.app.util.DeviceUtils;
import com.alvotro.business.proxy.ProxyManager;
import com.pelraria.business.common.storage.prefs.ConfigStore;
import com.alvotro.business.common.toast.ToastUtil2;
import com.alvotro.business.common.view.dialog.BaseDialog;
import com.alvotro.business.common.view.dialog.CommonDialog;
import com.alvotro.business.util.DensityUtil;
import com.alvotro.business.util.qq.QqInstallChecker;
import com.pelraria.business.utils.wechat.WeChatUtils;
import com.alvotro.common.view.widget.dialog.LoginDialog;
import com.alvotro.content.business.activity.MainActivity;
import com.alvotro.content.business.utils.FontSizeTagHandler;
import com.alvotro.content.commonweb.navigation.WebNavigator;
import com.alvotro.content.login.LoginView;
import com.alvotro.content.login.check.LoginRiskChecker;
import com.alvotro.content.login.callback.LoginCallback;
import com.pelraria.busniess.login.manager.ThirdPartyLogin;
import com.alvotro.content.login.model.MobileLoginModel;
import com.alvotro.content.login.model.TokenLoginPresenter;
import com.pelraria.busniess.welcome.util.WelcomeLoginHelper;
import com.alvotro.lib.common.util.ActivityLauncher;
import com.alvotro.lib.common.util.MainHandler;
import com.alvotro.lib.common.util.ScreenUtils;
import com.alvotro.lib.common.image.ImageLoader;
import com.sh.sdk.shareinstall.autologin.AutoLoginManager;
import com.sh.sdk.shareinstall.autologin.listener.AvoidPwdLoginListener;
import com.songwo.pig.R;
import com.xm.xmcommon.XmCommonManager;

/**
 * SmsCodeCallback receives the SMS presenter's results. LoginStateListener re-evaluates the
 * one-tap entry when the account logs in or out.
 */
public class LoginActivity extends BaseActivity implements LoginView.SmsCodeCallback, WelcomeLoginHelper.LoginStateListener {

    @Bind(R.id.g6)
    ImageView iv_coins_bg;
    @Bind(R.id.c1)
    Button btn_login_wechat;
    @Bind(R.id.ms)
    View root_layout;
    @Bind(R.id.qq)
    TextView tv_coins;
    @Bind(R.id.sg)
    TextView tv_login_phone;
    @Bind(R.id.sh)
    TextView tv_login_qq;
    @Bind(R.id.si)
    TextView tv_login_share;
    @Bind(R.id.ge)
    ImageView iv_close;
    /**
     * 验证码
     */
    private String verifyCode;
    /**
     * 已输入的手机号
     */
    private String phoneNumber;
    /**
     * 验证码弹框
     */
    private Dialog captchaDialog;
    /**
     * 验证码重新验证
     */
    private String verifyType = "0";
    /**
     * 验证码结果
     */
    private String captchaToken;
    /**
     * 登录弹框
     */
    private LoginDialog.Builder loginDialog;

    /**
     * These three and captchaDialog are built together in createCaptchaDialog and set back to null
     * when the dialog is dismissed, so a null captchaWebView means a new dialog must be built.
     */
    private SmCaptchaWebView captchaWebView;
    private RelativeLayout captchaContainer;
    /**
     * Set by each captcha result; submitLogin checks it before resubmitting from inside the
     * captcha dialog.
     */
    private boolean captchaPassed;

    /**
     * A non-empty value selects the reward layout and the reward event ids (see hasCoinsReward).
     */
    private String coinsAmount;

    /**
     * 是否走绑定手机流程
     */
    private boolean needBind;
    /**
     * 手机号登录
     */
    private MobileLoginModel phoneLoginPresenter;
    /**
     * 一键登录
     */
    private TokenLoginPresenter tokenLoginPresenter;

    /**
     * 登录入口
     */
    public static void launch(Context context) {
        // Returns without opening the screen when the login check is enabled and no account is
        // logged in. With the check off it always opens.
        if (DeviceUtils.isLoginCheckEnabled() && !AccountManager.from(context).isLogin())
            return;
        ActivityLauncher.launch(context, LoginActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a7);
        // Read before the event report and before refreshViews, because both branch on whether
        // this value is empty.
        coinsAmount = ConfigStore.getString("LoginCoinsConfig_second", null);
        if (hasCoinsReward()) {
            EventTracker.report("1000001", "actclick", "ygyangzhuchang", "", "", "show");
        } else {
            EventTracker.report("1000002", "entry", "ygyangzhuchang", "", "", "show");
        }
        // Must come before refreshViews, which writes to the bound fields.
        ButterKnife.bind(this);
        phoneLoginPresenter = new MobileLoginModel(this, this);
        tokenLoginPresenter = new TokenLoginPresenter(this, this);
        refreshViews();
        // Lets onUserLogin and onUserLogout refresh the one-tap entry; onDestroy clears the
        // listener again.
        WelcomeLoginHelper.setLoginStateListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume rather than once in onCreate.
        ScreenUtils.applyFullScreen(this);
    }

    private boolean hasCoinsReward() {
        return !TextUtils.isEmpty(coinsAmount);
    }

    private void refreshViews() {
        // The close button shows only when a user is logged in and MainActivity is still alive.
        // Closing therefore leaves a live main screen behind.
        boolean mainActivityRegistered = ActivityTracker.isActivityAlive(MainActivity.class.getCanonicalName());
        iv_close.setVisibility(AccountManager.from(this).isLogin() && mainActivityRegistered ? View.VISIBLE : View.GONE);

        // Three looks, checked in order. The polling flag wins even over a configured reward.
        // Otherwise a non-empty reward shows the reward text. Otherwise the plain layout is used,
        // with the reward image cleared.
        if (ConfigStore.getBoolean("polling_yz_pig_login", false)) {
            ImageLoader.load(this, iv_coins_bg, R.drawable.ix);
            root_layout.setBackgroundColor(0xff8000b1);
            iv_coins_bg.setVisibility(View.VISIBLE);
            tv_coins.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(coinsAmount)) {
            ImageLoader.loadRounded(this, iv_coins_bg, R.drawable.lu);
            root_layout.setBackgroundColor(0xfffd4b06);
            String first = ConfigStore.getString("LoginCoinsConfig_first", null);
            String third = ConfigStore.getString("LoginCoinsConfig_third", null);
            // Html.fromHtml hands the unknown size tag to FontSizeTagHandler(46), which sizes the
            // amount. For example, first = A, amount = 5 and third = B give a second line reading
            // A5B, with 5 and B in red.
            tv_coins.setText(Html.fromHtml("恭喜获得<br>" +
                            first +
                            "<font color='#ED2E1A'><strong><size>" +
                            coinsAmount +
                            "</strong></size>" +
                            third + "</font>" +
                            "<br>" +
                            "<font color='#f7b49e'>已存入现金收益，可提现</font>",
                    null,
                    new FontSizeTagHandler(46)));

            iv_coins_bg.setVisibility(View.VISIBLE);
            tv_coins.setVisibility(View.VISIBLE);
            btn_login_wechat.setText("微信登录领取");
            btn_login_wechat.setBackgroundResource(R.drawable.jc);
        } else {
            // Drops any image left from an earlier call before hiding the view.
            iv_coins_bg.setImageBitmap(null);
            root_layout.setBackgroundResource(R.drawable.bn);
            iv_coins_bg.setVisibility(View.GONE);
            tv_coins.setVisibility(View.GONE);
            btn_login_wechat.setText("微信登录");
            btn_login_wechat.setBackgroundResource(R.drawable.jb);
        }
        // Runs on every refresh, so the one-tap entry matches the current login state.
        updateShareLoginVisibility();
        if (AccountManager.from(this).isLogin()) {
            EventTracker.report("1000293", "page", "ygyangzhuchang", "", "", "show");
        }
    }

    /**
     * Counts taps on the vv view for the activity's lifetime. It is never reset, so only the
     * seventh tap acts and later taps do nothing.
     */
    int proxyToggleCount = 0;

    @OnClick({R.id.c1, R.id.ge, R.id.th, R.id.t3, R.id.vv, R.id.sg, R.id.sh, R.id.si})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.c1: // 微信登陆
                // Each button reports a slot value whose event depends on login state and reward.
                // Logged in: WeChat 1, QQ 2, phone 3. Guest: phone 1, QQ 2, WeChat 3, one-tap 4.
                if (AccountManager.from(this).isLogin()) {
                    EventTracker.report("1000293", "page", "ygyangzhuchang", "", "1", "click");
                } else {
                    if (hasCoinsReward()) {
                        EventTracker.report("1000001", "actclick", "ygyangzhuchang", "", "3", "click");
                    } else {
                        EventTracker.report("1000002", "entry", "ygyangzhuchang", "", "3", "click");
                    }
                }
                loginWithWechat();
                break;
            case R.id.ge: // 关闭
                if (AccountManager.from(this).isLogin()) {
                    EventTracker.report("1000293", "page", "ygyangzhuchang", "", "", "close");
                }
                // Leaves without logging in; the close report is sent only for logged-in users.
                finish();
                break;
            case R.id.th:
                WebNavigator.open(activity, ApiUrls.USER_AGREEMENT_URL);
                break;
            case R.id.t3:
                WebNavigator.open(activity, ApiUrls.PRIVACY_POLICY_URL);
                break;
            case R.id.vv: // 屏蔽代理
                proxyToggleCount++;
                // On exactly the seventh tap, AllowProxy is stored as true and
                // ProxyManager.disable() is called.
                if (proxyToggleCount == 7) {
                    ConfigStore.putBoolean("AllowProxy", true);
                    ProxyManager.disable();
                    ToastUtil2.show("已关闭防代理模式");
                }
                break;
            case R.id.sg: // 手机号登录
                handlePhoneLogin();
                break;
            case R.id.sh: // QQ 登陆
                if (AccountManager.from(this).isLogin()) {
                    EventTracker.report("1000293", "page", "ygyangzhuchang", "", "2", "click");
                } else {
                    if (hasCoinsReward()) {
                        EventTracker.report("1000001", "actclick", "ygyangzhuchang", "", "2", "click");
                    } else {
                        EventTracker.report("1000002", "entry", "ygyangzhuchang", "", "2", "click");
                    }
                }
                loginWithQq();
                break;
            case R.id.si: // 一键登陆
                // Acts unless the "polling_yz_share_install" flag is stored as false; this read
                // defaults to true. If the number pre-fetch has not succeeded, it falls back to
                // the SMS login dialog.
                if (ConfigStore.getBoolean("polling_yz_share_install", true)) {
                    if (AutoLoginManager.getInstance().isPreGetNumberSuccess()) {
                        startOneKeyLogin();
                    } else {
                        handlePhoneLogin();
                    }
                }
                break;
        }
    }

    /**
     * Also the fallback of the one-tap button, so that path reports under the phone slot before
     * opening the SMS dialog.
     */
    private void handlePhoneLogin() {
        if (AccountManager.from(this).isLogin()) {
            EventTracker.report("1000293", "page", "ygyangzhuchang", "", "3", "click");
        } else {
            if (hasCoinsReward()) {
                EventTracker.report("1000001", "actclick", "ygyangzhuchang", "", "1", "click");
            } else {
                EventTracker.report("1000002", "entry", "ygyangzhuchang", "", "1", "click");
            }
        }
        showLoginDialog();
    }

    /**
     * 一键登录
     */
    private void startOneKeyLogin() {
        if (hasCoinsReward()) {
            EventTracker.report("1000001", "actclick", "ygyangzhuchang", "", "4", "click");
        } else {
            EventTracker.report("1000002", "entry", "ygyangzhuchang", "", "4", "click");
        }
        // The theme is set before doAvoidPwdLogin so the operator authorization page uses the
        // welcome flow's look.
        AutoLoginManager.getInstance().setThemeConfig(WelcomeLoginHelper.getThemeConfig());
        AutoLoginManager.getInstance().doAvoidPwdLogin(this, new AvoidPwdLoginListener() {
            @Override
            public void onGetLoginTokenSuccess(String operatorType, String token, String secureMobile) {
                Log.d("auto_login", "operatorType>>" + operatorType + ">>secureMobile>>" + secureMobile);
                XmCommonManager.getInstance().clearInviteInfoAfterLogin();
                AutoLoginManager.getInstance().closeOperatorActivity();
                // Every outcome below closes the operator page and re-registers this activity, so
                // it keeps receiving login-state changes afterwards.
                WelcomeLoginHelper.setLoginStateListener(LoginActivity.this);
                // The token login shows loading and drives the presenter, so it is posted to the
                // main thread instead of running on the callback's thread.
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        loginWithToken(operatorType, token, secureMobile);
                    }
                });

            }

            @Override
            public void onGetLoginTokenFaild(String operatorType, String errorCode, String errorMessage) {
                Log.d("auto_login", "获取授权码失败：" + errorMessage);
                // Only this error code shows a toast; other failures are just logged and reported.
                if ("1002".equals(errorCode)) {
                    ToastUtil2.show(R.string.bq);
                }
                AutoLoginManager.getInstance().closeOperatorActivity();
                WelcomeLoginHelper.setLoginStateListener(LoginActivity.this);
                EventTracker.report("1000224", "page", "ygyangzhuchang", "", "1", "show");
            }

            @Override
            public void onOtherWayLogin() {
                AutoLoginManager.getInstance().closeOperatorActivity();
                WelcomeLoginHelper.setLoginStateListener(LoginActivity.this);
            }

            @Override
            public void onViewClicked(int code) {
                AutoLoginManager.getInstance().closeOperatorActivity();
                WelcomeLoginHelper.setLoginStateListener(LoginActivity.this);
            }
        });
    }

    /**
     * Loading is shown before the request; the presenter's result comes back through this
     * activity's callbacks.
     */
    private void loginWithToken(String operatorType, String token, String maskPhone) {
        showLoading(true);
        tokenLoginPresenter.login(operatorType, token, maskPhone);
    }

    private void dismissCaptchaDialog() {
        if (captchaDialog != null && captchaDialog.isShowing()) {
            captchaDialog.dismiss();
        }
    }

    /**
     * create a captcha dialog instance
     */
    private void createCaptchaDialog() {
        captchaDialog = new BaseDialog(this, R.style.he);
        captchaContainer = new RelativeLayout(this);
        // The width is screen width minus 60dp, and the height keeps a 300:210 ratio. On a 1080px
        // screen at density 3, width = 1080 - 180 = 900 and height = 900 / 300 * 210 = 630.
        int captchaWidth = ScreenUtils.getScreenWidth(this) - DensityUtil.dp2px(60);
        int captchaHeight = (int) (captchaWidth / 300D * 210);
        captchaWebView = new SmCaptchaWebView(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                captchaWidth, captchaHeight);
        captchaWebView.setLayoutParams(layoutParams);
        // Sits over the web view at the same size, hidden until the captcha reports an error.
        // Tapping it hides it again and reloads the captcha.
        final TextView errorTip = new TextView(this);
        errorTip.setText(getString(R.string.k8));
        errorTip.setWidth(captchaWidth);
        errorTip.setHeight(captchaHeight);
        errorTip.setTextSize(15);
        errorTip.setGravity(Gravity.CENTER);
        errorTip.setVisibility(View.GONE);
        errorTip.setBackgroundColor(getResources().getColor(R.color.cx));
        errorTip.setTextColor(getResources().getColor(R.color.b1));
        errorTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                errorTip.setVisibility(View.GONE);
                captchaWebView.reloadCaptcha();
            }
        });

        SmCaptchaWebView.ResultListener listener = new SmCaptchaWebView.ResultListener() {
            @Override
            public void onReady() {
                if (errorTip.getVisibility() == View.VISIBLE) {
                    errorTip.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(int i) {
                errorTip.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(CharSequence charSequence, boolean success) {
                // success alone sets captchaPassed. An empty result keeps the previous
                // captchaToken, and the dialog closes only on success.
                captchaPassed = success;
                if (success && !TextUtils.isEmpty(charSequence)) {
                    captchaToken = charSequence.toString();
                }
                if (captchaPassed) {
                    dismissCaptchaDialog();
                }
            }
        };

        // Nulling the dialog and its views makes onSendCodeError build a fresh dialog the next
        // time a captcha is needed.
        captchaDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                captchaDialog = null;
                captchaContainer = null;
                captchaWebView = null;
            }
        });

        // initialize param instance
        SmCaptchaWebView.SmOption option = new SmCaptchaWebView.SmOption();
        // Options must be filled in before initWithOption, which takes them together with the
        // listener.
        option.setOrganization(getString(R.string.it));
        option.setAppId(getPackageName());
        option.setDeviceId(DeviceUtils.getDeviceId());
        // init SmOption in SmCaptchaWebView
        captchaWebView.initWithOption(option, listener);

        // The container is then the dialog's only content: the web view with the error tip stacked
        // on top.
        captchaContainer.removeAllViews();
        captchaContainer.addView(captchaWebView);
        captchaContainer.addView(errorTip);

        captchaDialog.setContentView(captchaContainer);
    }

    /**
     * 显示登录弹框
     */
    public void showLoginDialog() {
        // A new builder each time replaces loginDialog, which onCodeSent and the failure callbacks
        // then use.
        loginDialog = new LoginDialog.Builder(this, false);
        loginDialog.create().setListener(new LoginDialog.OnLoginActionListener() {
            @Override
            public void onSubmit(String mobile, String code) {
                showLoading(true);
                // Saved so submitLogin can resend the same pair after the confirmation dialog.
                phoneNumber = mobile;
                verifyCode = code;
                // Binds with loginWithCode only when the risk check asked for a bind and the user
                // is still logged in. Otherwise it logs in with the latest captchaToken and
                // verifyType.
                if (needBind && AccountManager.from(LoginActivity.this).isLogin()) {
                    phoneLoginPresenter.loginWithCode(mobile, code, 1);
                } else {
                    phoneLoginPresenter.loginWithCaptcha(mobile, code, captchaToken, verifyType);
                }
            }

            @Override
            public void onGetCode(String mobile) {
                showLoading(true);
                // Logged-in users are risk-checked first, and the result sets needBind and picks
                // SMS type "bind" or "login". Guests always get "login". onCheckDone hides the
                // loading.
                if (AccountManager.from(LoginActivity.this).isLogin()) {
                    new LoginRiskChecker().check(activity, mobile, 1, new LoginRiskChecker.MobileBindCallback() {
                        @Override
                        public void onNeedBind() {
                            needBind = true;
                            phoneLoginPresenter.sendSmsCode(mobile, "bind");
                        }

                        @Override
                        public void onNoBind() {
                            needBind = false;
                            phoneLoginPresenter.sendSmsCode(mobile, "login");
                        }

                        @Override
                        public void onCheckDone() {
                            hideLoading();
                        }
                    });
                } else {
                    phoneLoginPresenter.sendSmsCode(mobile, "login");
                }
            }
        }).showDialog();
    }

    /**
     * 停止登录的回调
     */
    @Override
    public void onCodeSent() {
        hideLoading();
        // Reached after a code request from the dialog, so loginDialog is set; this starts its
        // resend countdown.
        loginDialog.startCountDown();
    }

    @Override
    public void onSendCodeFailed(String message) {
        // Sets the visitor flag, closes the SMS dialog, and shows the message or a default string
        // when it is empty. It then finishes the screen through onLoginSuccess.
        ConfigStore.putBoolean("key_is_judged_visitor", true);
        if (loginDialog != null) {
            loginDialog.dismissDialog();
        }
        hideLoading();
        if (TextUtils.isEmpty(message)) {
            ToastUtil2.show(R.string.fz);
        } else {
            ToastUtil2.show(message);
        }
        onLoginSuccess();
    }

    /**
     * 验证码验证回调
     *
     * @param key 20 时显示验证码弹框，96 时显示确认弹框
     */
    @Override
    public void onSendCodeError(final String key, final String message) {
        hideLoading();
        if ("20".equals(key)) {
            // A dialog is built only when none exists. The typed code is cleared, and a passed
            // captcha's token feeds the next submit.
            if (captchaWebView == null)
                createCaptchaDialog();
            if (loginDialog != null)
                loginDialog.clearCode();
            captchaDialog.show();
        } else if ("96".equals(key)) {
            CommonDialog.build(this, message, "", new CommonDialog.CommonDialogListener() {
                @Override
                public void onConfirm(String msg) {
                    // Once confirmed, verifyType stays "1" for later submits from this activity.
                    // Cancel does nothing.
                    verifyType = "1";
                    submitLogin();
                }

                @Override
                public void onCancel(String msg) {

                }
            }).show();
        } else if (!TextUtils.isEmpty(message)) {
            ToastUtil2.show(message);
        }
    }

    /**
     * Resends the phone and code saved by onSubmit, choosing bind or login the same way onSubmit
     * does.
     */
    private void submitLogin() {
        final String mobile = phoneNumber;
        final String code = verifyCode;
        if (needBind && AccountManager.from(this).isLogin()) {
            phoneLoginPresenter.loginWithCode(mobile, code, 1);
            showLoading(true);
        } else {
            // While the captcha container is present and visible, it resubmits only after the
            // captcha passed; otherwise it shows a prompt.
            if (captchaContainer != null && captchaContainer.getVisibility() == View.VISIBLE) {
                // 在弹框中的
                if (captchaPassed) {
                    phoneLoginPresenter.loginWithCaptcha(mobile, code, captchaToken, verifyType);
                } else {
                    ToastUtil2.show(R.string.ce);
                }
            } else {
                phoneLoginPresenter.loginWithCaptcha(mobile, code, captchaToken, verifyType);
                showLoading(true);
            }
        }
    }

    /**
     * 微信登录
     */
    private void loginWithWechat() {
        showLoading(true);
        // Checks that WeChat is installed first. Without it, loading is hidden and a toast is
        // shown instead of starting the login.
        if (WeChatUtils.getInstance(activity).isWeChatInstalled()) {
            // Passes 2 here where the QQ path passes 3; both use the same callback handling.
            ThirdPartyLogin.getInstance().login(this, 2, new LoginCallback() {
                @Override
                public void onSuccess(LoginInfo data) {
                    ToastUtil2.show(R.string.fz);
                    onLoginSuccess();
                }

                @Override
                public void onFailure(int coder, int type, String message) {
                    hideLoading();
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtil2.show(message);
                    }
                }
            });
        } else {
            hideLoading();
            ToastUtil2.show(R.string.gu);
        }
    }

    /**
     * QQ登录
     */
    private void loginWithQq() {
        showLoading(true);
        // Same shape as the WeChat path: an install check, then a third-party login, with failures
        // only hiding loading and showing any message.
        if (QqInstallChecker.from(activity).isInstalled()) {
            ThirdPartyLogin.getInstance().login(this, 3, new LoginCallback() {
                @Override
                public void onSuccess(LoginInfo data) {
                    ToastUtil2.show(R.string.fz);
                    onLoginSuccess();
                }

                @Override
                public void onFailure(int coder, int type, String message) {
                    hideLoading();
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtil2.show(message);
                    }
                }
            });
        } else {
            hideLoading();
            ToastUtil2.show(R.string.gt);
        }
    }

    /**
     * 登录成功的回调
     */
    private void onLoginSuccess() {
        // Closes the web navigator, drops the loading and finishes this screen.
        WebNavigator.close(this);
        hideLoading();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending one-tap pre-login and clears the static listener so it no longer
        // points at this activity. The unbind afterwards nulls the view fields.
        AutoLoginManager.getInstance().cancelPreAvoidPwdLogin();
        WelcomeLoginHelper.loginStateListener = null;
        ButterKnife.unbind(this);
    }

    @Override
    public void onUserLogin() {
        updateShareLoginVisibility();
    }

    @Override
    public void onUserLogout() {
        updateShareLoginVisibility();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reported after super has handled back, and only for logged-in users.
        if (AccountManager.from(this).isLogin()) {
            EventTracker.report("1000293", "page", "ygyangzhuchang", "", "", "close");
        }
    }

    private void updateShareLoginVisibility() {
        // Returns early while the field is null, that is before ButterKnife.bind or after unbind.
        if (tv_login_share == null) {
            return;
        }
        boolean abEnabled = ConfigStore.getBoolean("polling_yz_share_install", true);
        boolean numberPreFetched = AutoLoginManager.getInstance().isPreGetNumberSuccess();
        // Shown only when the flag (default true) is on, the number pre-fetch succeeded and nobody
        // is logged in. For example, flag and pre-fetch both true but a logged-in user gives GONE.
        boolean show = abEnabled && numberPreFetched;
        if (show && !AccountManager.from(this).isLogin()) {
            tv_login_share.setVisibility(View.VISIBLE);
        } else {
            tv_login_share.setVisibility(View.GONE);
        }
    }
}
