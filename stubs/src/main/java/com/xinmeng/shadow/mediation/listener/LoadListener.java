// Stand-in for the xinmeng "shadow" mediation SDK (com.xinmeng.shadow).
package com.xinmeng.shadow.mediation.listener;

import com.xinmeng.shadow.mediation.source.LoadMaterialError;

public interface LoadListener<T> {
    void onError(LoadMaterialError error);

    /** Returns whether the material was taken. */
    boolean onLoaded(T material);
}
