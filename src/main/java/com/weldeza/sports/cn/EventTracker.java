package com.weldeza.sports.cn;

import java.util.Arrays;

/**
 * Records the app's analytics events. The analytics back end is not part of this build, so each
 * event goes to the log.
 */
public final class EventTracker {
    private static final String TAG = "EventTracker";

    private EventTracker() {
    }

    public static void track(String eventName) {
        Logger.i(TAG, eventName);
    }

    /** Logs an event with its parameters given as name, value, name, value... */
    public static void logEvent(String eventName, String[] params) {
        Logger.i(TAG, eventName + " " + Arrays.toString(params));
    }
}
