/*
 * startCountdown clears any pending tick and then calls tick. Each tick shows the remaining
 * seconds, disables the view and re-posts itself a second later on the main-thread handler until
 * the count reaches zero. Clicks pass only while the view is enabled, and detaching it drops any
 * pending ticks.
 */
package com.alvotro.ztad.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The close button of a reward pop-up: counts down the given seconds ("3", "2", "1"), and only
 * then shows "×" and takes clicks.
 */
public class CountCloseView extends TextView {

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Seconds still to show, decremented after each display. A start of 3 shows "3", "2" and "1",
     * then "×" on the fourth tick, three seconds later.
     */
    private int remaining;

    public CountCloseView(Context context) {
        super(context);
    }

    public CountCloseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startCountdown(int seconds) {
        // Clearing pending ticks first keeps a restarted countdown from running two chains at
        // once.
        handler.removeCallbacksAndMessages(null);
        // Zero or negative seconds show "×" at once.
        remaining = Math.max(0, seconds);
        tick();
    }

    public void startCountDown(int seconds) {
        startCountdown(seconds);
    }

    private void tick() {
        if (remaining <= 0) {
            setText("×");
            setEnabled(true);
            return;
        }
        setText(String.valueOf(remaining));
        setEnabled(false);
        remaining--;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tick();
            }
        }, 1000);
    }

    @Override
    public boolean performClick() {
        // While counting down no click goes through. The disabled state already stops touch
        // clicks, and this also covers clicks made from code.
        return isEnabled() && super.performClick();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the callbacks on detach stops ticks from updating a view that has left the
        // window.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }
}
