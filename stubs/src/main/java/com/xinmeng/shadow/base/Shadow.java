// Stand-in for the xinmeng "shadow" mediation SDK (com.xinmeng.shadow): its entry point. The
// environment works with the Application ShadowInit was given.
package com.xinmeng.shadow.base;

public class Shadow {
    private static ShadowEnvironment sEnvironment;

    public static synchronized ShadowEnvironment environment() {
        if (sEnvironment == null || sEnvironment.getContext() != ShadowInit.getApplication()) {
            if (ShadowInit.getApplication() == null) {
                throw new IllegalStateException("ShadowInit.init(app) has not run");
            }
            sEnvironment = new ShadowEnvironment(ShadowInit.getApplication());
        }
        return sEnvironment;
    }
}
