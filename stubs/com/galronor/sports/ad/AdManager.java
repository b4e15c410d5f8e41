// Stand-in for the ad SDK's manager (the SDK is not available here): its event logger writes the
// ad events to the log, and its tip data would carry the SDK's error tips (nothing posts one here).
package com.galronor.sports.ad;

import android.util.Log;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public class AdManager {
    public static final AdManager instance = new AdManager();

    private final EventLogger eventLogger = new EventLogger();
    private final MutableLiveData<String> tipData = new MutableLiveData<>();

    public EventLogger getEventLogger() {
        return eventLogger;
    }

    public LiveData<String> getTipData() {
        return tipData;
    }

    public static class EventLogger {
        private void log(String event) {
            Log.i("AdEventLogger", event);
        }

        public void logCrosswordShown() {
            log("CrosswordShown");
        }

        public void logPlayMoreShown() {
            log("PlayMoreShown");
        }

        public void logPlayMoreClicked() {
            log("PlayMoreClicked");
        }

        public void logPlayOtherShown() {
            log("PlayOtherShown");
        }

        public void logAdRequest() {
            log("AdRequest");
        }

        public void logAdShown() {
            log("AdShown");
        }

        public void logAdClicked() {
            log("AdClicked");
        }

        public void logAdFailed() {
            log("AdFailed");
        }

        public void logRewardAdShown() {
            log("RewardAdShown");
        }

        public void logRewardAdClicked() {
            log("RewardAdClicked");
        }
    }
}
