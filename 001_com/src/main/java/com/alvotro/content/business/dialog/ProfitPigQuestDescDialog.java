/*
 * Builds a centered rules dialog with a fixed width and height taken from dimension resources.
 * ButterKnife routes clicks on its two views to onViewClicked. Each click dismisses the dialog and
 * records event 1000211, and the two clicks differ only in the final action argument. Closing the
 * dialog in any way releases the binding through the dismiss listener.
 */
package com.alvotro.content.business.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvotro.business.analytics.tracker.EventTracker;
import com.alvotro.business.common.view.dialog.BaseDialog;
import com.alvotro.lib.common.util.ScreenUtils;
import com.songwo.pig.R;

/**
 * 规则
 */
public class ProfitPigQuestDescDialog extends BaseDialog {

    private ProfitPigQuestDescDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private ProfitPigQuestDescDialog dialog;
        private Context                  context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder build() {
            dialog = new ProfitPigQuestDescDialog(context, R.style.he);
            @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.ch, null);
            // Width is the screen width minus dimension cu; height is the fixed dimension d4
            // rather than wrapping the content.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.cu),
                    context.getResources().getDimensionPixelSize(R.dimen.d4));
            dialog.setContentView(view, params);
            dialog.getWindow().setGravity(Gravity.CENTER);
            // Binding runs after the content view is set and searches the inflated view. Both
            // clickable ids must exist in the layout, or the bind throws.
            ButterKnife.bind(this, view);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    unbindViews();
                }
            });
            return this;
        }

        /**
         * The view with id s_ records the action "click" and the view with id ge records "close";
         * both then dismiss.
         */
        @OnClick({R.id.ge, R.id.s_})
        public void onViewClicked(View v) {
            switch (v.getId()) {
                case R.id.s_:
                    // Dismissing first is harmless here, because the tracking call does not use
                    // the dialog field that dismiss() clears.
                    dismiss();
                    EventTracker.onEvent("1000211",
                            "page",
                            "ygyangzhuchang",
                            "",
                            "",
                            "click");
                    break;
                case R.id.ge:
                    dismiss();
                    EventTracker.onEvent("1000211",
                            "page",
                            "ygyangzhuchang",
                            "",
                            "",
                            "close");
                    break;
            }
        }

        /**
         * Runs from the dismiss listener, so it also runs when the dialog is cancelled, because
         * cancelling leads to dismissal.
         */
        private void unbindViews() {
            ButterKnife.unbind(this);
        }

        /**
         * Unlike the other builders, this does not check isShowing. It dismisses whenever a dialog
         * exists and then clears the field.
         */
        public void dismiss() {
            try {
                if (null != dialog) {
                    dialog.dismiss();
                    dialog = null;
                }
            } catch (Exception ignored) {
            }
        }

        public void show() {

            try {
                if (null != dialog) {
                    dialog.show();
                }

            } catch (Exception e) {
            }
        }
    }
}
