// Stand-in for the analytics back end (not available here): events go to the log.
package com.galronor.sports.ad;

import android.util.Log;

public class Analytics {
    public static void logEvent(String event, int value) {
        Log.i("Analytics", event + "=" + value);
    }
}
