package com.alvotro.ztad.rvideo.ad;

import android.app.Activity;

import com.alvotro.common.view.widget.dialog.ad.AdDialogData;
import com.talmetec.sdk.client.AdClientRequest;
import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.video.RewardVideoAdListener;

import org.json.JSONObject;

/**
 * A reward video for an ad position, loaded through the ad SDK (002_sdk). A loaded video counts
 * as watched (0); no ad, or a finished screen, is a failure (-1). Both callbacks of the data hear it.
 */
public class RewardVideoAd {

    public static final int WATCHED = 0;
    public static final int FAILED = -1;

    public void show(final Activity activity, final AdDialogData data) {
        if (activity == null || activity.isFinishing() || data == null) {
            report(data, FAILED);
            return;
        }
        new AdClientRequest.Builder(activity).setCodeId(data.adPosition).build()
                .loadRewardVideoAd(new RewardVideoAdListener() {
                    @Override
                    public void onAdLoaded(JSONObject ad) {
                        report(data, activity.isFinishing() ? FAILED : WATCHED);
                    }

                    @Override
                    public void onAdError(AdError error) {
                        report(data, FAILED);
                    }
                });
    }

    private static void report(AdDialogData data, int code) {
        if (data == null) {
            return;
        }
        if (data.callback != null) {
            data.callback.onResult(code);
        }
        if (data.rewardListener != null) {
            data.rewardListener.onResult(code);
        }
    }
}
