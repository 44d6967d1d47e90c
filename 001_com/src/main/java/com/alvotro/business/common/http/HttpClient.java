/*
 * Each call runs on a shared thread pool. execute() builds the form body, posts it and returns the
 * reply text. request() reads code and msg from the envelope and converts data to the callback's
 * type through typeOf() and parse(). deliver() then hands the result to the callback on the main
 * thread. Any exception on this path, including a reply that is not a JSON object, becomes code -1
 * with a fixed network-error message.
 */
package com.alvotro.business.common.http;

import com.alvotro.business.ApiUrls;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelraria.business.App;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.util.DeviceUtils;
import com.pelraria.lib.common.thread.MainThreadHandler;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Form-encoded POST to the app's server on a background thread. The server answers
 * {"code":0,"msg":"","data":...}; code 0 hands data to onSuccess parsed into the callback's type
 * (String: the data's JSON text, JSONObject: org.json), any other code goes to onFailure. A path
 * starting with "/" is put on ApiUrls.base(); the device id and user id are sent with every call.
 */
public class HttpClient {

    /**
     * A cached pool creates threads as needed and reuses idle ones, with no bound on concurrent
     * requests.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final HttpClient INSTANCE = new HttpClient();

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    public static <T> void post(String url, Map<String, String> params, HttpCallback<T> callback) {
        INSTANCE.request(url, params, callback);
    }

    public <T> void request(final String url, final Map<String, String> params, final HttpCallback<T> callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                int code;
                String msg;
                T data = null;
                try {
                    JsonObject answer = new JsonParser().parse(execute(url, params)).getAsJsonObject();
                    // A reply without "code" counts as -1, so it reaches onFailure even if it
                    // carries data.
                    code = answer.has("code") ? answer.get("code").getAsInt() : -1;
                    // A missing or JSON-null msg becomes an empty string.
                    msg = answer.has("msg") && !answer.get("msg").isJsonNull() ? answer.get("msg").getAsString() : "";
                    if (code == 0) {
                        // A conversion error here is caught below and turns a code-0 reply into a
                        // -1 failure.
                        data = parse(answer.get("data"), typeOf(callback));
                    }
                } catch (Exception e) {
                    code = -1;
                    // User-facing Chinese text asking the user to retry later; it replaces any
                    // message the server sent.
                    msg = "网络异常，请稍后重试";
                }
                deliver(callback, code, msg, data);
            }
        });
    }

    public <T> void requestString(String url, Map<String, String> params, HttpCallback<T> callback) {
        request(url, params, callback);
    }

    public <T> void requestObject(String url, Map<String, String> params, HttpCallback<T> callback) {
        request(url, params, callback);
    }

    public <T> void submit(String url, Map<String, String> params, HttpCallback<T> callback) {
        request(url, params, callback);
    }

    private static <T> void deliver(final HttpCallback<T> callback, final int code, final String msg, final T data) {
        // Without a callback the request is still sent, and its result is dropped.
        if (callback == null) {
            return;
        }
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    callback.onSuccess(data);
                } else {
                    // The int form starts HttpCallback's default chain, so a caller that overrides
                    // only onError still hears failures.
                    callback.onFailure(code, msg);
                }
            }
        });
    }

    private static String execute(String url, Map<String, String> params) throws Exception {
        Map<String, String> all = new LinkedHashMap<>();
        all.put("device_id", DeviceUtils.getDeviceId());
        all.put("user_id", AccountManager.getInstance(App.getApplication()).getUserId());
        if (params != null) {
            // putAll after the defaults lets a caller's device_id or user_id replace them.
            // LinkedHashMap keeps insertion order, so params {page=1} give a body of
            // device_id=…&user_id=…&page=1.
            all.putAll(params);
        }
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : all.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            // Keys and values are UTF-8 URL-encoded (a space becomes +), and a null value is sent
            // as empty.
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url.startsWith("/") ? ApiUrls.base() + url : url).openConnection();
        // A connect or read timeout of 10 seconds throws, which request() reports as code -1.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try {
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            // A null error stream (no body) is allowed here: try-with-resources skips closing it.
            try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                // A null stream gives empty text. JsonParser turns that into JsonNull, and
                // getAsJsonObject then throws, so the call ends as -1.
                while (in != null && (n = in.read(buffer)) > 0) {
                    text.write(buffer, 0, n);
                }
                return new String(text.toByteArray(), "UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }

    /** The T of the callback's HttpCallback&lt;T&gt;, or String when it is not written there. */
    private static Type typeOf(HttpCallback<?> callback) {
        if (callback != null) {
            // Only interfaces declared directly on the callback's class are checked. A lambda, or
            // a class that inherits HttpCallback through a superclass, falls back to String.
            for (Type type : callback.getClass().getGenericInterfaces()) {
                if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == HttpCallback.class) {
                    return ((ParameterizedType) type).getActualTypeArguments()[0];
                }
            }
        }
        return String.class;
    }

    @SuppressWarnings("unchecked")
    private static <T> T parse(JsonElement data, Type type) throws Exception {
        if (data == null || data.isJsonNull()) {
            // A code-0 reply with no data reaches onSuccess(null).
            return null;
        }
        if (type == String.class || type == Object.class) {
            // Example: data 5 gives "5", while data {"a":1} gives its JSON text {"a":1}.
            return (T) (data.isJsonPrimitive() ? data.getAsString() : data.toString());
        }
        if (type == JSONObject.class) {
            return (T) new JSONObject(data.toString());
        }
        // Any other type goes through a fresh Gson; a mismatch throws and becomes a -1 failure.
        return new Gson().fromJson(data, type);
    }
}
