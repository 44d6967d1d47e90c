/*
 * Joins an event's six fields with "|" into one string and appends it to a static list capped at
 * 200 entries. Each event is also written to the debug log. onEvent, report and trackEvent all
 * forward to track(), and getEvents() copies the list under the same lock.
 */
package com.alvotro.business.analytics.tracker;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Arrays;

/**
 * Keeps the app's analytics events (id, page, type, position, sub-position, action) in a bounded
 * in-memory list and the log.
 */
public class EventTracker {

    private static final String TAG = "EventTracker";
    private static final int MAX = 200;
    private static final List<String> EVENTS = new ArrayList<>();

    public static void track(String id, String page, String type, String pos, String subPos, String action) {
        String event = TextUtils.join("|", new String[]{id, page, type, pos, subPos, action});
        synchronized (EVENTS) {
            // At the cap the oldest entry is dropped first. After 201 events the list holds events
            // 2 through 201.
            if (EVENTS.size() >= MAX) {
                EVENTS.remove(0);
            }
            EVENTS.add(event);
        }
        Log.d(TAG, event);
    }

    public static void onEvent(String id, String page, String type, String pos, String subPos, String action) {
        track(id, page, type, pos, subPos, action);
    }

    public static void report(String id, String page, String type, String pos, String subPos, String action) {
        track(id, page, type, pos, subPos, action);
    }

    /** The kept events, oldest first, each as "id|page|type|pos|subPos|action". */
    public static List<String> getEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }


    /**
     * Fields are stored in call order, so type lands in the second slot and page in the third.
     */
    public static void trackEvent(String id, String type, String page, String subPage, String material, String action) {
        track(id, type, page, subPage, material, action);
    }
}
