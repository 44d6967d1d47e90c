/*
 * Builds a centered, cancelable summary card of a pig farm. Builder.create inflates and sizes the
 * layout and binds thirteen views; bindInfo fills them from a GoldInfo response and the logged-in
 * account, and showDialog displays the card. Confirm hides the background, close and confirm
 * views, then hands the content view and its size to an OnUpgradeListener before dismissing, while
 * close only dismisses. The dismiss handler unbinds the views and drops the dialog, context and
 * listener, so each Builder serves one showing.
 */
package com.alvotro.common.view.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelraria.business.app.account.manager.AccountManager;
import com.alvotro.business.common.view.dialog.BaseDialog;
import com.alvotro.business.util.FormatUtil;
import com.alvotro.content.business.bean.GoldInfo;
import com.alvotro.content.business.utils.FontSizeTagHandler;
import com.alvotro.lib.common.image.ImageLoader;
import com.alvotro.lib.common.util.DateUtils;
import com.alvotro.lib.common.util.ScreenUtils;
import com.songwo.pig.R;

/**
 * 描述:猪升级弹框
 */
public class UpgradePigDialog extends BaseDialog {


    /**
     * Private, so only Builder.create makes instances.
     */
    private UpgradePigDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    public static class Builder {
        private Context context;
        private UpgradePigDialog dialog;
        View contentView;
        @Bind(R.id.g6)
        ImageView ivBg;
        @Bind(R.id.ge)
        ImageView ivClose;
        @Bind(R.id.gq)
        ImageView ivHead;
        @Bind(R.id.gr)
        ImageView ivHeadBg;
        @Bind(R.id.i5)
        TextView ivTitle;
        @Bind(R.id.qs)
        TextView tvContent;
        @Bind(R.id.tv)
        TextView tvTips;
        @Bind(R.id.qq)
        TextView tvCoins;
        @Bind(R.id.rl)
        TextView tvFuqi;
        @Bind(R.id.qx)
        TextView tvDate;
        @Bind(R.id.ie)
        ImageView ivZhang;
        @Bind(R.id.c6)
        Button btnSure;
        @Bind(R.id.ms)
        ConstraintLayout rootLayout;

        public Builder(Context contexts) {
            this.context = contexts;
        }

        /**
         * Content size computed in create and passed to onConfirm.
         */
        int width, height;

        public Builder create() {
            this.dialog = new UpgradePigDialog(context, R.style.he);
            this.dialog.setCancelable(true);

            this.contentView = LayoutInflater.from(context).inflate(R.layout.ct, null);
            // Screen width minus margin dimension cu, so a 1080 px screen less a 120 px margin
            // gives 960 px; the height is dimension d7.
            width = ScreenUtils.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.cu);
            height = context.getResources().getDimensionPixelSize(R.dimen.d7);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
            this.dialog.setContentView(contentView, layoutParams);
            this.dialog.getWindow().setGravity(Gravity.CENTER);
            ButterKnife.bind(this, contentView);
            // Clears the listener, bindings, dialog and context on any dismissal, so bindInfo or
            // clicks after this point find null fields.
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

        /**
         * Call after create and before showDialog. It writes into the bound views, reads
         * info.getData() with its farm_info and farm_owner without null checks, and casts context
         * to Activity for image loading.
         */
        public Builder bindInfo(GoldInfo info) {
//            pig_name  猪的昵称
            String name = info.getData().getFarm_info().getPig_name();
            String nameSuffix = "";
            // An empty or null nickname adds nothing; otherwise the name is appended after a dot,
            // so level 5 with the name Ace reads LV5.Ace.
            if (TextUtils.isEmpty(name)) {
                nameSuffix = "";
            } else {
                nameSuffix = "." + name;
            }

            // Upgrades are level minus one and total coins are all plus today: level 5, all 1200
            // and today 300 show 4 upgrades and 1500 coins. The days, the upgrade count and the
            // total are wrapped in font color tags so they stand out.
            tvContent.setText(Html.fromHtml("今天是你来阳光养猪场的第<font color=\"#f2664f\">" + info.getData().getFarm_info().getDays() + "</font>天。你的福猪经过<font color=\"#f2664f\">" + (info.getData().getFarm_info().getLevel() - 1) + "</font>次升级，合计赚取<font color=\"#f2664f\">" + (info.getData().getAll() + info.getData().getToday()) + "</font>猪币。拥有最高等级福猪LV" + info.getData().getFarm_info().getLevel() + nameSuffix + "。"));
            ivTitle.setText(info.getData().getFarm_owner().getFarm_name());
            AccountManager accountManager = AccountManager.getInstance(context);
            // This greeting replaces the farm name set on the line above. size is not a standard
            // Html tag, so Html.fromHtml passes it to the FontSizeTagHandler built with 15.
            ivTitle.setText(Html.fromHtml("<font><strong><size>" + "hi，" + accountManager.getNickname() + "</size></strong></font><br>" + context.getString(R.string.et) + ":" + accountManager.getUserId(), null, new FontSizeTagHandler(15)));

            // Both loads cast context to Activity, so the Builder must have been constructed with
            // an Activity.
            ImageLoader.loadImage((Activity) context, ivHeadBg, info.getData().getFarm_owner().getFarm_img());
            ImageLoader.loadHeadImage((Activity) context, ivHead, accountManager.getAvatarUrl(), R.drawable.ic_default_head);

            // The second line is the current date in the pattern yyyy.MM.dd.
            tvDate.setText("养猪专业户" + "\n" + DateUtils.format(System.currentTimeMillis(), "yyyy.MM.dd"));
            tvFuqi.setText(FormatUtil.format(info.getData().getFarm_info().getFortune()));
            // Bonus is turned into text by concatenation, while fortune goes through FormatUtil.
            tvCoins.setText(info.getData().getFarm_info().getBonus() + "");
            return this;
        }

        @OnClick({R.id.c6, R.id.ge})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                // The three views are hidden before onConfirm so that the content view the
                // listener receives no longer shows them. dismissDialog comes afterwards so the
                // listener still gets its call before the dismiss handler clears it.
                case R.id.c6:
                    ivBg.setVisibility(View.GONE);
                    ivClose.setVisibility(View.GONE);
                    btnSure.setVisibility(View.GONE);

                    if (listener != null) {
                        listener.onConfirm(contentView, width, height);
                    }

                    dismissDialog();
                    break;
                case R.id.ge:
                    dismissDialog();
                    break;
            }
        }

        private OnDismissListener onDismissListener;

        private OnUpgradeListener listener;

        public Builder setListener(OnUpgradeListener listener) {
            this.listener = listener;
            return this;
        }

        private void releaseBindings() {
            ButterKnife.unbind(this);
        }

        /**
         * Only a showing dialog is dismissed and forgotten; otherwise the reference stays for
         * showDialog. Exceptions from dismiss are swallowed.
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

        public void showDialog() {
            try {
                // Does nothing before create, or after a dismissal has cleared dialog.
                if (dialog != null) {
                    dialog.show();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * view is the bound content view with the background, close and confirm views hidden; width
     * and height are the values computed in create.
     */
    public interface OnUpgradeListener {
        void onConfirm(View view, int width, int height);
    }

}
