/*
 * Reports a stored crash to the server when run on a thread or executor. run() takes the CrashInfo
 * from the CrashSource, and only a non-empty one is sent. reportCrash builds the base request
 * parameters, then appends crash fields and device fields to the same JSONObject, and posts it to
 * the report URL from the server config. The CrashSource is touched at three points: getCrashInfo
 * before sending, markReported right after the send attempt, and release inside the success
 * listener once a reply arrives.
 */
package com.talmetec.sdk.common.runtime.crash;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.talmetec.sdk.client.AdClientContext;
import com.talmetec.sdk.common.helper.AES;
import com.talmetec.sdk.common.helper.AppHelper;
import com.talmetec.sdk.common.http.Response;
import com.talmetec.sdk.common.http.error.VolleyError;
import com.talmetec.sdk.common.http.toolbox.HttpHelper;
import com.talmetec.sdk.common.http.toolbox.JsonObjectPostRequest;
import com.talmetec.sdk.common.log.Logger;
import com.talmetec.sdk.common.network.NetworkHelper;
import com.talmetec.sdk.config.SdkConfig;
import com.talmetec.sdk.debug.DebugLogger;
import com.talmetec.sdk.service.request.RequestBuilder;
import com.talmetec.sdk.utils.AdViewUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 崩溃上报
 */
public class CrashReporter implements Runnable {

    /**
     * Supplies the crash to send, and is told through markReported and release how far reporting
     * got.
     */
    private CrashSource source; // 崩溃源信息的资源

    public CrashReporter(CrashSource source) {
        this.source = source;
    }

    @Override
    public void run() {
        CrashInfo crashInfo = source.getCrashInfo();
        // An empty CrashInfo skips the network call and markReported entirely; only a log line is
        // written.
        if (!crashInfo.isEmpty()) {
            try {
                reportCrash(crashInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached after the try/catch, so the source is marked reported whether or not
            // reportCrash threw, and before any server reply has been handled.
            source.markReported();
        } else {
            Log.i("crash_reporter", "startReportCrash enter , " + crashInfo);
        }
    }

    private void reportCrash(CrashInfo crashInfo) throws JSONException {
        Log.i("crash_reporter", "startReportCrash enter , " + crashInfo);
        // 从配置管理器里读取服务端的上报接口
        final String url = SdkConfig.getInstance().getServerConfig().getReportUrl();
        // When security is enabled the base params come back as a wrapper holding only param_sec,
        // so the crash and device fields added next sit beside the cipher in plain form.
        JSONObject jsonObject = RequestBuilder.buildBaseParams();
        addCrashFields(crashInfo, jsonObject);
        addDeviceInfo(jsonObject);
        Logger.printJson(AdViewUtils.formatJson(jsonObject.toString()),
                "CrashReporter requestUlr = " + url + " , params ↓");
        DebugLogger.log(jsonObject, "Request -> " + url);
        JsonObjectPostRequest request = new JsonObjectPostRequest(url, jsonObject,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            if (TextUtils.isEmpty(response)) {
                                Logger.i("crash_reporter", "*startReportCrash response empty*");
                                return;
                            }
                            // The reply body is decrypted only so it can be logged; nothing else
                            // is read from it.
                            String decryptResponse = AES.decrypt(response);
                            DebugLogger.log(decryptResponse, "Response -> " + url);
                            Logger.printJson(AdViewUtils.formatJson(decryptResponse),
                                    "startReportCrash from server(" + url + ") ↓");
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.i("crash_reporter", "startReportCrash handle exception " +
                                    e.getMessage() + " ,requestUrl = " + url
                                    + ", response = " + response);
                        } finally {
                            // Runs on every success callback, including the empty-reply early
                            // return, because that return is inside the try; the error listener
                            // below does not call release.
                            source.release();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                Logger.i("crash_reporter", "startReportCrash onErrorResponse = "
                        + volleyError.getMessage());
            }
        });
        request.a(new com.talmetec.sdk.common.http.c());
        HttpHelper.send(request);
    }

    private void addCrashFields(CrashInfo crashInfo, JSONObject jsonObject) {
        String crash = crashInfo.log;
        String crash_time = crashInfo.time;
        String crash_version = crashInfo.version;
        String crash_plugin = crashInfo.plugin;
        try {
            // A JSONException on any put keeps the fields already added and skips the rest, and
            // the caller is not told.
            jsonObject.put("crash_log", crash);
            jsonObject.put("crash_time", crash_time);
            jsonObject.put("crash_version", crash_version);
            jsonObject.put("crash_plugin", crash_plugin);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void addDeviceInfo(JSONObject jsonObject) {
        try {
            jsonObject.put("pkg_name", AdClientContext.getClientContext().getPackageName());
            jsonObject.put("app_version", AppHelper.getVersionName(AdClientContext.getClientContext()));
            jsonObject.put("phone_brand", Build.BRAND);
            jsonObject.put("phone_model", Build.MODEL);
            // Millisecond timestamp of when the report is built, separate from crash_time, which
            // comes from the stored crash.
            jsonObject.put("time", System.currentTimeMillis());
            String osVersion = Build.VERSION.RELEASE;
            // Pads the release string toward three parts: "9" becomes "9.0.0" (its new length of 5
            // skips the next check) and "8.1" becomes "8.1.0", while "10" and "4.4.4" pass
            // unchanged.
            if (osVersion.length() == 1) {
                osVersion += ".0.0";
            }
            if (osVersion.length() == 3) {
                osVersion += ".0";
            }
            jsonObject.put("os_version", osVersion);
            jsonObject.put("network_type", NetworkHelper.getNetworkTypeName(
                    NetworkHelper.getNetworkType(AdClientContext.getClientContext())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
