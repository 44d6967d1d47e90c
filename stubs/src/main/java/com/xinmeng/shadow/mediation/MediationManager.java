// Stand-in for the xinmeng "shadow" mediation SDK (com.xinmeng.shadow). It has no ad networks:
// a load answers on the main thread with one house material for the slot, or with error 1 when
// no slot type or width was given.
package com.xinmeng.shadow.mediation;

import android.os.Handler;
import android.os.Looper;

import com.xinmeng.shadow.mediation.listener.LoadListener;
import com.xinmeng.shadow.mediation.source.LoadMaterialError;
import com.xinmeng.shadow.mediation.source.MaterialLoadParams;
import com.xinmeng.shadow.mediation.source.MediationMaterial;

public class MediationManager {
    private static final MediationManager INSTANCE = new MediationManager();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static MediationManager getInstance() {
        return INSTANCE;
    }

    public void loadMaterial(final String slot, final MaterialLoadParams params,
                             final LoadListener<MediationMaterial> listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (slot == null || params == null || params.getWidth() <= 0) {
                    listener.onError(new LoadMaterialError(1, "bad request"));
                    return;
                }
                listener.onLoaded(new MediationMaterial("Stand-in ad (" + slot + ")",
                        "A house ad from the stand-in mediation SDK", null));
            }
        });
    }
}
