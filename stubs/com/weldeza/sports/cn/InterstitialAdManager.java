// Stand-in for the ad SDK's interstitial ad manager (the ad SDK is not available here): keeps a
// pool of stand-in ads per placement. preload makes ads into the pool, fetch hands them out, and
// the count and CPM come from the unexpired ads in the pool.
package com.weldeza.sports.cn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class InterstitialAdManager {
  private static final InterstitialAdManager INSTANCE = new InterstitialAdManager();

  private final Map<String, List<InterstitialAd>> pools = new HashMap<>();

  public static InterstitialAdManager getInstance() {
    return INSTANCE;
  }

  List<InterstitialAd> makeAds(int count) {
    List<InterstitialAd> ads = new ArrayList<>();
    for (int i = 0; i < count; i++)
      ads.add(new InterstitialAd("StandInVendor", 1.5f));
    return ads;
  }

  private synchronized List<InterstitialAd> pool(String placement) {
    List<InterstitialAd> pool = pools.get(placement);
    if (pool == null) {
      pool = new ArrayList<>();
      pools.put(placement, pool);
    }
    for (Iterator<InterstitialAd> it = pool.iterator(); it.hasNext(); )
      if (it.next().isExpired())
        it.remove();
    return pool;
  }

  public synchronized void preload(int count, String placement) {
    pool(placement).addAll(makeAds(count));
  }

  public synchronized List<InterstitialAd> fetch(String placement, int count) {
    List<InterstitialAd> pool = pool(placement);
    List<InterstitialAd> ads = new ArrayList<>(pool.subList(0, Math.min(count, pool.size())));
    pool.removeAll(ads);
    return ads;
  }

  public synchronized int getAdCount(String placement) {
    return pool(placement).size();
  }

  public synchronized float getCpm(String placement) {
    float cpm = 0f;
    for (InterstitialAd ad : pool(placement))
      cpm = Math.max(cpm, ad.getCpm());
    return cpm;
  }

  public InterstitialAdLoader createLoader(String placement) {
    return new InterstitialAdLoader(placement);
  }
}
