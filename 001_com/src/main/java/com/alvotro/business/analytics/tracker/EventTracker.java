package com.alvotro.business.analytics.tracker;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's statistics events (EventTracker/EventReporter/StatsReporter): each event is kept in
 * a bounded list and written to the log.
 */
public class EventTracker {

    private static final int MAX = 200;
    private static final List<String> events = new ArrayList<>();

    public static void track(String... fields) {
        String event = TextUtils.join("|", fields);
        synchronized (events) {
            if (events.size() >= MAX) {
                events.remove(0);
            }
            events.add(event);
        }
        Log.d("EventTracker", event);
    }

    public static void report(String... fields) {
        track(fields);
    }

    public static void onEvent(String... fields) {
        track(fields);
    }

    /** The events kept so far, oldest first. */
    public static List<String> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
