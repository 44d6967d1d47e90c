/*
 * Posts a JSON body to one URL with HttpURLConnection and returns the response body as a UTF-8
 * string. HttpHelper calls perform on a background thread. perform tries post up to the policy's
 * retries plus one times and wraps the last failure in a VolleyError. The listener fields are
 * package-private so HttpHelper can call them.
 */
package com.talmetec.sdk.common.http.toolbox;

import com.talmetec.sdk.common.http.Response;
import com.talmetec.sdk.common.http.c;
import com.talmetec.sdk.common.http.error.VolleyError;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** A POST of a JSON body whose answer is handed over as text. */
public class JsonObjectPostRequest {

    private final String url;
    private final JSONObject body;
    final Response.Listener<String> listener;
    final Response.ErrorListener errorListener;
    private c retryPolicy = new c();

    public JsonObjectPostRequest(String url, JSONObject body, Response.Listener<String> listener,
                                 Response.ErrorListener errorListener) {
        this.url = url;
        this.body = body;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    /** Sets the retry policy. */
    public JsonObjectPostRequest a(c retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    /** Runs on a background thread: posts, trying again up to the policy's retries. */
    String perform() throws VolleyError {
        Exception last = null;
        // maxRetries counts extra tries: with c's value of 1, a failing POST is tried twice, each
        // try with its own connect and read timeout.
        for (int attempt = 0; attempt <= retryPolicy.maxRetries; attempt++) {
            try {
                return post();
            } catch (Exception e) {
                last = e;
            }
        }
        throw new VolleyError("POST " + url + " failed: " + last, last);
    }

    private String post() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(retryPolicy.timeoutMs);
            connection.setReadTimeout(retryPolicy.timeoutMs);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                // String.valueOf writes the text null when the body is null.
                out.write(String.valueOf(body).getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            // A status of 400 or more fails the try so that perform retries it; the error body is
            // never read.
            if (status >= 400) {
                throw new IllegalStateException("HTTP " + status);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                // read with a non-empty buffer returns at least one byte or -1 at end of stream,
                // so this loop ends only at the end.
                while ((n = in.read(buffer)) > 0) {
                    text.write(buffer, 0, n);
                }
                return new String(text.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            // Runs for every try, whether it succeeds or fails, so no connection stays open
            // between retries.
            connection.disconnect();
        }
    }
}
