/*
 * Builds a centered dialog with a fixed size from a TempPigInfo. It shows a formatted time and an
 * HTML tip built from the bonus value and the duration. ButterKnife fills the two text views and
 * routes clicks on two views to onViewClicked. Each click records event 1000236 with info.mode and
 * dismisses. Any dismissal releases the binding through the dismiss listener.
 */
package com.alvotro.content.business.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvotro.business.analytics.tracker.EventTracker;
import com.alvotro.business.common.view.dialog.BaseDialog;
import com.alvotro.business.util.FormatUtil;
import com.alvotro.content.business.bean.TempPigInfo;
import com.alvotro.lib.common.util.DateUtils;
import com.alvotro.lib.common.util.ScreenUtils;
import com.songwo.pig.R;

/**
 * 临时分红猪
 */
public class TempPigDialog extends BaseDialog {
    private TempPigDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private TempPigDialog dialog;
        private Context       context;
        private TempPigInfo info;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder build(TempPigInfo info) {
            // Kept so onViewClicked can read info.mode later; a null info throws at the first
            // field read below.
            this.info = info;
            dialog = new TempPigDialog(context, R.style.he);
            @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.cr, null);
            // Width is the screen width minus dimension cu; height is the fixed dimension d8.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.cu),
                    context.getResources().getDimensionPixelSize(R.dimen.d8));
            dialog.setContentView(view, params);
            dialog.getWindow().setGravity(Gravity.CENTER);
            // Must run before tv_time and tv_tips are used below, because both are null until
            // bound.
            ButterKnife.bind(this, view);
            tv_time.setText(DateUtils.formatTime(info.tmptime));
            // The bonus is widened to double so the division below keeps its fraction.
            double value = info.tmpbonus;
            // Scales the bonus down by 10000 before formatting; for example, 12345 becomes 1.2345,
            // which is then formatted to two decimal places.
            value = value/10000;
            // HTML markup: the first line is colored and bold, and the countdown notice follows
            // after a <br>.
            String content = "<font color='#F44528'><strong>恭喜获得价值"+ FormatUtil.formatDecimal(value,2) +"元的"+ DateUtils.formatDuration(info.tmptime) +"分红猪</strong></font><br>倒计时结束后发放奖励";

            // Html.fromHtml turns the markup into styled text for the TextView.
            tv_tips.setText(Html.fromHtml(content));
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    unbindViews();
                }
            });
            return this;
        }

        /**
         * Package-private so the binder in the same package can assign these fields and null them
         * again.
         */
        @Bind(R.id.tv)
        TextView tv_tips;
        @Bind(R.id.tu)
        TextView tv_time;

        /**
         * Both ids record event 1000236 with info.mode as the fourth argument: ge records "close"
         * and c6 records "click".
         */
        @OnClick({R.id.ge, R.id.c6})
        public void onViewClicked(View v) {
            switch (v.getId()) {
                case R.id.ge:
                    EventTracker.onEvent("1000236",
                            "page",
                            "ygyangzhuchang",
                            "",
                            String.valueOf(info.mode),
                            "close");
                    dismiss();
                    break;
                case R.id.c6:
                    EventTracker.onEvent("1000236",
                            "page",
                            "ygyangzhuchang",
                            "",
                            String.valueOf(info.mode),
                            "click");
                    dismiss();
                    break;
            }
        }

        private void unbindViews() {
            ButterKnife.unbind(this);
        }

        /**
         * Dismisses whenever a dialog exists, without an isShowing check, clears the field, and
         * swallows exceptions.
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
