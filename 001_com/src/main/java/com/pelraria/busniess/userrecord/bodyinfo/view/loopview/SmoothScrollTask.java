package com.pelraria.busniess.userrecord.bodyinfo.view.loopview;

/**
 * The turn after a fling: starts at the fling speed (at most 2000 px/s), slows by 20 px/s every
 * 10 ms, bounces off the ends of a non-cyclic wheel, and when slow enough hands over to the snap.
 */
final class SmoothScrollTask implements Runnable {

    private static final float MAX_SPEED = 2000f;
    private static final float SLOWDOWN = 20f;

    private final LoopView loopView;
    private final float velocityY;
    private float speed = Float.MAX_VALUE;

    SmoothScrollTask(LoopView loopView, float velocityY) {
        this.loopView = loopView;
        this.velocityY = velocityY;
    }

    @Override
    public void run() {
        if (speed == Float.MAX_VALUE) {
            speed = Math.abs(velocityY) > MAX_SPEED ? Math.signum(velocityY) * MAX_SPEED : velocityY;
        }
        if (Math.abs(speed) <= SLOWDOWN) {
            loopView.cancelScheduled();
            loopView.handler.sendEmptyMessage(LoopHandler.WHAT_SMOOTH_SCROLL);
            return;
        }
        // A finger moving down (positive speed) turns back to earlier items.
        loopView.scrollOffset -= (int) (speed * 10f / 1000f);
        if (!loopView.cyclic && loopView.items != null) {
            float pitch = loopView.lineSpacingMultiplier * loopView.itemHeight;
            float top = -loopView.initPosition * pitch;
            float bottom = (loopView.items.size() - 1 - loopView.initPosition) * pitch;
            if (loopView.scrollOffset <= top) {
                loopView.scrollOffset = (int) top;
                speed = 40f;
            } else if (loopView.scrollOffset >= bottom) {
                loopView.scrollOffset = (int) bottom;
                speed = -40f;
            }
        }
        speed = speed < 0 ? speed + SLOWDOWN : speed - SLOWDOWN;
        loopView.handler.sendEmptyMessage(LoopHandler.WHAT_INVALIDATE);
    }
}
