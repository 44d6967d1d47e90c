/*
 * When run, passes the wheel's selected index to the wheel's listener if one is set; with no
 * listener it does nothing.
 */
package com.pelraria.busniess.userrecord.bodyinfo.view.loopview;

/** Tells the listener which item ended up selected. */
final class DelayedNotifyTask implements Runnable {

    private final LoopView loopView;

    DelayedNotifyTask(LoopView loopView) {
        this.loopView = loopView;
    }

    @Override
    public void run() {
        if (loopView.listener != null) {
            loopView.listener.onItemSelected(loopView.getSelectedItem());
        }
    }
}
