/*
 * Shows a bottom-anchored, full-width dialog after a recruit succeeds, with the pig's level, name,
 * image and expected energy output. Everything is built in Builder.setRecruitItem: it creates the
 * dialog, inflates and sizes the layout, binds the views, sets the dismiss handling and fills in
 * the texts. So setRecruitItem must come before show, which does nothing while no dialog exists.
 * Dismissing unbinds the views, and Builder.dismiss drops its dialog reference, so a builder shows
 * one dialog at most.
 */
package com.alvotro.content.business.dialog.recruit;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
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
import com.alvotro.business.util.FormatUtil;
import com.alvotro.content.business.bean.RecruitItemBean;
import com.alvotro.lib.common.util.ScreenUtils;
import com.alvotro.lib.common.image.ImageLoader;
import com.songwo.pig.R;

import java.math.BigDecimal;

public class RecruitSuccessDialog extends BaseDialog {

    public interface SuccessCallback {
        void success();
    }

    /**
     * Private, so instances only come from Builder.setRecruitItem.
     */
    private RecruitSuccessDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;
        /**
         * Null until setRecruitItem runs, and null again after dismiss; show and dismiss both
         * check it.
         */
        private RecruitSuccessDialog dialog;
        @Bind(R.id.h0)
        ImageView iv_image;
        @Bind(R.id.sb)
        TextView tv_level;
        @Bind(R.id.r_)
        TextView tv_energy;
        private RecruitItemBean recruitItem;
        private DialogInterface.OnDismissListener dismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setRecruitItem(RecruitItemBean recruitItem) {
            this.recruitItem = recruitItem;
            // Each call creates a new dialog and replaces the reference to any earlier one.
            dialog = new RecruitSuccessDialog(context, R.style.ju);
            View view = LayoutInflater.from(context).inflate(R.layout.ck, null);
            int height = context.getResources().getDimensionPixelSize(R.dimen.d9);
            // The width is the full screen width and the height comes from a fixed dimension
            // resource.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(context), height);
            dialog.setContentView(view, params);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            // Binding has to follow the inflate, because the view fields are read right below.
            ButterKnife.bind(this, view);
            // The dismiss handler forwards to dismissListener if one is set, then unbinds the
            // views, so they must not be used after the dialog closes.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (dismissListener != null) {
                        dismissListener.onDismiss(dialog);
                    }
                    unbindViews();
                }
            });
            if (recruitItem != null) {
                tv_level.setText("Lv." + (recruitItem.pig_level == 0 ? "" : recruitItem.pig_level) + " " + (TextUtils.isEmpty(recruitItem.pig_name) ? "" : recruitItem.pig_name));
                // Expected output is energy × total_time computed with BigDecimal; for example,
                // 0.5 × 7200 gives 3600.0.
                double energyValue = BigDecimal.valueOf(recruitItem.energy).multiply(BigDecimal.valueOf(recruitItem.total_time)).doubleValue();
                tv_energy.setText(Html.fromHtml("预计产出：<font color='#FE7700'>" + FormatUtil.format(energyValue) + "福气值</font>"));
                if (recruitItem.pig_level != 0) {
                    ImageLoader.load(context, iv_image, "https://static.assets.example/pig/img/pig_" + (recruitItem.pig_level) + ".png");
                }
            }
            return this;
        }

        /*
         * 取消确认
         * */
        @OnClick({R.id.bo})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.bo:
                    // The close button goes through Builder.dismiss, so the dialog reference is
                    // also cleared.
                    dismiss();
                    break;
            }
        }

        /***
         * 解绑
         */
        private void unbindViews() {
            ButterKnife.unbind(this);
        }

        public void dismiss() {
            try {
                if (dialog != null) {
                    dialog.dismiss();
                    // Clearing the reference makes later show or dismiss calls no-ops; any
                    // exception from dismissing is swallowed.
                    dialog = null;
                }
            } catch (Exception e) {
            }
        }

        public void show() {
            try {
                // Exceptions from showing are swallowed, so a failed show leaves no visible dialog
                // and raises no error.
                if (dialog != null) {
                    dialog.show();
                }
            } catch (Exception e) {
            }
        }
    }

}
