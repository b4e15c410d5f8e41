// Stand-in for the ad SDK's interstitial ad loader (the ad SDK is not available here): load makes
// the asked number of stand-in ads for its placement and delivers them to the listener on the main
// thread, then reports the end of the load; cancel stops a delivery not yet made.
package com.weldeza.sports.cn;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class InterstitialAdLoader {
  private final String placement;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private boolean cancelled;

  InterstitialAdLoader(String placement) {
    this.placement = placement;
  }

  public void load(final int count, final Listener listener) {
    cancelled = false;
    handler.post(new Runnable() {
      public void run() {
        if (cancelled)
          return;
        List<InterstitialAd> ads = InterstitialAdManager.getInstance().makeAds(count);
        if (listener != null) {
          listener.onAdReceived(InterstitialAdLoader.this, ads);
          listener.onAdFinished(InterstitialAdLoader.this, null);
        }
      }
    });
  }

  public void cancel() {
    cancelled = true;
  }

  public interface Listener {
    void onAdReceived(InterstitialAdLoader loader, List<InterstitialAd> ads);

    void onAdFinished(InterstitialAdLoader loader, AdError error);
  }
}
