/*
 * Builds a centered reward dialog that loads three images and starts an animation from R.anim.a3
 * on the rotating-arrow image. ButterKnife binds the view with id t_ to onViewClicked, which
 * records event 1000212 and then dismisses. Any dismissal reaches onDismissed, which cancels the
 * animation and releases the binding. Unlike the other builders, this one keeps its context after
 * dismissal.
 */
package com.alvotro.content.business.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvotro.business.analytics.tracker.EventTracker;
import com.alvotro.business.common.view.dialog.BaseDialog;
import com.alvotro.lib.common.util.ScreenUtils;
import com.alvotro.lib.common.image.ImageLoader;
import com.songwo.pig.R;

public class ProfitPigReceiveDialog extends BaseDialog {

    private ProfitPigReceiveDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private ProfitPigReceiveDialog dialog;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder build() {
            dialog = new ProfitPigReceiveDialog(context, R.style.he);
            View view = LayoutInflater.from(context).inflate(R.layout.cj, null);
            int dialogWidth = ScreenUtils.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.cu);
            // Height uses MATCH_PARENT, while width is the screen width minus dimension cu.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(dialogWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.setContentView(view, params);
            Window window = dialog.getWindow();
            // Guards against a null window before setting gravity.
            if (window != null) {
                window.setGravity(Gravity.CENTER);
            }
            ButterKnife.bind(this, view);

            ImageView iv_rotateArrow = view.findViewById(R.id.g3);
            ImageView iv_light = view.findViewById(R.id.g_);
            ImageView iv_coin = view.findViewById(R.id.i5);

            // All three image loads cast the Context to Activity, so a non-Activity Context throws
            // a ClassCastException.
            ImageLoader.ImageLoader((Activity) context, iv_rotateArrow, R.drawable.rl);
            ImageLoader.ImageLoader((Activity) context, iv_light, R.drawable.om);
            ImageLoader.ImageLoader((Activity) context, iv_coin, R.drawable.iw);

            // Any failure while loading or starting the animation is swallowed, and the dialog is
            // still returned. The animation field stays null only if the load itself failed.
            try {
                animation = AnimationUtils.loadAnimation(context, R.anim.a3);
                // 设置动画匀速运动
                LinearInterpolator lir = new LinearInterpolator();
                animation.setInterpolator(lir);
                iv_rotateArrow.startAnimation(animation);
            } catch (Exception e) {
            }

            // Forwards every dismissal, including cancellation, to onDismissed.
            dialog.setOnDismissListener(dialogInterface -> Builder.this.onDismissed(dialogInterface));

            return this;

        }

        private void onDismissed(DialogInterface dialogInterface) {
            releaseResources();
        }


        @OnClick(R.id.t_)
        public void onViewClicked(View v) {
            switch (v.getId()) {
                case R.id.t_:
                    // Records the event before dismissing; both steps run on every click on t_.
                    EventTracker.onEvent("1000212",
                            "page",
                            "ygyangzhuchang",
                            "",
                            "",
                            "click");
                    dismiss();
                    break;
            }
        }

        /**
         * Cancels the animation if one was started, then releases the ButterKnife binding. The
         * null check on the animation covers the case where loading it failed.
         */
        private void releaseResources() {
            if (animation != null) {
                animation.cancel();
                animation = null;
            }
            ButterKnife.unbind(this);
        }

        private Animation animation;

        /**
         * Dismisses whenever a dialog exists, without an isShowing check, and clears the field.
         * Exceptions are swallowed.
         */
        public void dismiss() {
            try {
                if (null != dialog) {
                    dialog.dismiss();
                    dialog = null;
                }

            } catch (Exception e) {
            }

        }


        /**
         * Does nothing when the dialog field is null, either before build() or after dismiss().
         */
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
