/*
 * Binds a mobile number to the current account using an SMS code. Two text watchers drive the
 * buttons: 11 or more characters in the mobile field give the get-code button its enabled look,
 * and 4 or more in the code field set codeValid, which the bind click requires. requestCode asks
 * MobileLoginModel to send an SMS of type "bind". Results come back through the SmsCodeCallback
 * methods. onCodeSent disables the get-code button and starts a 60-second ResendCodeTimer that
 * restores it when it ends, and onDestroy cancels that timer.
 */
package com.alvotro.content.personal;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.base.BaseActivity;
import com.alvotro.business.common.toast.ToastUtil2;
import com.alvotro.business.util.DensityUtil;
import com.alvotro.common.view.widget.TitleBar;
import com.alvotro.content.login.LoginView;
import com.alvotro.content.login.model.MobileLoginModel;
import com.alvotro.lib.common.util.ClickUtils;
import com.alvotro.lib.common.util.DrawableUtil;
import com.songwo.pig.R;

/**
 * MobileLoginModel is built with this activity as its SmsCodeCallback, so send results arrive in
 * onCodeSent, onSendCodeFailed and onSendCodeError.
 */
public class MobileBindPigActivity extends BaseActivity implements View.OnClickListener ,LoginView.SmsCodeCallback{

    private EditText mobileEdit;
    private EditText codeEdit;
    private ImageView clearButton;
    private TextView getCodeButton;
    private TextView bindButton;//绑定、提交、注册。。等按钮

    /**
     * Null until the first successful send; each later send replaces it with a new timer.
     */
    private ResendCodeTimer timer;
    private MobileLoginModel bindPresenter;// 手机绑定功能使用
    /**
     * All three backgrounds share the 25dp radius; the two enabled ones use colour b0 as separate
     * instances, and the disabled one uses cc.
     */
    private GradientDrawable bindEnabledBackground;
    private GradientDrawable getCodeEnabledBackground;
    private GradientDrawable disabledBackground;

