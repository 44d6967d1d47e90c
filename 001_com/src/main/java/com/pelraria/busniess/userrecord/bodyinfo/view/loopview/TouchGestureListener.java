/*
 * Turns a fling's vertical speed into a wheel scroll through scrollBy; the horizontal speed is
 * ignored, and returning true marks the fling as handled.
 */
package com.pelraria.busniess.userrecord.bodyinfo.view.loopview;

import android.view.GestureDetector;
import android.view.MotionEvent;

/** A fling keeps the wheel turning with the finger's speed. */
final class TouchGestureListener extends GestureDetector.SimpleOnGestureListener {

    private final LoopView loopView;

    TouchGestureListener(LoopView loopView) {
        this.loopView = loopView;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        loopView.scrollBy(velocityY);
        return true;
    }
}
