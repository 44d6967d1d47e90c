/*
 * Shows a phone-number form with a verification code field and hands the entered values to an
 * UnbindListener. Clicks from the bound views reach Builder.onViewClicked. It either checks the
 * phone and passes it to onRequestCode, checks both fields and passes them to onSubmit, or closes
 * the dialog. Each check is skipped when its field is not visible, so a hidden field never blocks
 * the flow.
 */
package com.pelraria.common.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alvotro.business.analytics.tracker.EventTracker;
import com.alvotro.business.common.toast.ToastUtil2;
import com.alvotro.business.indulge.view.StrokeTextView;
import com.alvotro.lib.common.util.NumberUtil;
import com.songwo.pig.R;

public class UnbindPhoneDialog extends Dialog {

    @Override
    public void dismiss() {
        // 隐藏软键盘
        View view = getCurrentFocus();
        // EditText is a TextView, so the keyboard is hidden whenever an input field holds focus.
        // Any other focused view, or no focus at all, goes straight to the normal dismiss.
        if (view instanceof TextView) {
            InputMethodManager imm = (InputMethodManager)
                    getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.dismiss();
    }



    protected UnbindPhoneDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private UnbindPhoneDialog dialog;


        @Bind(R.id.cw)
        EditText editPhone;
        @Bind(R.id.cv)
        EditText editIdentifyCode;
        @Bind(R.id.lh)
        TextView tvGetIdentifyCode;
        @Bind(R.id.ln)
        TextView tv_identifyCode_title;
        @Bind(R.id.mj)
        StrokeTextView tv_title;
        @Bind(R.id.m6)
        TextView tv_phone_title;
        @Bind(R.id.l9)
        TextView tv_content;
        @Bind(R.id.b5)
        Button btn_sure;

        private UnbindListener listener;

        /**
         * Dispatches by view ID; any ID other than these three does nothing.
         */
        @OnClick({R.id.lh, R.id.b5, R.id.eu})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.lh: //获取验证码
                    requestCode();
                    break;
                case R.id.b5: //确定
                    submit();
                    // The tracking event is sent after submit returns, so it is reported even when
                    // validation failed and no listener call happened.
                    EventTracker.report("1000003","actclick","ygyangzhuchang","","","click");
                    break;
                case R.id.eu:
                    close();
                    break;
            }
        }

        private void submit() {
            String phone = editPhone.getText().toString();
            String indentifyCode = editIdentifyCode.getText().toString();

            // A hidden phone field passes even when empty, so the listener can receive an empty
            // phone string.
            if (editPhone.getVisibility() == View.VISIBLE && !NumberUtil.isPhoneNumber(phone)) {
                ToastUtil2.show("请输入正确的手机号");
                return;
            }

            if (editIdentifyCode.getVisibility() == View.VISIBLE && TextUtils.isEmpty(indentifyCode)) {
                ToastUtil2.show("请输入验证码");
                return;
            }

            if (listener != null) {
                listener.onSubmit(phone, indentifyCode);
            }
        }

        private void requestCode() {
            String phone = editPhone.getText().toString();
            if (editPhone.getVisibility() == View.VISIBLE && !NumberUtil.isPhoneNumber(phone)) {
                ToastUtil2.show("请输入正确的手机号");
                return;
            }
            // With no listener set, a phone that passes the check triggers nothing.
            if (listener != null) {
                listener.onRequestCode(editPhone.getText().toString());
            }
        }

        public void close() {
            try {
                // Clearing dialog and listener after dismiss makes a second close call do nothing
                // and stops later clicks from reaching the old listener. If dismiss throws, the
                // exception is ignored and both fields keep their values.
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                    listener = null;
                }
            } catch (Exception e) {

            }
        }






    }


    public interface UnbindListener {
        void onSubmit(String phone, String identifyCode);

        void onRequestCode(String phone);
    }

}
