package com.alvotro.common.view.widget.dialog.actDialog;

import com.alvotro.business.analytics.tracker.EventTracker;
import com.alvotro.common.view.widget.dialog.ad.AdDialogData;

/**
 * Events of a reward pop-up (id 1000400): shown, closed and confirm clicks, with where the pop-up
 * came from and the reward.
 */
public class AdDialogStats {

    static final String EVENT = "1000400";
    private AdDialogData data;

    public void bindData(AdDialogData data) {
        this.data = data;
    }

    public void report(boolean show) {
        track(show ? "show" : "close");
    }

    public void reportClick() {
        track("click");
    }

    public void reportAdClick() {
        track("adclick");
    }

    private void track(String action) {
        String from = data == null || data.popupType == null ? "" : data.popupType;
        String coin = data == null ? "" : String.valueOf(data.rewardCoin);
        EventTracker.track(EVENT, "popup", "ygyangzhuchang", from, coin, action);
    }
}
