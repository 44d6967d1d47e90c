package com.xyz.sdk.e.mediation.button;

import android.widget.TextView;

/** What a download ad drives on its action button. */
public interface ButtonController {
    void reset();

    void setWaiting(int progress);

    void setProgress(int progress);

    void setPaused(int progress);

    void showInstall();

    void showOpen();

    void updateState(ButtonState state);

    TextView getActionButton();
}
