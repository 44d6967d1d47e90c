package com.alvotro.business.update.common.listener;

/**
 * Progress of an APK download, on the main thread.
 */
public interface DownloadProgressListener {

    void onProgress(int progress);

    void onComplete();

    void onFailed();
}
