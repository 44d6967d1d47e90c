package com.xyz.sdk.e.mediation.listener;

public interface InteractionListener {
    void onShow();

    void onClick();

    /** The ad's own close was hit; a host that shows nothing more for it need not listen. */
    default void onClose() {
    }
}
