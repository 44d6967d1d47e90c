/*
 * Centered dialog that collects a phone number and a verification code, either for login or for
 * binding a phone, with the title and confirm label chosen by bindPhoneMode. The caller builds it
 * with Builder, then calls setListener, create and showDialog. Taps on rn and c6 validate the
 * input and pass it to OnLoginActionListener, while the caller decides when to run startCountDown
 * and clearCode. Dismissal hides the keyboard, cancels the countdown and unbinds the views,
 * whereas hide only hides the window and keeps all of that state.
 */
package com.alvotro.common.view.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvotro.business.AppContext;
import com.alvotro.business.analytics.tracker.EventTracker;
import com.alvotro.business.common.toast.ToastUtil2;
import com.alvotro.business.common.view.dialog.BaseDialog;
import com.alvotro.lib.common.util.NumberUtil;
import com.alvotro.lib.common.util.ScreenUtils;
import com.songwo.pig.R;

public class LoginDialog extends BaseDialog{

    private LoginDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
    @Override
    public void dismiss() {

        // When a text field has focus, the soft keyboard is hidden first using that view's window
        // token. EditText is a TextView, so both input fields qualify.
        View v = getCurrentFocus();
        if (v instanceof TextView) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        super.dismiss();
    }

    public static class Builder{
        @Bind(R.id.du)
        EditText editPhone;
        @Bind(R.id.ds)
        EditText editIdentifyCode;
        @Bind(R.id.rn)
        TextView tvGetIdentifyCode;
        @Bind(R.id.i5)
        TextView iv_title;
        @Bind(R.id.c6)
        Button btn_sure;
        private Context context;
        private LoginDialog dialog;
        private OnLoginActionListener listener;
        private CountDownTimer countDownTimer;
        /**
         * Fixed at construction. It only selects the title and button labels in create.
         */
        private boolean bindPhoneMode;//绑定手机模式

        /**
         * Appended to the remaining seconds on each countdown tick, so the button shows text such
         * as 42s.
         */
        private String secondsSuffix="s";

        public Builder(Context context, boolean bindPhoneMode) {
            this.context = context;
            this.bindPhoneMode = bindPhoneMode;
        }

        public Builder setListener(OnLoginActionListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder create() {
            dialog = new LoginDialog(context, R.style.dt);
            View diagView = LayoutInflater.from(context).inflate(R.layout.c0, null);
            int sw = ScreenUtils.getScreenWidth(context);
            // The width is the screen width minus dimension cu, and the height is dimension cx.
            // For example, a 1080 px screen with cu at 120 px gives content 960 px wide.
            int offset = context.getResources().getDimensionPixelSize(R.dimen.cu);
            int w=sw-offset;
            int h=context.getResources().getDimensionPixelSize(R.dimen.cx);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(w, h);
            dialog.setContentView(diagView, params);
            dialog.getWindow().setGravity(Gravity.CENTER);
            ButterKnife.bind(this, diagView);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Runs however the dialog closes, so the timer stops and the bound fields are
                    // cleared every time.
                    cancelCountDown();
                }
            });

            if (bindPhoneMode) {
                iv_title.setText("绑定手机号");
                btn_sure.setText("确认绑定");
            } else {
                iv_title.setText("登录");
                btn_sure.setText("确定");
            }

            return this;
        }

        @OnClick({R.id.ge, R.id.rn,R.id.c6})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.ge:
                    dismissDialog();
                    break;
                case R.id.rn:
                    requestCode();
                    break;
                case R.id.c6:
                    submit();
                    // The tracking event is sent on every tap of c6, including taps where submit
                    // stopped at validation.
                    EventTracker.track("1000003", "actclick", "ygyangzhuchang", "", "", "click");
                    break;
            }
        }

        private void submit(){
            String phone = editPhone.getText().toString();
            String identifyCode = editIdentifyCode.getText().toString();
            // The phone is checked before the code, so a bad phone hides a missing code. The
            // listener is called only when both checks pass.
            if (!NumberUtil.isPhoneNumber(phone)){
                ToastUtil2.show("请输入正确的手机号");
                return;
            }
            if (TextUtils.isEmpty(identifyCode)) {
                ToastUtil2.show("请输入验证码");
                return;
            }
            if (listener!=null){
                listener.onSubmit(phone,identifyCode);
            }
        }

        private void requestCode(){
            String phone = editPhone.getText().toString();
            if (!NumberUtil.isPhoneNumber(phone)){
                ToastUtil2.show("请输入正确的手机号");
                return;
            }
            // Moves focus to the code field before asking the listener to send a code. requestCode
            // does not start the countdown itself.
            editIdentifyCode.requestFocus();
            if (listener!=null){
                listener.onGetCode(editPhone.getText().toString());
            }
        }


        public void startCountDown() {
            // Cancels any timer that is still running, so a repeated call restarts the 60-second
            // count instead of running two timers.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates, so 59,400 ms left shows 59s. The button stays
                    // disabled on every tick.
                    long secondsLeft = millisUntilFinished / 1000;
                    // The field may already be null if the dialog was dismissed and unbound while
                    // the timer was running.
                    if (tvGetIdentifyCode != null) {
                        tvGetIdentifyCode.setText(secondsLeft + secondsSuffix);
                        tvGetIdentifyCode.setEnabled(false);

                    }

                }

                @Override
                public void onFinish() {
                    if (tvGetIdentifyCode != null) {
                        // After 60 seconds the label is restored from string e3 and the button can
                        // be tapped again.
                        tvGetIdentifyCode.setText(AppContext.getContext().getString(R.string.e3));
                        tvGetIdentifyCode.setEnabled(true);

                    }

                }
            };

            countDownTimer.start();

        }



        /**
         * Also unbinds the views, so tvGetIdentifyCode and the other bound fields are null
         * afterwards.
         */
        private void cancelCountDown() {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            ButterKnife.unbind(this);
        }

        public void dismissDialog() {
            try {
                if (dialog != null) {
                    // The listener is dropped as well. dialog is set to null only after dismiss
                    // returns, so repeated calls do nothing, and exceptions from dismiss are
                    // swallowed.
                    dialog.dismiss();
                    dialog = null;
                    listener=null;
                }
            } catch (Exception ignored) {
            }
        }

        public void showDialog() {
            try {
                if (dialog != null) {
                    dialog.show();
                }
            } catch (Exception ignored) {
            }
        }

        /** Hides the dialog and keeps it for a later show. */
        public void hide() {
            // The dismiss listener does not run here, so the countdown keeps going and showDialog
            // can reopen the same dialog.
            if (dialog != null) {
                dialog.hide();
            }
        }

        public void clearCode() {
            // Checked because unbinding after dismissal sets this field to null.
            if(editIdentifyCode!=null){
                editIdentifyCode.setText("");
            }
        }

    }

    public interface OnLoginActionListener{
        /**
         * Called only after the phone passes NumberUtil.isPhoneNumber.
         */
        void onGetCode(String phone);
        /**
         * Called only when the phone is valid and the code field is non-empty. The code is not
         * checked any further.
         */
        void onSubmit(String phone,String identifyCode);

    }

}
