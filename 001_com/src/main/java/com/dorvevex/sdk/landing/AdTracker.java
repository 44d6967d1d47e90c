/*
 * Records the time a landing page is created and, on each stop, stores the time elapsed since then
 * in stayMillis. Destroy only sets a flag.
 */
package com.dorvevex.sdk.landing;

import android.app.Activity;
import android.os.SystemClock;

import com.dorvevex.sdk.ad.AppAd;

/** How long the landing page of an app ad stayed open and in front. */
public class AdTracker {
    private final AppAd ad;
    /**
     * Taken from elapsedRealtime, so changes to the wall clock do not affect the measure.
     */
    private long createdAt;
    private long stayMillis;
    private boolean destroyed;

    public AdTracker(AppAd ad) {
        this.ad = ad;
    }

    public void onLandingCreate(Activity activity, AppAd ad) {
        createdAt = SystemClock.elapsedRealtime();
    }

    public void onLandingStop(Activity activity, AppAd ad) {
        // Measured from creation, so a page stopped twice reports the longer total, including any
        // time in the background between the stops; it stays 0 until the first stop.
        stayMillis = SystemClock.elapsedRealtime() - createdAt;
    }

    public void onLandingDestroy(Activity activity, AppAd ad) {
        destroyed = true;
    }

    public long getStayMillis() {
        return stayMillis;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
