/*
 * Plays a reward video ad full screen through a RewardController. The reward comes in through a
 * static slot filled by setPendingReward, which expires after 3000 ms; onCreate inflates the
 * layout, then setupPlayer takes the slot, sets the orientation and builds the controller. Three
 * flags, isPaused, shouldResume and downloadRunning, make sure the video resumes only if it was
 * active, hasn't completed or failed, and no download is running. Each touch-down is saved in the
 * ad's TouchInfo, and the back key is ignored.
 */
package com.dorvevex.sdk.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.dorvevex.sdk.TouchInfo;
import com.dorvevex.sdk.ad.AdData;
import com.dorvevex.sdk.ad.TaskDispatcher;
import com.dorvevex.sdk.listener.AdStateListener;
import com.dorvevex.sdk.reward.RewardController;
import com.dorvevex.sdk.reward.RewardInfo;
import com.xyz.sdk.e.components.ServiceLocator;
import com.xyz.sdk.e.core.R;
import com.xyz.sdk.e.utils.StringUtils;

public class XMRewardVideoActivity extends Activity
{
    private View contentView;
    private RewardController rewardController;
    private RewardInfo currentReward;
    private static RewardInfo pendingRewardAd;
    private boolean isPaused;
    private boolean shouldResume;
    private boolean downloadRunning;

    private void inflateLayout() {
        // The inflated root is kept because the controller and the touch handling both use it.
        contentView = LayoutInflater.from(this).inflate(R.layout.xm_activity_reward_video, null);
        setContentView(contentView);
    }

    /**
     * The slot empties 3000 ms after each call, unless a newer reward has replaced it. If onCreate
     * has not run by then, setupPlayer finds nothing and finishes.
     */
    public static void setPendingReward(RewardInfo info) {
        pendingRewardAd = info;
        final RewardInfo posted = info;
        TaskDispatcher.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The identity check keeps a newer reward. If A is set at 0 ms and B at 1000 ms,
                // A's timer at 3000 ms sees B and leaves it, and B is cleared at 4000 ms.
                if (pendingRewardAd == posted) {
                    pendingRewardAd = null;
                }
            }
        }, 3000L);
    }

    private void setDownloadRunning(boolean running) {
        downloadRunning = running;
    }

    private void setupPlayer() {
        // The slot is read once into a local so the timer cannot clear it between the check and
        // its use.
        RewardInfo pending = pendingRewardAd;
        if (pending == null) {
            finish();
            return;
        }
        currentReward = pending;
        AdData data = currentReward.getAdData();
        if (data != null) {
            boolean isEncrypt = ServiceLocator.get(StringUtils.class).isEncrypted(data.getUrl());
            boolean isVast = data.isVast();
            // A state listener is added only for download ads whose URL isn't encrypted and which
            // aren't VAST.
            if (data.isDownload() && !isEncrypt && !isVast) {
                data.setStateListener(new AdStateListener() {
                    @Override
                    public void onStart() {
                        // While a download runs, playback pauses and downloadRunning stays true,
                        // which keeps onResume from restarting it. Finish or error clears the flag
                        // and resumes the video unless it has completed or failed.
                        XMRewardVideoActivity.this.setDownloadRunning(true);
                        if (rewardController != null && rewardController.isPlaying()) {
                            rewardController.pause();
                        }
                    }

                    @Override
                    public void onFinish() {
                        XMRewardVideoActivity.this.setDownloadRunning(false);
                        if (rewardController != null && !rewardController.isCompleted() && !rewardController.isError()) {
                            rewardController.resume();
                        }
                    }

                    @Override
                    public void onError() {
                        XMRewardVideoActivity.this.setDownloadRunning(false);
                        if (rewardController != null && !rewardController.isCompleted() && !rewardController.isError()) {
                            rewardController.resume();
                        }
                    }
                });
            }
        }
        // Landscape only when ad data exists and asks for it; null data falls back to portrait.
        if (data != null && data.isLandscape()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Clearing the slot after taking it means a later activity cannot replay the same reward.
        pendingRewardAd = null;
        rewardController = new RewardController(this, contentView, currentReward);
        rewardController.setPlayerListener(new RewardController.PlayerListener() {
            @Override
            public void onVideoStart() {
                // If the activity went to the background before playback started, the video is
                // paused at once.
                if (isPaused) {
                    rewardController.pause();
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Before setupPlayer has run, or after it finished early, touches pass through unrecorded.
        if (currentReward == null) {
            return super.dispatchTouchEvent(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN && currentReward.getAdData() != null) {
            TouchInfo info = currentReward.getAdData().getTouchInfo();
            if (info == null) {
                info = new TouchInfo();
                currentReward.getAdData().setTouchInfo(info);
            }
            int eventX = (int) ev.getX();
            int eventY = (int) ev.getY();
            int width = contentView.getWidth();
            int height = contentView.getHeight();
            // Down and up both get the down point, truncated to whole pixels, together with the
            // content view's size.
            info.setDownX(eventX);
            info.setDownY(eventY);
            info.setUpX(eventX);
            info.setUpY(eventY);
            info.setWidth(width);
            info.setHeight(height);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        inflateLayout();
        setupPlayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rewardController != null) {
            // The controller is released only if setupPlayer created it.
            rewardController.release();
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onPause() {
        super.onPause();
        if (rewardController == null) {
            return;
        }
        // A playing video is paused and marked to resume; preparing, prepared, buffering or
        // already paused also resume later; any other state does not.
        if (rewardController.isPlaying()) {
            rewardController.pause();
            shouldResume = true;
        } else if (rewardController.isPreparing() || rewardController.isPrepared() || rewardController.isBuffering() || rewardController.isPausedState()) {
            shouldResume = true;
        } else {
            shouldResume = false;
        }
        isPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only when it was active at pause, hasn't completed or failed, and no download is
        // running.
        if (shouldResume && rewardController != null && !rewardController.isCompleted() && !rewardController.isError() && !downloadRunning) {
            rewardController.resume();
        }
        isPaused = false;
    }
}
