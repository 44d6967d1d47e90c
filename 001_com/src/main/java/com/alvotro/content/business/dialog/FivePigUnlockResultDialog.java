/*
 * Builds a centered, cancelable, dimmed result dialog with three images, a text line carrying a
 * percentage, and a button. An animation loaded from R.anim.a3 runs on the main image. The
 * animation is kept in a field so the dismiss listener can cancel it. That listener also releases
 * the dialog and context, so each builder serves one dialog. Callers use build(persent), then
 * setButtonClickListener, then show; setButtonClickListener throws a NullPointerException if
 * called before build().
 */
package com.alvotro.content.business.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvotro.business.common.view.dialog.BaseDialog;
import com.alvotro.lib.common.util.ScreenUtils;
import com.alvotro.lib.common.image.ImageLoader;
import com.songwo.pig.R;

import static android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND;

/**
 * 解锁全球分红猪结果
 */
public class FivePigUnlockResultDialog extends BaseDialog {
    private FivePigUnlockResultDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private FivePigUnlockResultDialog dialog;
        private ImageView imageView;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }
        @SuppressLint("SetTextI18n")
        public Builder build(double persent) {
            dialog = new FivePigUnlockResultDialog(context, R.style.he);
            dialog.setCancelable(true);
            @SuppressLint("InflateParams")
            View view = LayoutInflater.from(context).inflate(R.layout.bv, null);
             // Stored in a field because setButtonClickListener attaches the listener to this
             // button later.
             button = view.findViewById(R.id.c6);
            imageView = view.findViewById(R.id.hj);
            glowImageView = view.findViewById(R.id.hi);
            coinImageView = view.findViewById(R.id.i_);
            // All three image loads cast the Context to Activity, so a non-Activity Context throws
            // a ClassCastException here.
            ImageLoader.ImageLoader((Activity)context,imageView,R.drawable.ln);
            ImageLoader.ImageLoader((Activity)context,glowImageView,R.drawable.om);
            ImageLoader.ImageLoader((Activity)context,coinImageView,R.drawable.lo);
            tv = view.findViewById(R.id.tv);
            tv.setText("解锁全球分红猪，我的分红猪进度+"+persent+"%");
            // Width is the screen width minus the dp_40 dimension; height wraps the content.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(context) - context.getResources().getDimensionPixelSize(com.alvotro.lib.R.dimen.dp_40), ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setContentView(view, params);
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.dimAmount = 0.8f;
            dialogWindow.setAttributes(lp);
            dialogWindow.addFlags(FLAG_DIM_BEHIND);
            dialogWindow.setGravity(Gravity.CENTER);
            // Cancels the running animation before releasing the references, so the image view
            // stops animating once the dialog is gone.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (dismissListener != null) {
                        dismissListener.onDismiss(dialog);
                        dismissListener = null;
                    }
                    if (animation != null) {
                        animation.cancel();
                        animation = null;
                    }
                    Builder.this.dialog = null;
                    Builder.this.context = null;
                }
            });

            // Any failure while loading or starting the animation is swallowed. The dialog is
            // still returned, just without motion.
            try {
                animation = AnimationUtils.loadAnimation(context, R.anim.a3);
                // 使用ImageView显示动画
                LinearInterpolator lir = new LinearInterpolator();//设置动画匀速运动
                animation.setInterpolator(lir);
                imageView.startAnimation(animation);
            } catch (Exception e) {
            }
            return this;
        }

        private DialogInterface.OnDismissListener dismissListener;
        private Button button;

        public Builder setButtonClickListener(View.OnClickListener listener) {
            button.setOnClickListener(listener);
            return this;
        }

        /**
         * Acts only while the dialog is showing; exceptions are swallowed.
         */
        public void dismiss() {
            try {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
            } catch (Exception ignored) {
            }
        }

        /**
         * Does nothing when build() has not run or the dialog was already dismissed.
         */
        public void show() {

            try {
                if (null != dialog) {
                    dialog.show();
                }

            } catch (Exception e) {
            }
        }
        /**
         * Set in build() and cleared by the dismiss listener; it can be null if loading the
         * animation failed.
         */
        private Animation animation;
        private TextView tv;
        private ImageView glowImageView;
        private ImageView coinImageView;

    }
}
