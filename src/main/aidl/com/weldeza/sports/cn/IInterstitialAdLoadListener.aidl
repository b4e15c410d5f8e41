package com.weldeza.sports.cn;

import com.weldeza.sports.adwrapper.interstitialproxy.ParcelableAcbError;
import com.weldeza.sports.cn.IInterstitialAdProxy;

// Results of one IInterstitialAdLoaderProxy.load: each ad received, then the end of the load.
interface IInterstitialAdLoadListener {
    void onAdReceived(IInterstitialAdProxy ad);
    void onAdFinished(in ParcelableAcbError error);
}
