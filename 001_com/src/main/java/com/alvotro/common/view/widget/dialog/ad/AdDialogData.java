package com.alvotro.common.view.widget.dialog.ad;

/**
 * What a reward video is shown for: the ad position, and who hears how it ended (0 watched to the
 * end, -1 failed).
 */
public class AdDialogData {

    public interface ResultListener {
        void onResult(int code);
    }

    public String adPosition;
    public ResultListener callback;
    public ResultListener rewardListener;
}
