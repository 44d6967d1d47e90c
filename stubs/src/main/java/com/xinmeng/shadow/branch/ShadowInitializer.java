// Stand-in for the xinmeng "shadow" ad SDK's branch set-up, run after privacy consent: it makes
// sure the ad environment has the Application.
package com.xinmeng.shadow.branch;

import android.app.Application;

import com.xinmeng.shadow.base.ShadowInit;

public class ShadowInitializer {

    public static void init(Application app) {
        if (ShadowInit.getApplication() == null) {
            ShadowInit.init(app);
        }
    }
}
