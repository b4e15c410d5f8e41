package com.weldeza.sports.cn;

import com.weldeza.sports.adwrapper.interstitialproxy.ParcelableAcbError;

// Events of one interstitial ad shown in the :work process, sent back to the caller's process.
interface IInterstitialAdListener {
    void onAdDisplayed();
    void onAdDisplayFailed(in ParcelableAcbError error);
    void onAdClicked();
    void onAdClosed();
}
