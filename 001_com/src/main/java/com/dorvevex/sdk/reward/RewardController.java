/*
 * A VideoView's callbacks and the pause, resume and release calls all write one int state, which
 * the is-methods compare against. The constructor attaches every listener before it sets the video
 * URI, so the preparation that follows is already observed. The prepared callback starts playback
 * and then tells the player listener, if one is set by then.
 */
package com.dorvevex.sdk.reward;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.VideoView;

import com.xyz.sdk.e.core.R;

/**
 * Plays a reward video in the activity's xm_reward_video view and tracks the player's state.
 * When it completes the close button shows; closing finishes the activity.
 */
public class RewardController {
    public interface PlayerListener {
        void onVideoStart();
    }

    public interface CloseCallback {
        void onClose();
    }

    private static final int PREPARING = 1;
    private static final int PREPARED = 2;
    private static final int PLAYING = 3;
    private static final int PAUSED = 4;
    private static final int BUFFERING = 5;
    private static final int COMPLETED = 6;
    private static final int ERROR = 7;
    private static final int RELEASED = 8;

    private final VideoView videoView;
    private final View closeView;
    private PlayerListener playerListener;
    /**
     * Set to PREPARING at the end of construction; after that only the player callbacks and pause,
     * resume and release change it.
     */
    private int state;

    public RewardController(final Activity activity, View contentView, RewardInfo reward) {
        videoView = contentView.findViewById(R.id.xm_reward_video);
        closeView = contentView.findViewById(R.id.xm_reward_close);
        // Stays hidden until the completion or error callback shows it, so the screen cannot be
        // closed before the video ends or fails.
        closeView.setVisibility(View.GONE);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // PREPARED is overwritten by PLAYING within this same callback, so callers outside
                // it read PLAYING.
                state = PREPARED;
                videoView.start();
                state = PLAYING;
                // The listener is optional; one set after preparation misses this call.
                if (playerListener != null) {
                    playerListener.onVideoStart();
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                state = COMPLETED;
                closeView.setVisibility(View.VISIBLE);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own and does not call the completion listener.
                state = ERROR;
                closeView.setVisibility(View.VISIBLE);
                return true;
            }
        });
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Only buffering start and end change the state; returning false leaves every info
                // code to default handling.
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    state = BUFFERING;
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    state = PLAYING;
                }
                return false;
            }
        });
        state = PREPARING;
        // A null URL is passed as an empty string so that Uri.parse never gets null.
        videoView.setVideoURI(Uri.parse(reward.getVideoUrl() == null ? "" : reward.getVideoUrl()));
    }

    public void setPlayerListener(PlayerListener listener) {
        this.playerListener = listener;
    }

    public boolean isPlaying() { return state == PLAYING; }
    public boolean isPreparing() { return state == PREPARING; }
    public boolean isPrepared() { return state == PREPARED; }
    public boolean isBuffering() { return state == BUFFERING; }
    public boolean isPausedState() { return state == PAUSED; }
    public boolean isCompleted() { return state == COMPLETED; }
    public boolean isError() { return state == ERROR; }

    /**
     * The state follows the call and not the player: PAUSED is set whatever state came before.
     */
    public void pause() {
        videoView.pause();
        state = PAUSED;
    }

    public void resume() {
        videoView.start();
        state = PLAYING;
    }

    /**
     * RELEASED matches none of the is-methods, so all of them return false afterwards.
     */
    public void release() {
        videoView.stopPlayback();
        state = RELEASED;
    }
}
