package com.xyz.sdk.e.mediation.button;

/**
 * The download button's state: -1 details, 1 download, 2 downloading (progress), 3 install,
 * 4 open, 5 waiting, 6 paused.
 */
public class ButtonState {
    private final int status;
    private final int progress;

    public ButtonState(int status, int progress) {
        this.status = status;
        this.progress = progress;
    }

    public int getStatus() {
        return status;
    }

    public int getProgress() {
        return progress;
    }
}
