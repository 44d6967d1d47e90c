/*
 * Runs HTTP requests for a web page and hands the reply back as a script. request checks the url
 * and then works on a pooled background thread. There, send builds a form-encoded query from
 * device_id, user_id and the page's params, and the body is decoded when asked. The string
 * javascript:callbackKey(answer) is then posted to the main thread for the callback. requestV2
 * reads the same arguments from one JSON object, and requestV3 routes the script to a bridge
 * handler's evaluate.
 */
package com.pelraria.busniess.nativeh5.request;

import android.text.TextUtils;

import com.alvotro.business.ApiUrls;
import com.alvotro.business.codec.ResponseDecoder;
import com.pelraria.business.App;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.util.DeviceUtils;
import com.pelraria.busniess.nativeh5.dsbridge.JsCallbackHandler;
import com.pelraria.lib.common.thread.MainThreadHandler;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Requests a page asks the app to make for it (type 1 GET, 2 POST), with the app's common params;
 * the answer (through ResponseDecoder when needDecrypt) goes back to the page's callback as
 * javascript:callback(answer).
 */
public class NativeRequestHelper {

    /**
     * The cached pool reuses idle threads and adds one per concurrent request, so several page
     * requests can be in flight at once.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void request(final int type, boolean needDecrypt, final String url, final String params,
                               final String callbackKey, final NativeRequestCallback callback) {
        // An empty url returns before any work, so the callback is never called.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        EXECUTOR.execute(() -> {
            String answer;
            try {
                answer = send(type, url, params);
                if (needDecrypt) {
                    answer = ResponseDecoder.decode(answer);
                }
            } catch (Exception e) {
                // Any failure in sending, parsing params or decoding becomes an answer with code
                // -1 and the exception's simple name, e.g. {"code":-1,"msg":"JSONException"}, so
                // the page's callback still runs.
                answer = "{\"code\":-1,\"msg\":\"" + e.getClass().getSimpleName() + "\"}";
            }
            final String js = "javascript:" + callbackKey + "(" + answer + ")";
            // The callback runs on the main thread, where the web view expects its scripts.
            MainThreadHandler.getInstance().post(() -> callback.onResult(js));
        });
    }

    /** {url, params, callback, type}: the same request described by one object. */
    public static void requestV2(JSONObject obj, NativeRequestCallback callback) {
        // Missing fields default to POST (type 2) with no decoding.
        request(obj.optInt("type", 2), obj.optBoolean("needDecrypt", false), obj.optString("url"),
                obj.optString("params"), obj.optString("callback"), callback);
    }

    public static void requestV3(JSONObject obj, final JsCallbackHandler handler) {
        requestV2(obj, handler::evaluate);
    }

    /**
     * The query keeps insertion order: device_id, user_id, then each param key, so params
     * {"page":"2"} ends the query with &page=2.
     */
    private static String send(int type, String url, String params) throws Exception {
        StringBuilder query = new StringBuilder();
        append(query, "device_id", DeviceUtils.getDeviceId());
        append(query, "user_id", AccountManager.getInstance(App.getApplication()).getUserId());
        if (!TextUtils.isEmpty(params)) {
            JSONObject json = new JSONObject(params);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                append(query, key, json.optString(key));
            }
        }
        String full = ApiUrls.full(url);
        HttpURLConnection conn;
        // Type 1 appends the query to the url, joining with & when the url already has a ?; any
        // other type posts the query as the form body.
        if (type == 1) {
            conn = (HttpURLConnection) new URL(full + (full.contains("?") ? "&" : "?") + query).openConnection();
        } else {
            conn = (HttpURLConnection) new URL(full).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(query.toString().getBytes("UTF-8"));
            }
        }
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        InputStream in = null;
        try {
            in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) > 0) {
                buf.write(b, 0, n);
            }
            return new String(buf.toByteArray(), "UTF-8");
        } finally {
            if (in != null) {
                in.close();
            }
            conn.disconnect();
        }
    }

    private static void append(StringBuilder sb, String key, String value) throws Exception {
        if (sb.length() > 0) {
            sb.append('&');
        }
        sb.append(URLEncoder.encode(key, "UTF-8")).append('=').append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
    }
}
