/*
 * Runs each request's POST on a shared pool thread and posts either the answer or the VolleyError
 * back to the main looper.
 */
package com.talmetec.sdk.common.http.toolbox;

import android.os.Handler;
import android.os.Looper;

import com.talmetec.sdk.common.http.error.VolleyError;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Sends requests on a background thread and answers their listeners on the main thread. */
public class HttpHelper {

    /**
     * A cached pool starts a thread whenever none is idle, so concurrent loads do not queue behind
     * each other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void send(final JsonObjectPostRequest request) {
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            try {
                final String response = request.perform();
                main.post(() -> request.listener.onResponse(response));
            } catch (final VolleyError error) {
                main.post(() -> request.errorListener.onErrorResponse(error));
            }
        });
    }
}
