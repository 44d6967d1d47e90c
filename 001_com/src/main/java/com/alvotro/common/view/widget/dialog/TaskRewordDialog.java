/*
 * Shows a centered, cancelable dialog that displays a number with two buttons. Builder.create
 * inflates and sizes the layout and records its width and height, and setNumber fills in the
 * number. Either button reports to an OnRewardListener with a boolean telling which one was
 * pressed, plus the recorded size, and then dismisses. The dismiss handler unbinds the views and
 * drops the dialog, context and listener, so each Builder serves one showing.
 */
package com.alvotro.common.view.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvotro.business.common.view.dialog.BaseDialog;
import com.alvotro.lib.common.util.ScreenUtils;
import com.songwo.pig.R;

public class TaskRewordDialog extends BaseDialog {


    private TaskRewordDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    public static class Builder {

        private Context context;
        private TaskRewordDialog dialog;
        @Bind(R.id.su)
        TextView tv_numb;

        public Builder(Context contexts) {
            this.context = contexts;
        }

        View contentView;
        /**
         * Set in create and passed unchanged to onReward.
         */
        int width, height;

        public Builder create() {
            this.dialog = new TaskRewordDialog(context, R.style.he);
            this.dialog.setCancelable(true);

            this.contentView = LayoutInflater.from(context).inflate(R.layout.cp, null);
            // Screen width minus a margin dimension: a 1080 px screen with a 120 px dimension
            // gives 960 px.
            width = ScreenUtils.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.cu);
            height = context.getResources().getDimensionPixelSize(R.dimen.d0);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
            this.dialog.setContentView(contentView, layoutParams);
            this.dialog.getWindow().setGravity(Gravity.CENTER);
            ButterKnife.bind(this, contentView);

            // After this runs, the Builder holds no dialog, context or listener, so it cannot
            // report clicks again.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (onDismissListener != null) {
                        onDismissListener.onDismiss(dialog);
                        onDismissListener = null;
                    }
                    releaseBindings();
                    Builder.this.dialog = null;
                    Builder.this.context = null;

                    listener = null;
                }
            });
            return this;
        }

        public Builder setNumber(int numb) {
            // Null until create binds the view and null again once dismissal unbinds it, so calls
            // outside that window do nothing.
            if (tv_numb != null) {
                tv_numb.setText(String.valueOf(numb));
            }
            return this;
        }

        /**
         * j_ reports true and jn reports false. The listener is called before dismissDialog
         * because the dismissal ends in the handler that clears listener.
         */
        @OnClick({R.id.j_, R.id.jn})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.j_:
                    if (listener != null) {
                        listener.onReward(true, width, height);
                    }
                    dismissDialog();
                    break;
                case R.id.jn:
                    if (listener != null) {
                        listener.onReward(false, width, height);
                    }
                    dismissDialog();
                    break;
            }
        }

        private OnDismissListener onDismissListener;

        private OnRewardListener listener;

        public Builder setListener(OnRewardListener listener) {
            this.listener = listener;
            return this;
        }

        private void releaseBindings() {
            ButterKnife.unbind(this);
        }

        public void dismissDialog() {
            try {
                // Only a showing dialog is dismissed and forgotten. If it is not showing, the
                // reference is kept so that showDialog can still display it.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
            } catch (Exception e) {

            }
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

    /**
     * share is true for a j_ click and false for a jn click; width and height are the values
     * computed in create.
     */
    public interface OnRewardListener {
        void onReward(boolean share, int width, int height);
    }

}
