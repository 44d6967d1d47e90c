// Stand-in for the ad display SDK's activity lifecycle delegate
// (adsdk.display.activity.proxy.compat.lifecycle). It records the lifecycle of an ad network's
// activity per platform; the stand-in intercepts no activity start.
package adsdk.display.activity.proxy.compat.lifecycle;

import android.app.Activity;
import android.content.Intent;

public class ActivityLifecycleDelegate {
    private final Activity activity;
    private final String platform;
    private String state = "new";

    private ActivityLifecycleDelegate(Activity activity, String platform) {
        this.activity = activity;
        this.platform = platform;
    }

    public static ActivityLifecycleDelegate create(Activity activity, String platform) {
        return new ActivityLifecycleDelegate(activity, platform);
    }

    public String getPlatform() { return platform; }
    public String getState() { return state; }

    public void onCreate() { state = "created"; }
    public void onResume() { state = "resumed"; }
    public void onPause() { state = "paused"; }
    public void onDestroy() { state = "destroyed"; }
    public void onFinish() { state = "finished"; }

    public boolean interceptStartActivity(Activity from, Intent intent) {
        return false;
    }
}
