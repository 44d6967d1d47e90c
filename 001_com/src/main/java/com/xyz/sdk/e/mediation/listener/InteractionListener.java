package com.xyz.sdk.e.mediation.listener;

public interface InteractionListener {
    void onShow();

    void onClick();
}
