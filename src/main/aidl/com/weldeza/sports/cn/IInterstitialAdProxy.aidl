package com.weldeza.sports.cn;

import com.weldeza.sports.cn.IInterstitialAdListener;

// Remote handle for one interstitial ad held in the :work process.
interface IInterstitialAdProxy {
    void show();
    void setListener(IInterstitialAdListener listener);
    void release();
    String getVendorName();
    boolean isExpired();
}
