package com.alvotro.business.common.http;

import com.alvotro.business.ApiUrls;
import com.alvotro.business.AppContext;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
 * Form-encoded POST to the app's server. The server answers {"code":0,"msg":"","data":...};
 * code 0 hands data to onSuccess (parsed into the callback's type argument), any other code or a
 * network error goes to onFailure. Urls starting with "/" are on {@link ApiUrls#base()}.
 */
public class HttpClient {

    private static final HttpClient INSTANCE = new HttpClient();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Gson GSON = new Gson();

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    public static <T> void post(String url, Map<String, String> params, HttpCallback<T> callback) {
        Map<String, String> all = commonParams();
        if (params != null) {
            all.putAll(params);
        }
        EXECUTOR.execute(() -> {
            int code;
            String msg;
            Object data = null;
            try {
                JsonObject answer = new JsonParser().parse(request(url, all)).getAsJsonObject();
                code = answer.has("code") ? answer.get("code").getAsInt() : -1;
                msg = answer.has("msg") && !answer.get("msg").isJsonNull() ? answer.get("msg").getAsString() : "";
                if (code == 0) {
                    data = convert(answer.get("data"), typeOf(callback));
                }
            } catch (Exception e) {
                code = -1;
                msg = "网络异常，请稍后重试";
            }
            final int c = code;
            final String m = msg;
            final Object d = data;
            MainThreadHandler.getInstance().post(() -> deliver(callback, c, m, d));
        });
    }

    /** The params the server wants on every call. */
    private static Map<String, String> commonParams() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("deviceid", DeviceUtils.getDeviceId());
        params.put("userid", AccountManager.getInstance(AppContext.getContext()).getUserId());
        return params;
    }

    @SuppressWarnings("unchecked")
    private static <T> void deliver(HttpCallback<T> callback, int code, String msg, Object data) {
        if (callback == null) {
            return;
        }
        if (code == 0) {
            callback.onSuccess((T) data);
        } else {
            callback.onFailure(code, msg);
        }
    }

    private static String request(String url, Map<String, String> params) throws Exception {
        String full = url.startsWith("/") ? ApiUrls.base() + url : url;
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(full).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return new String(bytes.toByteArray(), "UTF-8");
    }

    /** T of the callback: the type argument of its HttpCallback superinterface, else String. */
    private static Type typeOf(Object callback) {
        for (Class<?> c = callback == null ? null : callback.getClass(); c != null; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == HttpCallback.class) {
                    return ((ParameterizedType) t).getActualTypeArguments()[0];
                }
            }
        }
        return String.class;
    }

    private static Object convert(JsonElement data, Type type) throws Exception {
        String text = data == null || data.isJsonNull() ? "" : data.toString();
        if (type == String.class || !(type instanceof Class || type instanceof ParameterizedType)) {
            return data != null && data.isJsonPrimitive() ? data.getAsString() : text;
        }
        if (type == JSONObject.class) {
            return new JSONObject(text.isEmpty() ? "{}" : text);
        }
        return data == null || data.isJsonNull() ? null : GSON.fromJson(data, type);
    }
}
