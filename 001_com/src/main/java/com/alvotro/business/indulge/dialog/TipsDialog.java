/*
 * Builds a non-cancelable notice dialog with an outlined title, HTML body text, a confirm button
 * and a close view. Callers call createDialog() first, because every setter touches views it
 * inflates, then chain setters and call showDialog(). The confirm button only forwards to the
 * positive listener, while the close view can log the account out, calls the negative listener and
 * dismisses. When the dialog is dismissed, the Builder runs the caller's dismiss listener once and
 * drops its dialog, context and positive listener.
 */
package com.alvotro.business.indulge.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alvotro.business.R;
import com.alvotro.business.AppContext;
import com.pelraria.business.app.account.manager.AccountManager;
import com.alvotro.business.common.view.dialog.BaseDialog;
import com.alvotro.business.indulge.HtmlTagHandler;
import com.alvotro.business.indulge.view.StrokeTextView;
import com.alvotro.lib.common.util.ScreenUtils;

public class TipsDialog extends BaseDialog {

    private TipsDialog(final Context context, final int themeResId) {
        super(context, themeResId);
    }

    /**
     * Each Builder holds a single dialog. After dismissal its references are cleared, so a new
     * createDialog() is needed to show it again.
     */
    public static class Builder {
        private Context context;
        private TipsDialog dialog;
        private View closeView;
        private TextView contentText;
        private Button sureButton;
        private DialogInterface.OnDismissListener dismissListener;
        private DialogInterface.OnClickListener negativeListener, positiveListener;
        private ScrollView scrollView;

        StrokeTextView titleText;


        public Builder(Context context) {
            this.context = context;
        }

        /**
         * When clearAccount is true, closing the dialog logs the current account out before the
         * negative listener runs.
         */
        public Builder createDialog(final boolean clearAccount) {
            dialog = new TipsDialog(context, R.style.WeslyDialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.dialog_indulge_tips, null);
            scrollView = layout.findViewById(R.id.sv_content);
            closeView = layout.findViewById(R.id.iv_close);
            titleText = layout.findViewById(R.id.tv_title);
            titleText.setShaderColor(Color.WHITE);
            contentText = layout.findViewById(R.id.iv_content);

            sureButton = layout.findViewById(R.id.btn_sure);
            // Confirm does not dismiss the dialog. The positive listener must close it if needed,
            // and with no listener the tap does nothing.
            sureButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if (positiveListener != null) {
                        positiveListener.onClick(dialog, 0);
                    }
                }
            });

            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // Logout uses the application context rather than the builder's context, which
                    // is nulled on dismiss.
                    if (clearAccount) {
                        AccountManager.getInstance(AppContext.getContext()).logout();
                    }

                    if (negativeListener != null) {
                        negativeListener.onClick(dialog, 0);
                    }
                    // Dismissal here triggers the dialog's own dismiss handler below, which runs
                    // the caller's dismiss listener.
                    dismissDialog();
                }
            });
            // Width is the screen width minus the dp_20 dimension, so this dialog sits a little
            // wider than the identity dialog's dp_30 margin.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.dp_20), ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setContentView(layout, layoutParams);
            dialog.getWindow().setGravity(Gravity.CENTER);

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(final DialogInterface dialog) {
                    // The parameter named dialog shadows the Builder field, which is why the field
                    // is reached through Builder.this below.
                    if (dismissListener != null) {
                        dismissListener.onDismiss(dialog);
                        dismissListener = null;
                    }
                    onDismissed();
                    // Clearing context means setScrollViewHeight() and other context reads only
                    // work before dismissal.
                    Builder.this.dialog = null;
                    Builder.this.context = null;
                    positiveListener = null;
                }
            });

            return this;
        }

        /**
         * Fixes the scroll area to the dp_320 dimension so long content scrolls instead of growing
         * the dialog. It needs createDialog() to have run and the dialog not yet dismissed.
         */
        public Builder setScrollViewHeight() {
            ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
            layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.dp_320);
            scrollView.setLayoutParams(layoutParams);
            return this;
        }


        public Builder setTitle(final String title) {
            titleText.setText(title);
            return this;
        }

        public Builder setSureText(final String sureText) {
            sureButton.setText(sureText);
            return this;
        }

        private void onDismissed() {

        }

        /**
         * Parses content as HTML. Tags that Html does not handle itself go to an HtmlTagHandler
         * built with the given style.
         */
        public Builder setContent(final String content, final int style) {

            contentText.setText(Html.fromHtml(content, null, new HtmlTagHandler(style)));
            return this;
        }

        public Builder setContentClickListener(final View.OnClickListener onClickListener) {
            contentText.setOnClickListener(onClickListener);
            return this;
        }

        public Builder setOnDismissListener(final DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public Builder setNegativeListener(final DialogInterface.OnClickListener negativeListener) {
            this.negativeListener = negativeListener;
            return this;
        }

        public Builder setPositiveListener(final DialogInterface.OnClickListener positiveListener) {
            this.positiveListener = positiveListener;
            return this;
        }

        /**
         * Only acts while the dialog is visible. A hidden but non-null dialog is left as is, and
         * exceptions are swallowed.
         */
        public void dismissDialog() {
            try {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
            } catch (Exception e) {
            }
        }

        /**
         * Returns false before createDialog(), after dismissal, or if the check throws.
         */
        public boolean isShowing() {
            try {
                if (dialog != null) {
                    return dialog.isShowing();
                }
            } catch (Exception e) {
            }
            return false;
        }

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
