/*
 * Loads one ad material per call. A request without an ad type is rejected at once. Otherwise a
 * job on a single background thread builds the query URL, GETs it, checks the HTTP status and the
 * answer's code, and turns its data object into a MediaSource. Each outcome reaches the listener
 * on the main thread through post.
 */
package com.xyz.sdk.media;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.xyz.sdk.e.mediation.listener.AdListener;
import com.xyz.sdk.e.mediation.source.AdRequest;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.MediaSource;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads ad materials from the SDK's server (GET /xyz/material) and answers on the main thread.
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * With one thread, loads run one after another in the order they were called.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void loadMaterial(final AdRequest request, final AdListener<MediaSource> listener) {
        // A null request is rejected here too, with error code 1, and nothing goes to the network.
        if (request == null || TextUtils.isEmpty(request.getAdType())) {
            post(listener, null, new LoadMaterialError(1, "no ad type"));
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // fetch and fromJson both run inside this try, so network, HTTP, JSON and
                    // server-code failures all reach the catch and are posted as error code 2.
                    MediaSource source = ServerMediaSource.fromJson(fetch(request));
                    post(listener, source, null);
                } catch (Exception e) {
                    // String.valueOf turns a null exception message into the text "null".
                    post(listener, null, new LoadMaterialError(2, String.valueOf(e.getMessage())));
                }
            }
        });
    }

    private static JSONObject fetch(AdRequest request) throws Exception {
        // getConfig throws when SdkManager.init has not run, and the caller receives that as error
        // 2. Example: adtype banner, width 720 and cacheable true give
        // base/xyz/material?adtype=banner&width=720&cacheable=1.
        Uri.Builder uri = Uri.parse(SdkManager.getConfig().getServerUrl() + "/xyz/material").buildUpon()
                .appendQueryParameter("adtype", request.getAdType())
                .appendQueryParameter("width", String.valueOf(request.getWidth()))
                .appendQueryParameter("cacheable", request.isCacheable() ? "1" : "0");
        // Extra params follow in insertion order; appendQueryParameter adds a second value when a
        // key repeats a fixed name, so nothing is replaced.
        for (Map.Entry<String, String> e : request.getParams().entrySet()) {
            uri.appendQueryParameter(e.getKey(), e.getValue());
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(uri.build().toString()).openConnection();
        try {
            // A non-200 status is thrown so that the caller's catch reports it as error 2.
            if (conn.getResponseCode() != 200) {
                throw new IllegalStateException("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            JSONObject answer = new JSONObject(out.toString("UTF-8"));
            // The server signals success with code 0. A missing code counts as -1 and fails with
            // the answer's msg, or with "no ad" when msg is absent.
            if (answer.optInt("code", -1) != 0) {
                throw new IllegalStateException(answer.optString("msg", "no ad"));
            }
            // getJSONObject throws when data is missing or is not an object, so such an answer
            // also becomes error 2.
            return answer.getJSONObject("data");
        } finally {
            // The connection is disconnected on the error paths as well as on success.
            conn.disconnect();
        }
    }

    private void post(final AdListener<MediaSource> listener, final MediaSource source, final LoadMaterialError error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A non-null source means success; otherwise onError runs. The boolean that
                // onLoaded returns is not read here.
                if (source != null) {
                    listener.onLoaded(source);
                } else {
                    listener.onError(error);
                }
            }
        });
    }
}
