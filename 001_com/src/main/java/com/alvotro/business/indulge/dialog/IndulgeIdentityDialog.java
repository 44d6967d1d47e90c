/*
 * Shows a non-cancelable real-name check dialog that collects a name and ID number and sends them
 * to the anti-addiction SDK. The nested Builder inflates the layout, wires the close and confirm
 * buttons and holds the dialog instance. Callers call build(), may call setOnDismissListener(),
 * then call showDialog(). On confirm, the input is checked locally and a loading indicator is
 * shown on the current BaseActivity. The SDK callback hides it, stores the returned message in
 * IndulgeManager and, on an in-progress or success status, notifies the caller's listener and
 * closes the dialog.
 */
package com.alvotro.business.indulge.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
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

import com.alvotro.business.R;
import com.pelraria.business.app.base.BaseActivity;
import com.alvotro.business.app.lifecycle.ActivityChecker;
import com.alvotro.business.common.toast.ToastUtil2;
import com.alvotro.business.common.view.dialog.BaseDialog;
import com.alvotro.business.indulge.IdCardValidator;
import com.alvotro.business.indulge.IndulgeManager;
import com.alvotro.business.indulge.task.IndulgeCheckTask;
import com.alvotro.business.indulge.view.NameInputWatcher;
import com.alvotro.business.indulge.view.StrokeTextView;
import com.alvotro.business.analytics.tracker.EventTracker;
import com.pelraria.business.common.storage.prefs.ConfigStore;
import com.alvotro.lib.common.util.ScreenUtils;
import com.xm.xmantiaddiction.XMAntiAddictionManager;
import com.xm.xmantiaddiction.bean.AntiAddictionMsg;
import com.xm.xmantiaddiction.interfaces.IRealNameAuthenticationCallback;

public class IndulgeIdentityDialog extends BaseDialog {

    private IndulgeIdentityDialog(final Context context, final int themeResId) {
        super(context, themeResId);
    }

    /**
     * Hides the soft keyboard before closing when focus is on a TextView, which includes both
     * EditText inputs, so the keyboard does not stay up over the screen underneath.
     */
    @Override
    public void dismiss() {
        View view = getCurrentFocus();
        if (view instanceof TextView) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.dismiss();
    }

