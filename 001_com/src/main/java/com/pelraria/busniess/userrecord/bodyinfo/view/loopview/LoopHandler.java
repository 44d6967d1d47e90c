package com.pelraria.busniess.userrecord.bodyinfo.view.loopview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Brings the scroll tasks' steps to the main thread: redraw, snap after a fling, or the scroll
 * has settled.
 */
final class LoopHandler extends Handler {

    static final int WHAT_INVALIDATE = 1000;
    static final int WHAT_SMOOTH_SCROLL = 2000;
    static final int WHAT_ITEM_SELECTED = 3000;

    private final LoopView loopView;

    LoopHandler(LoopView loopView) {
        super(Looper.getMainLooper());
        this.loopView = loopView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_INVALIDATE:
                loopView.invalidate();
                break;
            case WHAT_SMOOTH_SCROLL:
                loopView.smoothScrollTo(LoopView.ACTION.FLING);
                break;
            case WHAT_ITEM_SELECTED:
                loopView.notifySelectedChanged();
                break;
        }
    }
}
