package com.dorvevex.sdk.ad;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.xyz.sdk.media.SdkManager;

/** Main-thread timers and app downloads of the renderer. */
public class TaskDispatcher {
    private static final TaskDispatcher INSTANCE = new TaskDispatcher();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static TaskDispatcher getInstance() {
        return INSTANCE;
    }

    public void postDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    /**
     * Queues the ad's app with the system DownloadManager; the ad's state listener hears the
     * start, or an error when there is nothing to download.
     */
    public void startDownload(AdData ad) {
        String url = ad instanceof AppAd && !TextUtils.isEmpty(((AppAd) ad).getDownloadUrl())
                ? ((AppAd) ad).getDownloadUrl() : ad.getUrl();
        if (TextUtils.isEmpty(url)) {
            if (ad.getStateListener() != null) {
                ad.getStateListener().onError();
            }
            return;
        }
        DownloadManager dm = (DownloadManager) SdkManager.getConfig().getContext().getSystemService(android.content.Context.DOWNLOAD_SERVICE);
        dm.enqueue(new DownloadManager.Request(Uri.parse(url))
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED));
        if (ad.getStateListener() != null) {
            ad.getStateListener().onStart();
        }
    }
}
