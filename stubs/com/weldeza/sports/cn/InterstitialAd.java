// Stand-in for the ad SDK's interstitial ad (the ad SDK is not available here): an ad made by the
// stand-in InterstitialAdManager / InterstitialAdLoader for a placement, with its vendor, its CPM
// and a load time after which it is expired. Showing it puts it on screen and calls its listener;
// click() and close() are the user's taps on the ad on screen.
package com.weldeza.sports.cn;

import android.app.Activity;

public class InterstitialAd {
  static final long EXPIRY_MILLIS = 60 * 60 * 1000L;

  /** The ad on screen, or null. */
  public static InterstitialAd shown;

  private final Vendor vendor;
  private final float cpm;
  private final long loadTime = System.currentTimeMillis();
  private Listener listener;
  private boolean released;

  InterstitialAd(String vendorName, float cpm) {
    this.vendor = new Vendor(vendorName);
    this.cpm = cpm;
  }

  public Vendor getVendor() {
    return vendor;
  }

  float getCpm() {
    return cpm;
  }

  public boolean isExpired() {
    return released || System.currentTimeMillis() - loadTime > EXPIRY_MILLIS;
  }

  public void setListener(Listener listener) {
    this.listener = listener;
  }

  public void show(Activity activity, String scene) {
    if (isExpired()) {
      if (listener != null)
        listener.onAdDisplayFailed(new AdError(1, "ad expired"));
      return;
    }
    shown = this;
    if (listener != null)
      listener.onAdDisplayed();
  }

  public void click() {
    if (shown == this && listener != null)
      listener.onAdClicked();
  }

  public void close() {
    if (shown != this)
      return;
    shown = null;
    if (listener != null)
      listener.onAdClosed();
  }

  public void release() {
    released = true;
    listener = null;
  }

  public static class Vendor {
    private final String name;

    Vendor(String name) {
      this.name = name;
    }

    public String getName() {
      return name;
    }
  }

  public interface Listener {
    void onAdDisplayed();

    void onAdDisplayFailed(AdError error);

    void onAdClicked();

    void onAdClosed();
  }
}
