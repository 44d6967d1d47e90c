package com.alvotro.business.common.http;

import android.text.TextUtils;

import com.alvotro.business.ApiUrls;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelraria.business.App;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.util.DeviceUtils;
import com.pelraria.lib.common.thread.MainThreadHandler;
import com.pelraria.lib.common.thread.ThreadUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Form-encoded POSTs to the app's server. The server answers {"code":0,"msg":"","data":...};
 * code 0 hands the data to onSuccess (parsed into the callback's type), anything else goes to
 * onFailure. Answers arrive on the main thread.
 */
public class HttpClient {

    private static final HttpClient instance = new HttpClient();
    private static final Gson gson = new Gson();

    public static HttpClient getInstance() {
        return instance;
    }

    public static <T> void post(String url, Map<String, String> params, HttpCallback<T> callback) {
        ThreadUtil.execute(() -> {
            int code;
            String msg;
            Object data = null;
            try {
                JsonObject answer = new JsonParser().parse(request(url, params)).getAsJsonObject();
                code = answer.has("code") ? answer.get("code").getAsInt() : -1;
                msg = answer.has("msg") && !answer.get("msg").isJsonNull() ? answer.get("msg").getAsString() : "";
                if (code == 0) {
                    data = convert(answer.get("data"), typeOf(callback));
                }
            } catch (Exception e) {
                code = -1;
                msg = String.valueOf(e.getMessage());
            }
            final int c = code;
            final String m = msg;
            final Object d = data;
            MainThreadHandler.getInstance().post(() -> {
                if (callback == null) {
                    return;
                }
                if (c == 0) {
                    callback.onSuccess((T) d);
                } else {
                    callback.onFailure(c, m);
                }
            });
        });
    }

    public <T> void postAsync(String url, Map<String, String> params, HttpCallback<T> callback) {
        post(url, params, callback);
    }

    /** The params the app sends with every call. */
    public static Map<String, String> commonParams() {
        Map<String, String> map = new HashMap<>();
        map.put("deviceid", DeviceUtils.getDeviceId());
        map.put("userid", AccountManager.getInstance(App.getApplication()).getUserId());
        return map;
    }

    private static String request(String url, Map<String, String> params) throws Exception {
        Map<String, String> all = commonParams();
        if (params != null) {
            all.putAll(params);
        }
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : all.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(ApiUrls.full(url)).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        in.close();
        return new String(buf.toByteArray(), "UTF-8");
    }

    private static Type typeOf(Object callback) {
        if (callback == null) {
            return String.class;
        }
        for (Type t : callback.getClass().getGenericInterfaces()) {
            if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == HttpCallback.class) {
                return ((ParameterizedType) t).getActualTypeArguments()[0];
            }
        }
        Type sup = callback.getClass().getGenericSuperclass();
        if (sup instanceof ParameterizedType) {
            return ((ParameterizedType) sup).getActualTypeArguments()[0];
        }
        return String.class;
    }

    private static Object convert(JsonElement data, Type type) throws Exception {
        if (data == null || data.isJsonNull()) {
            return null;
        }
        if (type == String.class || type == Object.class) {
            return data.isJsonPrimitive() ? data.getAsString() : data.toString();
        }
        if (type == JSONObject.class) {
            return new JSONObject(data.toString());
        }
        return gson.fromJson(data, type);
    }
}
