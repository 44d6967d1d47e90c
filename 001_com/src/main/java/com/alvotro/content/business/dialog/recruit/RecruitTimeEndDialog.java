/*
 * Shows a bottom-anchored dialog for a recruit item with its level, name, total output and
 * picture, and lets the user recruit the same pig again after a reward video. The outer dialog is
 * built only by Builder: bindItem creates and binds it and must come before show, which does
 * nothing while the dialog field is null. On a watched video, recruitAgain posts the request; a
 * success stores the pig id, closes this dialog, posts an AppEvent and opens RecruitSuccessDialog.
 * The static isShowing flag is shared by all builders.
 */
package com.alvotro.content.business.dialog.recruit;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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

import com.alvotro.business.analytics.tracker.EventTracker;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.util.DeviceUtils;
import com.alvotro.business.app.event.AppEvent;
import com.alvotro.business.app.observer.AppObservable;
import com.alvotro.business.ApiUrls;
import com.alvotro.business.common.http.HttpCallback;
import com.alvotro.business.common.http.HttpClient;
import com.pelraria.business.common.storage.prefs.ConfigStore;
import com.alvotro.business.common.toast.ToastUtil2;
import com.alvotro.business.common.view.dialog.BaseDialog;
import com.alvotro.business.util.FormatUtil;
import com.alvotro.common.view.widget.dialog.ad.AdDialogData;
import com.alvotro.content.business.bean.RecruitItemBean;
import com.alvotro.lib.common.util.ScreenUtils;
import com.alvotro.lib.common.image.ImageLoader;
import com.alvotro.ztad.rvideo.ad.RewardVideoAd;
import com.songwo.pig.R;

import java.util.HashMap;
import java.util.Map;

public class RecruitTimeEndDialog extends BaseDialog {
    /**
     * Private, so instances come only from Builder.bindItem.
     */
    private RecruitTimeEndDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        @Bind(R.id.h0)
        ImageView iv_image;
        @Bind(R.id.sb)
        TextView tv_level;
        @Bind(R.id.r_)
        TextView tv_energy;
        @Bind(R.id.bo)
        Button bt_ok;

        private RecruitItemBean recruitItem;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        private RecruitTimeEndDialog dialog;
        private DialogInterface.OnDismissListener dismissListener;

