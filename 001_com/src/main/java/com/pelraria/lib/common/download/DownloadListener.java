package com.pelraria.lib.common.download;

/**
 * A file download's progress; the calls come from the download thread.
 */
public interface DownloadListener {
    void onStart();

    void onProgress(int progress, long total);

    void onSuccess();

    void onFailure();
}
