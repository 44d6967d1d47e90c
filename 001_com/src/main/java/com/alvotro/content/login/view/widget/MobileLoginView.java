/*
 * Drives phone login by SMS code, switching to a bind flow when an account is already logged in,
 * and shows a captcha when the server asks for one. Text watchers keep phoneValid and codeValid in
 * step with field lengths and restyle the buttons. onClick routes to requestSmsCode or
 * submitLogin, which call MobileLoginModel. The model answers through the SmsCodeCallback methods,
 * which hide the loading dialog, start the resend countdown, or react to error codes. The shared
 * fields bindMode, captchaPassed, captchaToken and verifyFlag decide which login call submitLogin
 * makes.
 */
package com.alvotro.content.login.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ishumei.sdk.captcha.SmCaptchaWebView;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.util.DeviceUtils;
import com.alvotro.business.common.toast.ToastUtil2;
import com.alvotro.business.common.view.dialog.CommonDialog;
import com.alvotro.business.common.view.dialog.DialogFactory;
import com.alvotro.business.common.view.dialog.LoadingDialog;
import com.alvotro.business.util.DensityUtil;
import com.alvotro.content.login.LoginView;
import com.alvotro.content.login.check.LoginRiskChecker;
import com.alvotro.content.login.model.MobileLoginModel;
import com.alvotro.lib.common.util.ClickUtils;
import com.alvotro.lib.common.util.DrawableUtil;
import com.alvotro.lib.common.util.ScreenUtils;
import com.songwo.pig.R;

/**
 * 手机登录页面（发送验证码、登录）
 */
public class MobileLoginView extends LinearLayout implements View.OnClickListener, LoginView.SmsCodeCallback {

    private EditText phoneEdit;
    private EditText codeEdit;
    private TextView loginButton;
    private TextView sendCodeButton;
    private TextView altButton;

    private Activity activity;

    private GradientDrawable loginEnabledBg;
    private GradientDrawable sendCodeEnabledBg;
    private GradientDrawable loginDisabledBg;
    private GradientDrawable sendCodeDisabledBg;

    /**
     * Written only by the text watchers; comparing the old value lets a watcher swap drawables
     * only when validity changes, not on every keystroke.
     */
    private boolean phoneValid;
    private boolean codeValid;


    private LoadingDialog loadingDialog;

    private MobileLoginModel loginModel;

    private RelativeLayout captchaContainer;
    private SmCaptchaWebView captchaWebView;
    /**
     * Set only when the captcha passes with non-empty text; until then it stays null and is passed
     * as is to loginWithCaptcha.
     */
    private String captchaToken;

    private SmsCountDownTimer countDownTimer;
    /**
     * "0" until the user confirms the dialog shown for error code "96", then "1" for that retry
     * and every later submit.
     */
    private String verifyFlag = "0";
    private boolean captchaPassed;
    /**
     * Set by the bind check in checkPhoneBound; when true, submitLogin calls loginWithCode instead
     * of the captcha login.
     */
    private boolean bindMode;

    private MobileLoginListener listener;

    public void setMobileLoginListener(MobileLoginListener listener) {
        this.listener = listener;
    }

    public interface MobileLoginListener {
        void onFailed();
    }

