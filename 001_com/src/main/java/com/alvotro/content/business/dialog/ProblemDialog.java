/*
 * Builds a centered, cancelable dialog with a close view, an image, and a stroked text view; no
 * dim settings are applied in this code. A click on the close view goes through Builder.dismiss().
 * The dismiss listener then clears the image and releases the dialog and context, so each builder
 * serves one dialog.
 */
package com.alvotro.content.business.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alvotro.business.common.view.dialog.BaseDialog;
import com.alvotro.business.indulge.view.StrokeTextView;
import com.alvotro.lib.common.util.ScreenUtils;
import com.songwo.pig.R;

public class ProblemDialog extends BaseDialog {
    private ProblemDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private ProblemDialog dialog;
        private ImageView imageView;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }
        private View    closeView;
        StrokeTextView strokeTextView;
        public Builder build() {
            dialog = new ProblemDialog(context, R.style.he);
            dialog.setCancelable(true);
            @SuppressLint("InflateParams")
            View view = LayoutInflater.from(context).inflate(R.layout.cg, null);
             closeView = view.findViewById(R.id.ge);
            imageView = view.findViewById(R.id.gf);
            strokeTextView = view.findViewById(R.id.tw);
            // Sets the shader color to opaque white (ARGB 0xffffffff).
            strokeTextView.setShaderColor(0xffffffff);
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Going through Builder.dismiss() applies its isShowing check and exception
                    // handling.
                    Builder.this.dismiss();
                }
            });
            // Width is the screen width minus the dp_40 dimension; height wraps the content.
            int dialogWidth = ScreenUtils.getScreenWidth(context) - context.getResources().getDimensionPixelSize(com.alvotro.lib.R.dimen.dp_40);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setContentView(view, params);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (dismissListener != null) {
                        dismissListener.onDismiss(dialog);
                        dismissListener = null;
                    }
                    // Drops the image view's drawable so it no longer holds the image after the
                    // dialog closes.
                    imageView.setImageBitmap(null);
                    Builder.this.dialog = null;
                    Builder.this.context = null;
                }
            });
            return this;
        }

        private DialogInterface.OnDismissListener dismissListener;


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
         * Does nothing when the dialog field is null, either before build() or after dismissal.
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
