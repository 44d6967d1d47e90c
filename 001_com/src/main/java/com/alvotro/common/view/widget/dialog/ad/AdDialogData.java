package com.alvotro.common.view.widget.dialog.ad;

/**
 * What a reward pop-up or a reward video is shown for: the ad position and who hears how a video
 * ended (0 watched to the end, -1 failed); for the pop-ups the reward (rewardCoin), where it came
 * from (popupType), its look (style, iconType, title, tipText, image).
 */
public class AdDialogData {

    public interface ResultListener {
        void onResult(int code);
    }

    public String adPosition;
    public ResultListener callback;
    public ResultListener rewardListener;
    public int rewardCoin;
    public String popupType;
    public int style;
    public int iconType;
    public String title;
    public String tipText;
    public String imageUrl;
    public int imageResId;
    public String desc;
    /** The user's coins and what they are worth in rmb. */
    public int myCoin;
    public double myRmb;
    /** How many times the reward a video multiplies it by. */
    public String multiple;
}
