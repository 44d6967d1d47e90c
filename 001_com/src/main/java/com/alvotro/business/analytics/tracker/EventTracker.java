package com.alvotro.business.analytics.tracker;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Records the app's analytics events (id, type, page, sub page, material, action): the last ones
 * in memory and each in the log. The callers name it track, onEvent, report or trackEvent.
 */
public class EventTracker {

    private static final int MAX = 200;
    private static final List<String[]> EVENTS = new ArrayList<>();

    public static void track(String id, String type, String page, String subPage, String material, String action) {
        String[] event = {id, type, page, subPage, material, action};
        synchronized (EVENTS) {
            if (EVENTS.size() == MAX) {
                EVENTS.remove(0);
            }
            EVENTS.add(event);
        }
        Log.d("EventTracker", Arrays.toString(event));
    }

    public static void onEvent(String id, String type, String page, String subPage, String material, String action) {
        track(id, type, page, subPage, material, action);
    }

    public static void report(String id, String type, String page, String subPage, String material, String action) {
        track(id, type, page, subPage, material, action);
    }

    public static void trackEvent(String id, String type, String page, String subPage, String material, String action) {
        track(id, type, page, subPage, material, action);
    }

    /** The recorded events, oldest first. */
    public static List<String[]> getEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }
}
