// Stand-in for the ad SDK's rewarded video loader (the SDK is not available here): with an
// activity the ad "plays" at once and reports shown, rewarded and closed; without one, failed.
package com.galronor.sports.ad;

import android.app.Activity;

public class AdLoader {
    /** Rewards granted so far; onRewarded is handed the index of the next one. */
    private static int rewardCount;

    public interface AdLoadListener {
        void onRewarded(int nextIndex);

        void onAdClicked();

        void onAdClosed();

        void onAdFailed();

        void onAdShown();
    }

    public void show(AdLoadListener listener, Activity activity, String placement) {
        if (activity == null) {
            listener.onAdFailed();
            return;
        }
        listener.onAdShown();
        rewardCount++;
        listener.onRewarded(rewardCount);
        listener.onAdClosed();
    }
}
