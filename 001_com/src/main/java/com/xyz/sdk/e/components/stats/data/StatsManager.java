/*
 * Keeps stats events as one JSON array string in a private preferences file, behind a singleton
 * made on first use. record appends by reading, extending and rewriting the whole array. flush
 * posts a snapshot to the configured server URL plus /xyz/stats and, on HTTP 200, drops only as
 * many entries from the front as were sent, so events recorded during the upload are kept.
 */
package com.xyz.sdk.e.components.stats.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.xyz.sdk.media.SdkManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Keeps the SDK's stats records until they are uploaded; flush posts them to the stats URL and
 * drops what the server took.
 */
public class StatsManager {
    private static StatsManager sInstance;
    private final SharedPreferences prefs;

    private StatsManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("xyz_sdk_stats", Context.MODE_PRIVATE);
    }

    public static synchronized StatsManager getInstance(Context context) {
        // The first caller's context picks the preferences file; contexts passed to later calls
        // are ignored.
        if (sInstance == null) {
            sInstance = new StatsManager(context);
        }
        return sInstance;
    }

    public synchronized void record(JSONObject event) {
        JSONArray data = getStoredData();
        data.put(event);
        prefs.edit().putString("data", data.toString()).apply();
    }

    public synchronized JSONArray getStoredData() {
        try {
            // Missing data reads as "[]"; unparseable data gives an empty array, so the next
            // record overwrites it.
            return new JSONArray(prefs.getString("data", "[]"));
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    /** Runs on a background thread. */
    public void flush() {
        JSONArray data = getStoredData();
        // With nothing stored, no request is made.
        if (data.length() == 0) {
            return;
        }
        HttpURLConnection conn = null;
        OutputStream out = null;
        try {
            // The path is appended straight to the configured server URL, so the base must not end
            // with a slash.
            conn = (HttpURLConnection) new URL(SdkManager.getConfig().getServerUrl() + "/xyz/stats").openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json");
            out = conn.getOutputStream();
            out.write(data.toString().getBytes("UTF-8"));
            out.close();
            if (conn.getResponseCode() == 200) {
                // This block and record share the instance lock, so no event can be added between
                // this re-read and the write.
                synchronized (this) {
                    JSONArray now = getStoredData();
                    JSONArray rest = new JSONArray();
                    // Keeps only the entries after the sent snapshot; for example, if 3 were sent
                    // while 2 more were recorded, now holds 5 and rest gets indices 3 and 4.
                    for (int i = data.length(); i < now.length(); i++) {
                        rest.put(now.get(i));
                    }
                    prefs.edit().putString("data", rest.toString()).apply();
                }
            }
        } catch (Exception e) {
            // A failure, or any code other than 200, leaves the stored data as it was for the next
            // flush.
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