        public Builder bindItem(RecruitItemBean recruitItem) {
            this.recruitItem = recruitItem;
            // Each call builds a fresh dialog and rebinds the views, replacing any dialog held
            // earlier.
            dialog = new RecruitTimeEndDialog(context, R.style.ju);
            View view = LayoutInflater.from(context).inflate(R.layout.cm, null);
            int height = context.getResources().getDimensionPixelSize(R.dimen.d9);
            // Width is the screen width and height a fixed dimension, and gravity BOTTOM pins the
            // window to the lower edge.
            ViewGroup.LayoutParams lps = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(context), height);
            dialog.setContentView(view, lps);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            ButterKnife.bind(this, view);
            // Any dismissal, including the one made in dismiss(), ends in onDismissed, which
            // unbinds the views and resets isShowing.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (dismissListener != null) {
                        dismissListener.onDismiss(dialog);
                    }
                    onDismissed();
                }
            });

            // A null item leaves the button unselected, and onViewClicked ignores unselected
            // clicks, so nothing can be confirmed.
            bt_ok.setSelected(recruitItem != null);

            if (recruitItem != null) {
                // Example: pig_level 3 with an empty pig_name gives "Lv.3 ". A level of 0 prints
                // only "Lv." and skips the image load below.
                tv_level.setText("Lv." + (recruitItem.pig_level == 0 ? "" :recruitItem.pig_level)+" "+ (TextUtils.isEmpty(recruitItem.pig_name) ? "" : recruitItem.pig_name));
                // The total is energy times total_time passed through FormatUtil; for example,
                // energy 5 over total_time 120 formats the product 600.
                tv_energy.setText(Html.fromHtml("累计产出：<font color='#FE7700'>" + FormatUtil.format(recruitItem.energy * recruitItem.total_time) + "福气值</font>"));
                if (recruitItem.pig_level!=0) {
                    ImageLoader.load(context, iv_image, "https://static.farmgame.example/pig/img/pig_" + recruitItem.pig_level + ".png");
                }
                // key_recruit_again holds the pig id of the last successful repeat recruit. If it
                // matches this item the button is unselected, so the same pig cannot be
                // re-recruited from here until another id is stored.
                String lastRecruitedPigId = ConfigStore.getString("key_recruit_again",null);

                if (recruitItem.pig_id!=null && recruitItem.pig_id.equals(lastRecruitedPigId)) {
                    bt_ok.setSelected(false);
                }else {
                    bt_ok.setSelected(true);
                }
            }
            return this;
        }

        @OnClick({R.id.ge, R.id.bo})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.ge:
                    dismiss();
                    break;
                case R.id.bo: {
                    // bt_ok is null after unbinding, and the null check keeps a late click from
                    // failing.
                    if (bt_ok != null && bt_ok.isSelected()) {
                        showRewardVideo("", () -> onConfirm());
                    }
                    break;
                }
            }
        }

        //点击重新开始
        private void onConfirm() {
            recruitAgain(recruitItem);
            EventTracker.track("1000316", "page", "ygyangzhuchang", "", "", "click");
        }

        private void showRewardVideo(String unit_id, RecruitSuccessDialog.SuccessCallback callback) {
            // Without an Activity context the video is not shown and the callback never runs, so
            // no request is made.
            if (context != null && context instanceof Activity) {
                RewardVideoAd rewardVideoAd = new RewardVideoAd();
                AdDialogData data = new AdDialogData();
                data.adPosition = "rewardvideozczm";
                data.callback = code -> handleRewardResult(callback, code);
                rewardVideoAd.show((Activity) context, data);
            }
        }

        /**
         * Only WATCHED runs the callback and only FAILED shows a toast; any other code is ignored.
         */
        private static void handleRewardResult(RecruitSuccessDialog.SuccessCallback callback, int code) {
            if (code == RewardVideoAd.WATCHED) {
                if (callback != null) {
                    callback.success();
                }
            } else if (code == RewardVideoAd.FAILED) {
                ToastUtil2.show("观看视频失败");
            }
        }

        public void recruitAgain(RecruitItemBean item) {
            // Sends the device token, the pig id and again=1 to RECRUIT_PIG_URL.
            Map<String, String> param = new HashMap<>();
            param.put("lt", DeviceUtils.getDeviceToken());
            param.put("pig_id", item.pig_id + "");
            param.put("again", 1 + "");
            HttpClient client = new HttpClient();
            client.request(ApiUrls.RECRUIT_PIG_URL, param, new HttpCallback<RecruitItemBean>() {
                @Override
                public void onFailure(String errorCode, String message) {
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtil2.show(message);
                    }
                }

                @Override
                public void onSuccess(RecruitItemBean m) {
                    try {
                        if (m != null) {
                            // Storing the id here is what unselects bt_ok the next time bindItem
                            // sees this pig.
                            ConfigStore.putString("key_recruit_again", item.pig_id);
                        }
                        // The dialog closes and the AppEvent is posted even when the response is
                        // null; only the follow-up dialog needs a non-null response.
                        dismiss();
                        AppEvent event = new AppEvent();
                        event.setCode(32);//招募成功
                        AppObservable.getInstance().post(event);
                        // Stops before opening a new dialog on a page that has already finished.
                        if (context != null && context instanceof BaseActivity && ((BaseActivity) context).isPageFinished()) {
                            return;
                        }
                        if (context != null && m != null) {
                            // Copies the original item's energy onto the response before it goes
                            // to RecruitSuccessDialog.
                            m.energy = item.energy;
                            new RecruitSuccessDialog.Builder(context).setRecruitItem(m).show();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }

        private void onDismissed() {
            isShowing = false;
            ButterKnife.unbind(this);
            EventTracker.track("1000316", "page", "ygyangzhuchang", "", "", "close");
        }

        public void dismiss() {
            try {
                if (dialog != null) {
                    dialog.dismiss();
                    // Clearing the field turns later dismiss or show calls into no-ops; errors
                    // during dismissal are swallowed.
                    dialog = null;
                }
            }catch (Exception e){
            }
        }

        public void show() {
            try {
                // Does nothing unless bindItem has created a dialog that has not been dismissed
                // since.
                if (dialog != null) {
                    isShowing = true;
                    dialog.show();
                    EventTracker.track("1000316", "page", "ygyangzhuchang", "", "", "show");
                }
            }catch (Exception e){
                // Resets the flag if showing the dialog throws.
                isShowing = false;
            }
        }

        /**
         * Static, so it reflects the most recent show or dismissal across all builders, not just
         * this one.
         */
        public static boolean isShowing;
    }
}
