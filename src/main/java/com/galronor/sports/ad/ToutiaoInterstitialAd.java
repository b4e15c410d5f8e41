/*
 * Wraps one Toutiao interstitial ad, either a full-screen video ad or a native express ad, and
 * forwards the SDK's callbacks to the shown, clicked and closed notifications of BaseAdWrapper.
 * Each constructor fills only one of the two ad fields. The show method picks which of the two to
 * display from the vendor config value "interstitial"/"videoAdType", and fails through
 * notifyAdFailed when the chosen ad was not supplied. renderAd renders the express ad and reports
 * the result through caller-supplied runnables. A later call to show replaces the listener that
 * renderAd installed.
 */
package com.galronor.sports.ad;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class ToutiaoInterstitialAd extends BaseAdWrapper {
    /**
     * Set only by the full-screen constructor; it stays null when the wrapper is built from an
     * express ad.
     */
    public TTFullScreenVideoAd fullScreenAd;
    /**
     * Set only by the express constructor; it stays null otherwise, so show reports "Ad is null"
     * if the config selects this kind.
     */
    public TTNativeExpressAd expressAd;

    /**
     * Assigned before the null check in show, so it can hold null after a failed call.
     */
    public Activity hostActivity;

    public ToutiaoInterstitialAd(AdContext context, TTFullScreenVideoAd fullScreenAd) {
        super(context);
        this.fullScreenAd = fullScreenAd;
        // Registered at construction, so show only has to start playback. Video completion and
        // skipping are logged but not passed to the base class.
        this.fullScreenAd.setFullScreenVideoAdInteractionListener(
                new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        AdLog.log("AcbToutiaoInterstitialAd", "onAdShow");
                        notifyAdShown();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        AdLog.log("AcbToutiaoInterstitialAd", "onAdVideoBarClick");
                        notifyAdClicked();
                    }

                    @Override
                    public void onAdClose() {
                        AdLog.log("AcbToutiaoInterstitialAd", "onAdClose");
                        notifyAdClosed();
                    }

                    @Override
                    public void onVideoComplete() {
                        AdLog.log("AcbToutiaoInterstitialAd", "onVideoComplete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        AdLog.log("AcbToutiaoInterstitialAd", "onSkippedVideo");
                    }
                }
        );
    }

    public ToutiaoInterstitialAd(AdContext context, TTNativeExpressAd expressAd) {
        super(context);

        this.expressAd = expressAd;
    }

    @Override
    public void doRelease() {
        super.doRelease();

        // Only the express ad is destroyed here; the full-screen ad gets no destroy call.
        if (expressAd != null) {
            expressAd.destroy();
        }
    }

    @Override
    public void show(Activity act) {
        this.hostActivity = act;

        if (null == act) {
            notifyAdFailed(AdErrors.create("AcbToutiaoInterstitialAd", "Host activity should not be null"));
            return;
        }

        // Interstitial types are shown with the express ad, all others with the full screen video ad
        String videoAdType = ConfigHelper.getString(this.getVendorConfig().getConfigMap(), "interstitial", "videoAdType");
        // Any value other than these four names, for example "video", takes the full-screen
        // branch.
        if (videoAdType.equals("interstitial")
                || videoAdType.equals("interstitial2x3")
                || videoAdType.equals("interstitial1x1")
                || videoAdType.equals("interstitial3x2")) {
            if (null == expressAd) {
                notifyAdFailed(AdErrors.create("AcbToutiaoInterstitialAd", "Ad is null"));
                return;
            }

            // Replaces any listener set by renderAd, so render results are ignored from here on.
            // Show, click and dismiss events go to the base notifications.
            expressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                @Override
                public void onAdDismiss() {
                    AdLog.log("AcbToutiaoInterstitialAd", "onAdDismiss");
                    notifyAdClosed();
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {

                }

                @Override
                public void onRenderFail(View view, String msg, int code) {

                }

                @Override
                public void onAdShow(View view, int type) {
                    AdLog.log("AcbToutiaoInterstitialAd", "onAdShow");
                    notifyAdShown();
                }

                @Override
                public void onAdClicked(View view, int type) {
                    AdLog.log("AcbToutiaoInterstitialAd", "onAdClicked");
                    notifyAdClicked();
                }
            });

            expressAd.showInteractionExpressAd(act);
        } else {
            if (null == fullScreenAd) {
                notifyAdFailed(AdErrors.create("AcbToutiaoInterstitialAd", "Ad is null"));
                return;
            }

            fullScreenAd.showFullScreenVideoAd(act);
        }
    }

    /**
     * Renders the express ad and runs onSuccess or onFailed depending on the outcome; either
     * runnable may be null. With no express ad, onFailed runs at once.
     */
    public void renderAd(final Runnable onSuccess, final Runnable onFailed) {
        if (null == expressAd) {
            if (null != onFailed) {
                onFailed.run();
            }

            return;
        }

        // This listener only logs show, click and dismiss events, unlike the one installed by
        // show.
        expressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                AdLog.log("AcbToutiaoInterstitialAd", "onAdDismiss");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                AdLog.log("AcbToutiaoInterstitialAd", "onRenderSuccess");
                if (null != onSuccess) {
                    onSuccess.run();
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                AdLog.log("AcbToutiaoInterstitialAd", "onRenderFail");
                if (null != onFailed) {
                    onFailed.run();
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                AdLog.log("AcbToutiaoInterstitialAd", "onAdShow");
            }

            @Override
            public void onAdClicked(View view, int type) {
                AdLog.log("AcbToutiaoInterstitialAd", "onAdClicked");
            }
        });

        // The outcome arrives through onRenderSuccess or onRenderFail in the listener above.
        expressAd.render();
    }
}
