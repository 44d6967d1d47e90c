/*
 * Runs the whole transfer on ThreadUtil's pool and reports through the listener from that pool
 * thread: start first, then progress for each chunk, then success or failure.
 */
package com.pelraria.lib.common.download;

import com.alvotro.business.ApiUrls;
import com.pelraria.lib.common.thread.ThreadUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an url into a file on the background pool.
 */
public class FileDownloader {

    public static void download(final String url, final File target, final DownloadListener listener) {
        ThreadUtil.execute(() -> {
            listener.onStart();
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(ApiUrls.full(url)).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(20000);
                // Any status of 400 or above counts as failure before the body is read, and the
                // target file is not touched.
                if (conn.getResponseCode() >= 400) {
                    conn.disconnect();
                    listener.onFailure();
                    return;
                }
                long total = conn.getContentLength();
                target.getParentFile().mkdirs();
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] b = new byte[8192];
                    long done = 0;
                    int n;
                    while ((n = in.read(b)) > 0) {
                        out.write(b, 0, n);
                        done += n;
                        // Content length is -1 when the server sends none, and then no progress is
                        // reported; otherwise progress is a percentage, e.g. 4096 of 16384 bytes
                        // gives 25.
                        if (total > 0) {
                            listener.onProgress((int) (done * 100 / total), total);
                        }
                    }
                }
                listener.onSuccess();
            } catch (Exception e) {
                listener.onFailure();
            }
        });
    }
}
