package com.pelraria.busniess.userrecord.bodyinfo.view.loopview;

/**
 * Moves the wheel by the offset in steps of a tenth of what is left (at least 1 px), then reports
 * the selection.
 */
final class FlingTask implements Runnable {

    private final LoopView loopView;
    private final int offset;
    private int remaining = Integer.MAX_VALUE;

    FlingTask(LoopView loopView, int offset) {
        this.loopView = loopView;
        this.offset = offset;
    }

    @Override
    public void run() {
        if (remaining == Integer.MAX_VALUE) {
            remaining = offset;
        }
        if (remaining == 0) {
            loopView.cancelScheduled();
            loopView.handler.sendEmptyMessage(LoopHandler.WHAT_ITEM_SELECTED);
            return;
        }
        int step = (int) (remaining * 0.1f);
        if (step == 0) {
            step = remaining < 0 ? -1 : 1;
        }
        loopView.scrollOffset += step;
        remaining -= step;
        loopView.handler.sendEmptyMessage(LoopHandler.WHAT_INVALIDATE);
    }
}