    /**
     * These flags hold the last state so the watchers redraw only on a change between short and
     * long enough.
     */
    private boolean mobileValid;
    private boolean codeValid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a1);

        initViews();
        initData();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching views after the activity is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    private void initViews() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.pr);
        titleBar.setLeftBtnOnClickListener(new TitleBar.OnLeftBtnClickListener() {
            @Override
            public void onClick2() {
                finish();
            }
        });
        bindButton = (TextView) findViewById(R.id.sr);
        mobileEdit = (EditText) findViewById(R.id.e3);
        clearButton = (ImageView) findViewById(R.id.gd);
        getCodeButton = (TextView) findViewById(R.id.ro);
        codeEdit = (EditText) findViewById(R.id.e6);
    }

    private void initData() {
        // Must exist before any click reaches requestCode or the bind path.
        bindPresenter = new MobileLoginModel(context, this);

        int radius = DensityUtil.dp2px(25);
        int coffeColor = getResources().getColor(R.color.cc);
        int enabledColor = getResources().getColor(R.color.b0);
        // The bind button starts in the disabled colour until 4 code characters are typed.
        bindButton.setBackgroundDrawable(DrawableUtil.createRoundRect(coffeColor, radius));
        bindEnabledBackground = DrawableUtil.createRoundRect(enabledColor, radius);
        getCodeEnabledBackground = DrawableUtil.createRoundRect(enabledColor, radius);
        disabledBackground = DrawableUtil.createRoundRect(coffeColor, radius);
        getCodeButton.setBackgroundDrawable(disabledBackground);
    }

    private void bindListeners() {
        clearButton.setOnClickListener(this);
        bindButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);

        mobileEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable == null) {
                    return;
                }
                // For example, with 10 characters the flag stays false. The 11th character
                // switches the drawable once, and the 12th does nothing more because mobileValid
                // is already true.
                if (editable.length() < 11) {
                    // mobileValid only sets the button's look; onClick does not read it before
                    // requesting a code.
                    if (mobileValid) {
                        getCodeButton.setBackgroundDrawable(disabledBackground);
                        getCodeButton.setTextColor(getResources().getColor(R.color.br));
                    }
                    mobileValid = false;
                } else {
                    if (!mobileValid) {
                        getCodeButton.setBackgroundDrawable(getCodeEnabledBackground);
                        getCodeButton.setTextColor(getResources().getColor(R.color.f7));
                    }
                    mobileValid = true;
                }
            }
        });

        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable == null) {
                    return;
                }
                // With "123" bind stays disabled, and "1234" enables it. Going back below 4 builds
                // a new cc drawable instead of reusing disabledBackground.
                if (editable.length() < 4) {
                    if (codeValid) {
                        bindButton.setBackgroundDrawable(DrawableUtil.createRoundRect(getResources().getColor(R.color.cc), DensityUtil.dp2px(25)));
                        bindButton.setTextColor(getResources().getColor(R.color.br));
                    }
                    codeValid = false;
                } else {
                    if (!codeValid) {
                        bindButton.setBackgroundDrawable(bindEnabledBackground);
                        bindButton.setTextColor(getResources().getColor(R.color.f7));
                    }
                    codeValid = true;
                }
            }

        });
    }

    @Override
    public void onClick(View view) {
        if (!ClickUtils.isValidClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.gd:
                // The watcher then sees length 0 and resets the get-code look.
                mobileEdit.setText("");
                break;
            case R.id.ro:
                requestCode();
                break;
            case R.id.sr:
                // A bind request is sent only once the code has at least 4 characters; the mobile
                // length is not checked here.
                if (!codeValid) {
                    break;
                }
                String mobile = mobileEdit.getText().toString();
                String code = codeEdit.getText().toString();
                // The current account id tells the model which account the number attaches to.
                int accountId = AccountManager.getInstance(context).getAccountId();
                bindPresenter.loginWithCode(mobile, code, accountId);
                break;
        }
    }

    @Override
    public void onCodeSent() {
        //发送验证码倒计时
        getCodeButton.setBackgroundDrawable(DrawableUtil.createRoundRect(getResources().getColor(R.color.f7), 25));
        getCodeButton.setTextColor(getResources().getColor(R.color.br));
        // Disabled so further taps cannot request another code until the timer's onFinish turns it
        // back on.
        getCodeButton.setEnabled(false);
        // Runs for 60,000 ms with a tick every 1,000 ms.
        timer = new ResendCodeTimer(60 * 1000, 1000);
        timer.start();
    }

    @Override
    public void onSendCodeFailed(String msg) {
        // Shows a fixed message and closes the page.
        ToastUtil2.show(R.string.c0);
        finish();// 绑定成功则关闭当前页面
    }

    @Override
    public void onSendCodeError(String method, String msg) {
        // The message is shown only when it is non-empty.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil2.show(msg);
        }
    }

    class ResendCodeTimer extends CountDownTimer {

        /**
         * Appended to the whole seconds shown on each tick.
         */
        String unitSuffix = "s";

        public ResendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the enabled look, the label and clickability, whatever the mobile field now
            // holds.
            getCodeButton.setTextColor(getResources().getColor(R.color.f7));
            getCodeButton.setBackgroundDrawable(getCodeEnabledBackground);
            getCodeButton.setText(context.getString(R.string.e3));
            getCodeButton.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59,400 ms left shows "59s".
            long remaining = millisUntilFinished / 1000;
            getCodeButton.setText(remaining + unitSuffix);
            // The disabled background is applied again on every tick.
            getCodeButton.setBackgroundDrawable(disabledBackground);
        }
    }

    /**
     * 请求手机验证码(获取短信验证码)
     */
    private void requestCode() {
        // The number is trimmed before it is sent.
        String mobile = mobileEdit.getText().toString().trim();
        bindPresenter.sendSmsCode(mobile, "bind");
    }
}