    /**
     * The only constructor; initView casts the context to Activity, so another kind of Context
     * throws ClassCastException.
     */
    public MobileLoginView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        activity = (Activity) context;
        View.inflate(context, R.layout.gd, this);
        findViews();
        initDrawables();
        initListeners();
        // The view starts hidden, so a caller has to make it visible.
        setVisibility(View.GONE);
    }

    private void findViews() {
        sendCodeButton = findViewById(R.id.ro);
        phoneEdit = findViewById(R.id.e3);
        codeEdit = findViewById(R.id.e6);
        loginButton = findViewById(R.id.sf);
        altButton = findViewById(R.id.rb);
        captchaContainer = findViewById(R.id.m9);
    }

    /**
     * Built lazily the first time error code "20" arrives. Width is screen width minus 60dp and
     * height keeps a 300:210 ratio, e.g. a 1080px screen at 3x density gives 1080 - 180 = 900 wide
     * and 900 / 300 * 210 = 630 high.
     */
    private void initCaptcha() {
        int width = ScreenUtils.getScreenWidth(activity) - DensityUtil.dpToPx(60);
        int height = (int) (width / 300d * 210);
        captchaWebView = new SmCaptchaWebView(activity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        captchaWebView.setLayoutParams(layoutParams);
        final TextView tipView = new TextView(activity);
        tipView.setText(activity.getString(R.string.k8));
        tipView.setWidth(width);
        tipView.setHeight(height);
        tipView.setTextSize(15);
        tipView.setGravity(Gravity.CENTER);
        // The tip view overlays the web view and stays hidden until the captcha reports an error;
        // tapping it hides it and reloads the captcha.
        tipView.setVisibility(GONE);
        tipView.setBackgroundColor(activity.getResources().getColor(R.color.cx));
        tipView.setTextColor(activity.getResources().getColor(R.color.b1));
        tipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                tipView.setVisibility(GONE);
                captchaWebView.reloadCaptcha();
            }
        });
        tipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                tipView.setVisibility(GONE);
                captchaWebView.reloadCaptcha();
            }
        });
        SmCaptchaWebView.ResultListener resultListener = new SmCaptchaWebView.ResultListener() {
            @Override
            public void onReady() {
                if (tipView.getVisibility() == VISIBLE) {
                    tipView.setVisibility(GONE);
                }
            }

            @Override
            public void onError(int code) {
                tipView.setVisibility(VISIBLE);
            }

            @Override
            public void onSuccess(CharSequence text, boolean verifyResult) {
                // captchaPassed follows the latest result, so a later failure clears it while
                // captchaToken keeps any earlier value.
                captchaPassed = verifyResult;
                if (verifyResult && !TextUtils.isEmpty(text)) {//验证成功
                    captchaToken = text.toString();
                }
            }
        };
        SmCaptchaWebView.SmOption option = new SmCaptchaWebView.SmOption();
        option.setOrganization(activity.getString(R.string.it));
        option.setAppId(activity.getPackageName());
        option.setDeviceId(DeviceUtils.getDeviceId());
        captchaWebView.initWithOption(option, resultListener);
        // Clearing the container first means a rebuild never stacks a second web view or tip view.
        captchaContainer.removeAllViews();
        captchaContainer.addView(captchaWebView);
        captchaContainer.addView(tipView);
    }

    /**
     * Also creates loginModel, so it has to run before any click can call the model; both buttons
     * start in the disabled look.
     */
    private void initDrawables() {
        int radius = DensityUtil.dpToPx(25);
        loginEnabledBg = DrawableUtil.createRoundDrawable(getResources().getColor(R.color.b0), radius);
        sendCodeEnabledBg = DrawableUtil.createRoundDrawable(getResources().getColor(R.color.b0), radius);
        loginDisabledBg = DrawableUtil.createRoundDrawable(getResources().getColor(R.color.cc), radius);
        sendCodeDisabledBg = DrawableUtil.createRoundDrawable(getResources().getColor(R.color.cc), radius);

        loginModel = new MobileLoginModel(activity, this);
        loginButton.setBackgroundDrawable(loginDisabledBg);
        sendCodeButton.setBackgroundDrawable(sendCodeDisabledBg);
    }

    private void initListeners() {
        sendCodeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        //手机号码
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable == null) {
                    return;
                }
                // Only length is checked: 10 characters count as invalid, and 11 or more, digits
                // or not, count as valid.
                if (editable.length() >= 11) {
                    if (!phoneValid) {
                        sendCodeButton.setBackgroundDrawable(sendCodeEnabledBg);
                        sendCodeButton.setTextColor(getResources().getColor(R.color.f7));
                    }
                    phoneValid = true;
                } else {
                    if (phoneValid) {
                        sendCodeButton.setBackgroundDrawable(sendCodeDisabledBg);
                        sendCodeButton.setTextColor(getResources().getColor(R.color.br));
                    }
                    phoneValid = false;
                }
            }
        });
        //验证码
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable == null) {
                    return;
                }
                // The code counts as valid from 4 characters on.
                if (editable.length() >= 4) {
                    if (!codeValid) {
                        loginButton.setBackgroundDrawable(loginEnabledBg);
                        loginButton.setTextColor(getResources().getColor(R.color.f7));
                    }
                    codeValid = true;
                } else {
                    if (codeValid) {
                        loginButton.setBackgroundDrawable(loginDisabledBg);
                        loginButton.setTextColor(getResources().getColor(R.color.br));
                    }
                    codeValid = false;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Clicks are dropped whenever ClickUtils.isFastClick() returns false.
        if (!ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ro://获取验证码
                requestSmsCode();
                break;
            case R.id.sf://登陆
                submitLogin();
                break;
        }
    }

    private void requestSmsCode() {
        if (!phoneValid) {
            return;
        }
        // The loading dialog shown here is dismissed by onCheckDone or by one of the model
        // callbacks.
        showLoading();
        final String phone = phoneEdit.getText().toString();
        // When logged in, the bind status is checked before any SMS is sent, and the result
        // decides bindMode.
        if (AccountManager.getInstance(activity).isLoggedIn()) {//登陆态，绑定流程
            checkPhoneBound(activity, phone);//先验证手机号考否已经绑定帐号
        } else {//非登陆态，登陆流程
            loginModel.sendSmsCode(phone, "login");
        }
    }

    private void checkPhoneBound(Activity activity, String phone) {
        // Each branch sets bindMode before sending, so a later submitLogin picks the matching
        // login call; the SMS purpose is "bind" or "login".
        new LoginRiskChecker().check(activity, phone, 1, new LoginRiskChecker.MobileBindCallback() {
            @Override
            public void onNeedBind() {
                bindMode = true;
                requestBindSms();
            }

            @Override
            public void onNoBind() {
                bindMode = false;
                loginModel.sendSmsCode(phone, "login");
            }

            @Override
            public void onCheckDone() {
                hideLoading();
            }

            private void requestBindSms() {
                loginModel.sendSmsCode(phone, "bind");
            }
        });
    }

    /**
     * Also re-entered from the "96" confirm dialog with verifyFlag already "1", and the same
     * validity guards apply.
     */
    private void submitLogin() {
        if (!phoneValid || !codeValid) {
            return;
        }
        String phone = phoneEdit.getText().toString();
        String smsCode = codeEdit.getText().toString();
        if (bindMode) {
            loginModel.loginWithCode(phone, smsCode, 1);
            showLoading();
        } else {
            // Once the captcha is visible, login goes ahead only after it has passed; otherwise a
            // toast appears and nothing is sent.
            if (captchaContainer.getVisibility() == VISIBLE) {//需要人机验证
                if (captchaPassed) {
                    loginModel.loginWithCaptcha(phone, smsCode, captchaToken, verifyFlag);
                } else {
                    ToastUtil2.show(R.string.ce);
                }
            } else {
                loginModel.loginWithCaptcha(phone, smsCode, captchaToken, verifyFlag);
                showLoading();
            }
        }
    }

    @Override
    public void onCodeSent() {//短信验证码发送成功
        hideLoading();
        // While counting down, the button gets a new round drawable and is disabled; onFinish
        // restores the enabled look and re-enables it.
        sendCodeButton.setBackgroundDrawable(DrawableUtil.createRoundDrawable(getResources().getColor(R.color.f7), DensityUtil.dpToPx(25)));
        sendCodeButton.setTextColor(getResources().getColor(R.color.br));
        sendCodeButton.setEnabled(false);
        // Counts 60000 ms in steps of 1000 ms, so the label runs down from about 60s before
        // onFinish fires.
        countDownTimer = new SmsCountDownTimer(60 * 1000, 1000);//初始时间
        countDownTimer.start();
    }

    @Override
    public void onSendCodeFailed(String msg) {
        // The listener, when set, decides what happens next; otherwise the host activity is
        // finished.
        hideLoading();
        ToastUtil2.show(R.string.fz);
        if (null != listener) {
            listener.onFailed();
        } else {
            activity.finish();
        }
    }

    @Override
    public void onSendCodeError(String code, String msg) {
        hideLoading();
        // Error "20" reveals the captcha; since captchaWebView stays non-null, initCaptcha runs at
        // most once and later calls only show the container.
        if ("20".equals(code)) {//需要人机验证
            if (captchaWebView == null) {
                initCaptcha();
            }
            captchaContainer.setVisibility(VISIBLE);
        } else if ("96".equals(code)) {
            // Error "96" shows msg in a dialog; confirming sets verifyFlag to "1" and submits
            // again, and cancelling does nothing.
            CommonDialog.build(activity, msg, "", new CommonDialog.CommonDialogListener() {
                @Override
                public void onConfirm(String s) {
                    verifyFlag = "1";
                    submitLogin();
                }

                @Override
                public void onCancel(String string) {
                }
            }).show();
        } else {
            // Any other code shows msg as a toast when it is non-empty.
            if (!TextUtils.isEmpty(msg)) {
                ToastUtil2.show(msg);
            }
        }
    }

    class SmsCountDownTimer extends CountDownTimer {
        String unit = "s";

        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            sendCodeButton.setTextColor(getResources().getColor(R.color.f7));
            sendCodeButton.setBackgroundDrawable(sendCodeEnabledBg);
            sendCodeButton.setText(activity.getString(R.string.e3));
            sendCodeButton.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, e.g. 59999 ms left shows "59s".
            long secondsLeft = millisUntilFinished / 1000;
            sendCodeButton.setText(secondsLeft + unit);
            // The disabled background is applied again on every tick, so the button keeps the
            // disabled look for the whole countdown.
            sendCodeButton.setBackgroundDrawable(sendCodeDisabledBg);
        }

    }

    public void showLoading() {
        // Neither showing nor dismissing happens once the activity is finishing or destroyed.
        if (isActivityDestroyed()) {
            return;
        }
        if (loadingDialog == null) {
            // Created on first use and reused for later shows.
            loadingDialog = DialogFactory.createLoadingDialog(activity);
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        if (isActivityDestroyed()) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private boolean isActivityDestroyed() {
        // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices rely on
        // isFinishing alone.
        return activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
    }

}