    /**
     * Builds and owns one dialog. dismissDialog() nulls the dialog, so a Builder cannot show again
     * after closing unless build() is called again.
     */
    public static class Builder {
        private StrokeTextView titleText;
        EditText nameEdit;
        EditText identifyCodeEdit;
        private View closeView;
        Button sureButton;
        TextView contentText;
        private Context context;
        private IndulgeIdentityDialog dialog;
        private IndulgeCheckTask checkTask;
        private CountDownTimer countDownTimer;
        /**
         * Caller callback, run by hand from the close button and the success path rather than by
         * the dialog's own dismiss event. It is cleared after its first call, so it fires at most
         * once.
         */
        private DialogInterface.OnDismissListener dismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Must run before showDialog(). Without it the dialog is null and showDialog() silently
         * does nothing.
         */
        public Builder build() {
            dialog = new IndulgeIdentityDialog(context, R.style.InputDialog);

            LayoutInflater inflater = LayoutInflater.from(context);

            // The back key and outside taps cannot close the dialog; only the close view or a
            // successful check can.
            dialog.setCancelable(false);
            View layout = inflater.inflate(R.layout.dialog_indulge_identity_layout, null);
            identifyCodeEdit = layout.findViewById(R.id.edit_identifyCode);
            nameEdit = layout.findViewById(R.id.edit_name);
            sureButton = layout.findViewById(R.id.btn_sure);
            titleText = layout.findViewById(R.id.tv_title);
            closeView = layout.findViewById(R.id.iv_close);
            contentText = layout.findViewById(R.id.tv_content);

            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // Notify the caller before dismissing, then drop the listener so a later
                    // success callback cannot fire it a second time.
                    if (dismissListener != null) {
                        dismissListener.onDismiss(dialog);
                        dismissListener = null;
                    }
                    EventTracker.track("1000139", "page", "ygyangzhuchang", "", "", "close");
                    dismissDialog();
                }
            });

            closeView.setVisibility(View.VISIBLE);

            titleText.setShaderColor(Color.WHITE);

            // Width is the screen width minus the dp_30 dimension. For example, a 1080 px screen
            // where that dimension resolves to 90 px gives a 990 px wide dialog, and height
            // follows the content.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.dp_30), ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setContentView(layout, layoutParams);
            dialog.getWindow().setGravity(Gravity.CENTER);

            // This internal listener only stops the countdown timer. The caller's listener is
            // separate and is not called here.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    cancelTimer();
                }
            });

            sureButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String name = nameEdit.getText().toString();
                    // Only a zero-length name is rejected here. Any other text, including spaces,
                    // moves on to the ID check.
                    if (TextUtils.isEmpty(name)) {
                        ToastUtil2.show("请输入真实姓名");
                        return;
                    }
                    String identifyCode = identifyCodeEdit.getText().toString();
                    // An invalid ID number stops the flow with a toast before any loading
                    // indicator appears or any SDK call is made.
                    if (!IdCardValidator.isValid(identifyCode)) {
                        ToastUtil2.show("验证失败，请输入有效身份证信息");
                        return;
                    }
                    if (checkTask == null) {
                        checkTask = new IndulgeCheckTask();
                    }

                    // The loading indicator is tied to whatever activity is current, so it only
                    // appears when that activity is a BaseActivity.
                    Activity activity = ActivityChecker.getCurrentActivity();
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).showLoading();
                    }

                    // The result arrives asynchronously, so both callbacks look up the current
                    // activity again instead of reusing the one captured above.
                    XMAntiAddictionManager.getInstance().realNameAuthentication(name, identifyCode, new IRealNameAuthenticationCallback() {
                        @Override
                        public void onSuccess(AntiAddictionMsg msg) {
                            Activity activity = ActivityChecker.getCurrentActivity();
                            if (activity instanceof BaseActivity) {
                                ((BaseActivity) activity).hideLoading();
                            }

                            // Ignore the result when the activity is gone or finishing. The
                            // isDestroyed() check is guarded because that method exists only from
                            // API 17.
                            if (activity == null || activity.isFinishing() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                                return;
                            }
                            // The message is stored before status handling, so IndulgeManager
                            // holds the latest result even when the check failed.
                            IndulgeManager.getInstance().setAntiAddictionMsg(msg);

                            // 2：认证中；3、4：认证成功；1、5：认证失败
                            if ("2".equals(msg.getStatus()) || "3".equals(msg.getStatus()) || "4".equals(msg.getStatus())) {
                                // Status 2 shows the in-progress text and 3 or 4 the success text.
                                // In every one of these cases the dialog then closes.
                                ToastUtil2.show("2".equals(msg.getStatus()) ? "身份认证中" : "身份认证成功");
                                if (dismissListener != null) {
                                    dismissListener.onDismiss(dialog);
                                    dismissListener = null;
                                }
                                dismissDialog();
                                EventTracker.track("1000139", "page", "ygyangzhuchang", "", "", "click");
                            } else if ("1".equals(msg.getStatus()) || "5".equals(msg.getStatus())) {
                                // A failed status keeps the dialog open for another try. A status
                                // outside 1 to 5 changes nothing on screen.
                                ToastUtil2.show("认证失败");
                            }
                        }

                        // On an SDK error the indicator is hidden regardless of activity state,
                        // and the dialog stays open with a failure toast.
                        @Override
                        public void onError() {
                            Activity activity = ActivityChecker.getCurrentActivity();
                            if (activity instanceof BaseActivity) {
                                ((BaseActivity) activity).hideLoading();
                            }
                            ToastUtil2.show("认证失败");
                        }
                    });
                }
            });

            // Watches the name field as the user types.
            nameEdit.addTextChangedListener(new NameInputWatcher(nameEdit));

            // A stored config flag, defaulting to false, picks which of two intro wordings is
            // shown.
            if (ConfigStore.getBoolean("polling_verify_code_onff", false)) {
                contentText.setText("为了使大家更好的生活和体验，配合国家颁布通知工作:");

            } else {
                contentText.setText("为了使大家更好的生活和游戏，配合国家颁布通知工作:");

            }

            return this;
        }

        /**
         * Cancels and drops the timer if one is set. It is safe to call repeatedly.
         */
        private void cancelTimer() {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        }

        /**
         * Nulls the dialog after dismissing, so repeat calls are no-ops. Any exception from
         * dismiss is swallowed.
         */
        public void dismissDialog() {
            try {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            } catch (Exception e) {
            }
        }

        /**
         * Chainable. It only takes effect through the close and success paths in build().
         */
        public Builder setOnDismissListener(final DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        /**
         * Shows the dialog only if build() has run and dismissDialog() has not cleared it.
         * Exceptions from show are swallowed.
         */
        public void showDialog() {
            try {
                if (dialog != null) {
                    dialog.show();
                }
            } catch (Exception e) {
            }
        }
    }
}
