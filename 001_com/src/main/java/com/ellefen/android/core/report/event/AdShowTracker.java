package com.ellefen.android.core.report.event;

/** Keeps when an ad was last shown and how many have been shown in this process. */
public class AdShowTracker {
    private static long sLastShownTime;
    private static int sShownCount;

    public static synchronized void onAdShown() {
        sLastShownTime = System.currentTimeMillis();
        sShownCount++;
    }

    public static synchronized long getLastShownTime() {
        return sLastShownTime;
    }

    public static synchronized int getShownCount() {
        return sShownCount;
    }
}
