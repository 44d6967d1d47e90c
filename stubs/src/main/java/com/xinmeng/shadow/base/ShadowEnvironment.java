// Stand-in for the xinmeng "shadow" mediation SDK (com.xinmeng.shadow): device and config helpers.
package com.xinmeng.shadow.base;

import android.app.Activity;
import android.content.Context;

public class ShadowEnvironment {
    private final Context context;
    private final ShadowConfig config = new ShadowConfig();

    ShadowEnvironment(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public ShadowConfig getConfig() {
        return config;
    }

    public boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
