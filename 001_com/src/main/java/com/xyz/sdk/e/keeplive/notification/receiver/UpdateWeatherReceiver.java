/*
 * Answers any broadcast by fetching weather data off the main thread and handing it to the
 * resident notification service. fetch GETs the server base plus /xyz/weather and reads the body
 * as UTF-8 JSON. It returns the answer's data object, or null on a non-200 status, a missing data
 * object or any exception; nothing is sent to the service then.
 */
package com.xyz.sdk.e.keeplive.notification.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xyz.sdk.e.keeplive.main.NotifyResidentService;
import com.xyz.sdk.e.keeplive.notification.model.WeatherData;
import com.xyz.sdk.media.SdkConfig;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Fetches the weather (GET /xyz/weather) and hands it to the resident notification. */
public class UpdateWeatherReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        final Context app = context.getApplicationContext();
        // Without goAsync the broadcast counts as done when onReceive returns, and the process
        // could be killed before the thread ends. The finally block calls finish on every path,
        // including when fetch or the service start throws.
        final PendingResult result = goAsync();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject weather = fetch();
                    if (weather != null) {
                        NotifyResidentService.startResidentWithData(app, new WeatherData(weather, null));
                    }
                } finally {
                    if (result != null) {
                        result.finish();
                    }
                }
            }
        }, "update-weather").start();
    }

    private static JSONObject fetch() {
        try {
            // With the property unset, the base is empty and the URL has no scheme, so new URL
            // throws and fetch returns null.
            String base = System.getProperty(SdkConfig.SERVER_PROPERTY, "");
            HttpURLConnection conn = (HttpURLConnection) new URL(base + "/xyz/weather").openConnection();
            try {
                if (conn.getResponseCode() != 200) {
                    return null;
                }
                InputStream in = conn.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                JSONObject answer = new JSONObject(out.toString("UTF-8"));
                return answer.optJSONObject("data");
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
