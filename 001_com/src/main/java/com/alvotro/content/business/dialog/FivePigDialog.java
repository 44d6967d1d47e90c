/*
 * Builds a centered, cancelable, dimmed dialog that shows one image and one button, with the image
 * scaled to a fixed aspect ratio. Callers use the nested Builder: build() first, then
 * setButtonClickListener, then show. The dialog and the button exist only after build(). Before
 * that, show() does nothing and setButtonClickListener throws a NullPointerException. The dismiss
 * listener installed in build() clears the builder's dialog and context fields, so a builder
 * serves one dialog; a later build() would run with a null context.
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
import android.widget.Button;
import android.widget.ImageView;

import com.alvotro.business.common.view.dialog.BaseDialog;
import com.alvotro.lib.common.util.ScreenUtils;
import com.alvotro.lib.common.image.ImageLoader;
import com.songwo.pig.R;

import static android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND;

public class FivePigDialog extends BaseDialog {
    /**
     * Private, so instances come only from Builder.build().
     */
    private FivePigDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private FivePigDialog dialog;
        private ImageView imageView;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }
        private Button confirmButton;

        public Builder build() {
            dialog = new FivePigDialog(context, R.style.he);
            dialog.setCancelable(true);
            @SuppressLint("InflateParams")
            View view = LayoutInflater.from(context).inflate(R.layout.bu, null);
            confirmButton = view.findViewById(R.id.c7);
            imageView = view.findViewById(R.id.g6);
            // Image width and content width are both the screen width minus the dp_40 dimension.
            // For example, a 1080px screen with dp_40 at 120px gives 960px.
            int width = ScreenUtils.getScreenWidth(context) - context.getResources().getDimensionPixelSize(com.alvotro.lib.R.dimen.dp_40);
            // 按图片 330:494 的宽高比计算高度
            ViewGroup.LayoutParams imageParams = imageView.getLayoutParams();
            imageParams.width = width;
            // Multiplying before dividing keeps integer precision: 960 * 494 / 330 = 474240 / 330
            // = 1437, with the remainder truncated.
            imageParams.height = width * 494 / 330;
            imageView.setLayoutParams(imageParams);
            // The cast requires the builder's Context to be an Activity; any other Context throws
            // a ClassCastException here.
            ImageLoader.ImageLoader((Activity)context,imageView,R.drawable.iv);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setContentView(view, params);
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // A dim amount of 0.8 takes effect only with FLAG_DIM_BEHIND, which is added two lines
            // below.
            lp.dimAmount = 0.8f;
            dialogWindow.setAttributes(lp);
            dialogWindow.addFlags(FLAG_DIM_BEHIND);
            dialogWindow.setGravity(Gravity.CENTER);
            // On dismissal, an optional extra listener runs once and is then dropped. The dialog
            // and context references are then released.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (dismissListener != null) {
                        dismissListener.onDismiss(dialog);
                        dismissListener = null;
                    }
                    Builder.this.dialog = null;
                    Builder.this.context = null;
                }
            });
            return this;
        }

        private DialogInterface.OnDismissListener dismissListener;


        public Builder setButtonClickListener(View.OnClickListener listener) {
            confirmButton.setOnClickListener(listener);
            return this;
        }

        /**
         * Acts only while the dialog is showing. Any exception thrown during dismissal is
         * swallowed.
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
         * Does nothing before build() or after dismissal, because the dialog field is null in both
         * cases.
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
