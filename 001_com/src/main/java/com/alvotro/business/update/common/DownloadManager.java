/*
 * startDownload registers the URL in running and then reads the body on its own thread into a
 * ".part" file. It posts progress, completion or failure to the main thread through
 * MainThreadHandler. cancelDownload only flips the flag that the loop polls. The same URL-to-file
 * mapping lets getDownloadedFile find a finished APK, install open it, and onAppInstalled delete
 * it.
 */
package com.alvotro.business.update.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import com.alvotro.business.ApiUrls;
import com.alvotro.business.AppContext;
import com.alvotro.business.update.common.listener.DownloadProgressListener;
import com.pelraria.lib.common.thread.MainThreadHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Downloads APKs into the app's files folder ("apk/"), one download per URL, reporting progress
 * (0-100) on the main thread; a finished APK is handed to the package installer.
 */
public class DownloadManager {

    private static final String TAG = "DownloadManager";
    private static final DownloadManager INSTANCE = new DownloadManager();
    /** URL -> cancelled flag of the downloads running. */
    private final Map<String, boolean[]> running = new ConcurrentHashMap<>();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /**
     * An empty URL, or one already running, returns with no callback. The URL is put into running
     * on the caller's thread before the worker starts, so a second call right after is ignored.
     * imageUrl is not read here.
     */
    public void startDownload(final String url, final String title, String imageUrl, final DownloadProgressListener listener) {
        if (TextUtils.isEmpty(url) || running.containsKey(url)) {
            return;
        }
        final boolean[] cancelled = {false};
        running.put(url, cancelled);
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = fileFor(url);
                // Bytes go to the ".part" file and are renamed only after a full read, so the
                // ".apk" name exists only for complete downloads.
                File part = new File(file.getPath() + ".part");
                HttpURLConnection connection = null;
                try {
                    // A URL starting with "/" is taken as relative to ApiUrls.base(); any other
                    // URL is used as given.
                    connection = (HttpURLConnection) new URL(url.startsWith("/") ? ApiUrls.base() + url : url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    // A status other than 200 throws into the catch below, which deletes the part
                    // file and reports onFailed.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IllegalStateException("HTTP " + connection.getResponseCode());
                    }
                    // getContentLength is -1 when the size is unknown; progress then stays 0 until
                    // onComplete.
                    long total = connection.getContentLength();
                    long done = 0;
                    int last = -1;
                    try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            // The cancel flag is read once per chunk. A cancel throws into the
                            // same failure path, so the listener gets onFailed.
                            if (cancelled[0]) {
                                throw new IllegalStateException("cancelled");
                            }
                            out.write(buffer, 0, n);
                            done += n;
                            int progress = total > 0 ? (int) (done * 100 / total) : 0;
                            // Progress is posted only when the percentage changes. A 50 MB file
                            // read in 8 KB chunks takes about 6400 reads but at most 101 posts.
                            if (progress != last) {
                                last = progress;
                                progress(listener, progress);
                            }
                        }
                    }
                    if (!part.renameTo(file)) {
                        throw new IllegalStateException("cannot keep " + file);
                    }
                    Log.d(TAG, "downloaded " + title + " to " + file);
                    // The URL leaves running before onComplete is posted, so getDownloadedFile
                    // already returns the file when the listener runs.
                    running.remove(url);
                    MainThreadHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onComplete();
                            }
                            // The path is recomputed from the URL, and the application context is
                            // used, so no activity needs to be alive.
                            install(AppContext.getContext(), fileFor(url));
                        }
                    });
                } catch (Exception e) {
                    Log.w(TAG, "download failed: " + url, e);
                    part.delete();
                    running.remove(url);
                    MainThreadHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onFailed();
                            }
                        }
                    });
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }

    private static void progress(final DownloadProgressListener listener, final int progress) {
        if (listener == null) {
            return;
        }
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(progress);
            }
        });
    }

    /**
     * Only sets the flag; the worker stops at its next chunk. A null URL, or one not running, is
     * ignored.
     */
    public void cancelDownload(String url) {
        boolean[] cancelled = url == null ? null : running.get(url);
        if (cancelled != null) {
            cancelled[0] = true;
        }
    }

    /** The finished APK of this URL, or null. */
    public File getDownloadedFile(String url) {
        File file = TextUtils.isEmpty(url) ? null : fileFor(url);
        // Null while the URL is still running, and null when the file is missing.
        return file != null && file.isFile() && !running.containsKey(url) ? file : null;
    }

    /** The app an APK carried is installed: the downloaded APKs are no longer needed. */
    public void onAppInstalled() {
        // Deletes every ".apk" in the folder, not just one URL's file; ".part" files do not match.
        File[] files = dir().listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".apk")) {
                    file.delete();
                }
            }
        }
    }

    public void install(Context context, File file) {
        if (context == null || file == null || !file.isFile()) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The authority is the package name plus ".fileprovider", and a FileProvider with that
            // authority must cover this folder. Otherwise this call throws and the failure is only
            // logged.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // NEW_TASK is needed when starting from a non-activity context; the read grant lets
            // the installer open the content URI.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (Exception e) {
            Log.w(TAG, "install failed: " + file, e);
        }
    }

    private static File dir() {
        // mkdirs runs on every call, so the folder exists before any file in it is used.
        File dir = new File(AppContext.getContext().getFilesDir(), "apk");
        dir.mkdirs();
        return dir;
    }

    private static File fileFor(String url) {
        // The file name is the URL's last path segment when it ends in ".apk"; otherwise it is the
        // hex of the URL's hashCode plus ".apk". URLs that end in the same name map to one file.
        String name = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(name) || !name.endsWith(".apk")) {
            name = Integer.toHexString(url.hashCode()) + ".apk";
        }
        return new File(dir(), name);
    }
}
