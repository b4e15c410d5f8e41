/*
 * Drives an interstitial ad provider through ContentResolver.call on one URI, passing the
 * placement and counts as Bundle extras and reading answers from the returned Bundle. The first
 * test preloads three ads, checks the count and price, and fetches one ad as a binder. It then
 * drives that ad's listener through show, click, close and release. Last, it loads through a
 * loader binder and idles the main looper so the load callbacks run. The other tests check that
 * bad or empty requests answer with an empty Bundle or a zero price.
 */
package com.weldeza.sports.adwrapper.interstitialproxy;

import static org.junit.Assert.*;

import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.support.v4.app.BundleCompat;

import com.weldeza.sports.cn.IInterstitialAdListener;
import com.weldeza.sports.cn.IInterstitialAdLoadListener;
import com.weldeza.sports.cn.IInterstitialAdLoaderProxy;
import com.weldeza.sports.cn.IInterstitialAdProxy;
import com.weldeza.sports.cn.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class J16InterstitialProxyTest {
  private static final Uri URI = Uri.parse("content://com.weldeza.sports.interstitial_proxy");

  /**
   * The placement goes under EXTRA_KEY_PLACEMENT_NAME only when it is non-null, so a null
   * placement sends extras without that key; the caller's Bundle is changed in place.
   */
  private static Bundle call(String method, String placement, Bundle extras) {
    if (placement != null)
      extras.putString("EXTRA_KEY_PLACEMENT_NAME", placement);
    return RuntimeEnvironment.getApplication().getContentResolver().call(URI, method, null, extras);
  }

  private static Bundle call(String method, String placement) {
    // A fresh Bundle per call keeps extras from one call out of the next.
    return call(method, placement, new Bundle());
  }

  @Test
  public void j16PreloadCountFetchShowAndLoad() throws Exception {
    Bundle two = new Bundle();
    two.putInt("EXTRA_KEY_COUNT", 2);
    // The first preload asks for 2 ads and the second sends no count; the count of 3 checked below
    // shows that a preload without a count adds one ad.
    call("METHOD_PRELOAD", "J16", two);
    call("METHOD_PRELOAD", "J16");
    assertEquals(3, call("METHOD_GET_ADS_COUNT", "J16").getInt("EXTRA_KEY_COUNT"));
    // The price comes back as a float under EXTRA_KEY_COUNT, the same key the counts use.
    assertTrue(call("METHOD_GET_CPM", "J16").getFloat("EXTRA_KEY_COUNT") > 0f);

    // The fetched ad travels as an IBinder inside the Bundle, and Stub.asInterface wraps it so
    // calls on ad go through the AIDL interface.
    IBinder binder = BundleCompat.getBinder(call("METHOD_FETCH_ONE", "J16"), "EXTRA_KEY_BINDER");
    IInterstitialAdProxy ad = IInterstitialAdProxy.Stub.asInterface(binder);
    // With one of the 3 preloaded ads handed out, the placement count reads 2.
    assertEquals(2, call("METHOD_GET_AD_COUNT_IN_PLACEMENT", "J16").getInt("EXTRA_KEY_COUNT"));
    assertNotNull(ad.getVendorName());
    assertFalse(ad.isExpired());

    final List<String> events = new ArrayList<>();
    // Each callback appends its name in order, so the final list shows both the events and their
    // order; a "failed" entry would break the expected string.
    ad.setListener(new IInterstitialAdListener.Stub() {
      public void onAdDisplayed() { events.add("displayed"); }
      public void onAdDisplayFailed(ParcelableAcbError error) { events.add("failed"); }
      public void onAdClicked() { events.add("clicked"); }
      public void onAdClosed() { events.add("closed"); }
    });
    ad.show();
    // InterstitialAd.shown is the ad being displayed; clicking and closing it there is what
    // reaches the listener's onAdClicked and onAdClosed.
    InterstitialAd.shown.click();
    InterstitialAd.shown.close();
    ad.release();
    assertEquals("[displayed, clicked, closed]", events.toString());
    // Before show the ad was not expired; after release it is.
    assertTrue(ad.isExpired());

    IInterstitialAdLoaderProxy loader = IInterstitialAdLoaderProxy.Stub.asInterface(
        BundleCompat.getBinder(call("METHOD_CREATE_LOADER", "J16"), "EXTRA_KEY_BINDER"));
    loader.load(new IInterstitialAdLoadListener.Stub() {
      public void onAdReceived(IInterstitialAdProxy ad) throws RemoteException { events.add("received " + ad.isExpired()); }
      public void onAdFinished(ParcelableAcbError error) { events.add("finished " + error); }
    });
    // The loader's results arrive through the main looper, so without idling the list would still
    // end at "closed".
    shadowOf(Looper.getMainLooper()).idle();
    // A successful load gives onAdFinished a null error, which prints as "finished null".
    assertEquals("[displayed, clicked, closed, received false, finished null]", events.toString());
  }

  @Test
  public void j16MissingExtrasEmptyPlacementOrUnknownMethodGiveEmptyBundle() {
    call("METHOD_PRELOAD", "J16empty");
    // Null extras carry no placement at all, and the answer is an empty Bundle rather than null.
    assertTrue(RuntimeEnvironment.getApplication().getContentResolver()
        .call(URI, "METHOD_GET_ADS_COUNT", null, null).isEmpty());
    assertTrue(call("METHOD_GET_ADS_COUNT", "").isEmpty());
    assertTrue(call("METHOD_GET_ADS_COUNT", null).isEmpty());
    assertTrue(call("METHOD_UNKNOWN", "J16empty").isEmpty());
  }

  @Test
  public void j16FetchWithNothingPreloadedHandsOutNothing() {
    // Nothing was preloaded under J16none, so no binder comes back and the price reads 0.
    assertTrue(call("METHOD_FETCH_ONE", "J16none").isEmpty());
    assertEquals(0f, call("METHOD_GET_CPM", "J16none").getFloat("EXTRA_KEY_COUNT"), 0f);
  }
}
