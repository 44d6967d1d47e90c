package com.xyz.sdk.e.mediation.listener;

import com.xyz.sdk.e.mediation.source.LoadMaterialError;

public interface AdListener<T> {
    /** Returns whether the ad was taken. */
    boolean onLoaded(T material);

    void onError(LoadMaterialError error);
}
