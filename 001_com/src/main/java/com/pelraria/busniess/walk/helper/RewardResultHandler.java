package com.pelraria.busniess.walk.helper;

import android.app.Activity;

import com.alvotro.business.common.toast.ToastUtil2;
import com.alvotro.common.view.widget.dialog.ad.AdDialogData;
import com.alvotro.ztad.rvideo.ad.RewardVideoAd;
import com.pelraria.busniess.walk.view.bean.BubbleData;

/**
 * Tells the user what a luck bubble gave: adth < 0 is a failed request, 0 the reward alone, and
 * above 0 the reward with a reward video after it.
 */
public class RewardResultHandler {

    public static void handle(Activity activity, int adth, BubbleData data) {
        if (adth < 0 || data == null) {
            ToastUtil2.show("领取失败，请稍后再试");
            return;
        }
        ToastUtil2.show("领取成功 +" + data.getCount());
        if (adth > 0) {
            AdDialogData ad = new AdDialogData();
            ad.adPosition = "luck_bubble_" + data.getType();
            ad.rewardCoin = data.getCount();
            new RewardVideoAd().show(activity, ad);
        }
    }
}
