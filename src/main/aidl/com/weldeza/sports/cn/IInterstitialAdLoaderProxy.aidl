package com.weldeza.sports.cn;

import com.weldeza.sports.cn.IInterstitialAdLoadListener;

// Remote handle for one interstitial ad loader held in the :work process.
interface IInterstitialAdLoaderProxy {
    void cancel();
    void load(IInterstitialAdLoadListener callback);
}
