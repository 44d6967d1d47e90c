/*
 * Builds a centred, cancelable dialog with a title, HTML content, an image and two tappable views:
 * one closes it, and the other closes it and then calls a click listener. create() must run first,
 * because it makes the dialog and binds the views that setTitle, setContent and the image setters
 * write to; show() then displays it. On dismissal the builder drops its dialog, context and
 * listeners, so one builder serves a single showing.
 */
package com.alvotro.common.view.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvotro.business.common.view.dialog.BaseDialog;
import com.alvotro.lib.common.image.ImageLoader;
import com.alvotro.lib.common.util.ScreenUtils;
import com.songwo.pig.R;

public class ResultDialog extends BaseDialog {

    private ResultDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private Context context;
        private ResultDialog dialog;
        @Bind(R.id.i5)
        TextView tvTitle;
        @Bind(R.id.tx)
        TextView tvTitle1;
        @Bind(R.id.g5)
        ImageView iv_baoxiang;


        private DialogInterface.OnDismissListener dismissListener;
        private DialogInterface.OnClickListener clickListener;

        public Builder(Context context){
            this.context = context;
        }

        /**
         * Makes the dialog, inflates and binds the layout, and installs the dismiss cleanup. Call
         * this before any setter or show(), since the bound views and the dialog are null until it
         * runs.
         */
        public Builder create() {
            dialog = new ResultDialog(context, R.style.he);
            dialog.setCancelable(true);
            View view = LayoutInflater.from(context).inflate(R.layout.bz, null);
            // Width is the screen width less a fixed margin dimension, so a 1080 px screen with a
            // 96 px margin gives 984 px. Height is a fixed dimension.
            int width = ScreenUtils.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.cu);
            int height = context.getResources().getDimensionPixelSize(R.dimen.d4);
            dialog.setContentView(view, new ViewGroup.LayoutParams(width, height));
            dialog.getWindow().setGravity(Gravity.CENTER);
            ButterKnife.bind(this, view);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // The caller's dismiss listener runs once and is then cleared. Unbinding and
                    // dropping the context and clickListener leave the builder unusable until
                    // create() runs again.
                    if (dismissListener != null){
                        dismissListener.onDismiss(dialogInterface);
                        dismissListener = null;
                    }
                    unbind();
                    dialog = null;
                    context = null;
                    clickListener = null;
                }
            });
            return this;
        }

        public Builder setTitle(String title){
            tvTitle.setText(title);
            return this;
        }

        /**
         * The string is parsed as HTML, so any markup in it is rendered as styled text rather than
         * shown literally.
         */
        public Builder setContent(String s){
            tvTitle1.setText(Html.fromHtml(s));
            return this;
        }

        public Builder setImageUrl(String url){
            ImageLoader.loadUrl(context,iv_baoxiang,url);
            return this;
        }

        public Builder setImageResource(int res) {
            ImageLoader.loadResource(context,iv_baoxiang,res);
            return this;
        }


        public Builder setOnDismissListener(DialogInterface.OnDismissListener dismissListener){
            this.dismissListener = dismissListener;
            return this;
        }

        public Builder setOnClickListener(DialogInterface.OnClickListener clickListener){
            this.clickListener = clickListener;
            return this;
        }

        private void unbind() {
            ButterKnife.unbind(this);
        }

        @OnClick({R.id.ge, R.id.c6})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.ge:
                    dismiss();
                    break;

                case R.id.c6:
                    // dismiss() nulls the dialog field, so the instance is captured first; this
                    // way the listener receives a non-null dialog, with 0 as the which argument.
                    ResultDialog shownDialog = dialog;
                    dismiss();
                    if (clickListener != null) {
                        clickListener.onClick(shownDialog, 0);
                    }
                    break;
            }
        }

        /**
         * Dismisses only a dialog that is currently showing, and any exception from dismissing is
         * swallowed. Nulling the field turns later show() and dismiss() calls into no-ops.
         */
        public void dismiss(){
            try {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
            } catch (Exception e) {
            }
        }

        public void show() {
            try {
                if (dialog != null) {
                    dialog.show();
                }
            } catch (Exception e) {}
        }
    }
}
