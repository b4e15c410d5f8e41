/*
 * A content provider that lets another process reach the in-process interstitial ad manager
 * through ContentResolver.call. Each call names a method string and carries a placement name in
 * its extras, and results come back in a Bundle. Fetched ads and created loaders are handed back
 * as Binder stubs whose calls are forwarded to the main thread through runOnMainThread, using the
 * one main-looper Handler made in the constructor. Each ad is wrapped in WorkInterstitialStub,
 * which links to a caller binder's death so that the ad is released if the caller process dies.
 */
package com.weldeza.sports.adwrapper.interstitialproxy;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.support.v4.app.BundleCompat;
import android.text.TextUtils;

import com.weldeza.sports.cn.InterstitialAd;
import com.weldeza.sports.cn.AdError;
import com.weldeza.sports.cn.InterstitialAdLoader;
import com.weldeza.sports.cn.InterstitialAdManager;
import com.weldeza.sports.cn.Logger;
import com.weldeza.sports.cn.IInterstitialAdProxy;
import com.weldeza.sports.cn.IInterstitialAdListener;
import com.weldeza.sports.cn.IInterstitialAdLoadListener;
import com.weldeza.sports.cn.IInterstitialAdLoaderProxy;
import com.weldeza.sports.cn.EventTracker;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

public class AcbInterstitialProxyProvider extends ContentProvider {
  private Handler handler;

  public AcbInterstitialProxyProvider() {
    handler = new Handler(Looper.getMainLooper());
  }

  public int delete(Uri uri, String selection, String[] selectionArgs) {
    return 0;
  }

  /**
   * Returns an empty Bundle when extras is null, when the placement name is missing or empty, or
   * when the method string is unknown. Otherwise the method is dispatched in two steps.
   */
  public Bundle call(String method, String arg, Bundle extras) {
    int i;
    Bundle retBundle = new Bundle();
    if (extras == null)
      return retBundle;
    final String placementName = extras.getString("EXTRA_KEY_PLACEMENT_NAME");
    if (TextUtils.isEmpty(placementName))
      return retBundle;
    Logger.d("AcbInterstitialAdProxyProvider_LWJLog", "call " + method);
    // Maps the method name to an integer code that the second switch acts on. For example,
    // "METHOD_GET_CPM" becomes 5, which puts the placement's CPM as a float under EXTRA_KEY_COUNT.
    // Code 0 breaks out of the second switch and falls through to loader creation below it.
    switch (method) {
      default:
        return retBundle;
      case "METHOD_PRELOAD":
        i = 1;
        break;
      case "METHOD_GET_AD_COUNT_IN_PLACEMENT":
        i = 3;
        break;
      case "METHOD_GET_CPM":
        i = 5;
        break;
      case "METHOD_GET_ADS_COUNT":
        i = 2;
        break;
      case "METHOD_FETCH_ONE":
        i = 4;
        break;
      case "METHOD_CREATE_LOADER":
        i = 0;
        break;
    }
    switch (i) {
      default:
        return retBundle;
      case 5:
        retBundle.putFloat("EXTRA_KEY_COUNT", InterstitialAdManager.getInstance().getCpm(placementName));
        return retBundle;
      case 4:
        List list = InterstitialAdManager.getInstance().fetch(placementName, 1);
        if (list != null && !list.isEmpty()) {
          // Only the first fetched ad is wrapped. The caller's binder from extras may be absent;
          // when it is present, its death releases the ad.
          BundleCompat.putBinder(retBundle, "EXTRA_KEY_BINDER", (new WorkInterstitialStub((InterstitialAd) list.get(0), BundleCompat.getBinder(extras, "EXTRA_KEY_BINDER"))).asBinder());
          Logger.d("AcbInterstitialAdProxyProvider_LWJLog", "fetchOne succeed");
        } else {
          Logger.d("AcbInterstitialAdProxyProvider_LWJLog", "fetchOne failed");
        }
        return retBundle;
      case 3:
        {
          // The count is read on the main thread; block until it is available
          final CountDownLatch latch = new CountDownLatch(1);
          // Carries the count from the main thread back to this binder thread.
          final AtomicInteger resultCount = new AtomicInteger();
          runOnMainThread(new Runnable() {
            public void run() {
              int i = InterstitialAdManager.getInstance().getAdCount(extras.getString("EXTRA_KEY_PLACEMENT_NAME"));
              Logger.i("AcbInterstitialAdProxyProvider_LWJLog", "adsCountInPlacement = " + i);
              resultCount.set(i);
              latch.countDown();
            }
          });
          try {
            // If this runs on the main thread, runOnMainThread has already run the task inline, so
            // the latch is zero and await returns at once. If the wait is interrupted, resultCount
            // may still hold 0, and that value is returned.
            latch.await();
          } catch (InterruptedException interruptedException) {
            interruptedException.printStackTrace();
          }
          i = resultCount.get();
          retBundle.putInt("EXTRA_KEY_COUNT", i);
          return retBundle;
        }
      case 2:
        // Unlike code 3, this reads the count directly on the calling thread.
        i = InterstitialAdManager.getInstance().getAdCount(placementName);
        retBundle.putInt("EXTRA_KEY_COUNT", i);
        return retBundle;
      case 1:
        // Preloads one ad when extras has no EXTRA_KEY_COUNT.
        InterstitialAdManager.getInstance().preload(extras.getInt("EXTRA_KEY_COUNT", 1), placementName);
        return retBundle;
      case 0:
        break;
    }
    // Each METHOD_CREATE_LOADER call makes a new loader, which the returned stub captures. Both
    // cancel and load go through the main thread, so posted calls run in the order they were made.
    final InterstitialAdLoader loader = InterstitialAdManager.getInstance().createLoader(placementName);
    BundleCompat.putBinder(retBundle, "EXTRA_KEY_BINDER", (new IInterstitialAdLoaderProxy.Stub() {
      public void cancel() {
        runOnMainThread(new Runnable() {
          public void run() {
            loader.cancel();
          }
        });
      }

      public void load(final IInterstitialAdLoadListener callback) {
        Logger.d("AcbInterstitialAdProxyProvider_LWJLog", "load(1, " + callback + ")");
        runOnMainThread(new Runnable() {
          public void run() {
            // A null callback starts the load with no listener, so results are not reported back.
            loader.load(1, (callback == null) ? null : new InterstitialAdLoader.Listener() {
              public void onAdReceived(InterstitialAdLoader loader, List<InterstitialAd> ads) {
                Logger.d("AcbInterstitialAdProxyProvider_LWJLog", "onAdReceived");
                // An empty or null list is dropped without notifying the callback. Only the first
                // ad is forwarded, matching the count of 1 passed to load.
                if (ads == null || ads.isEmpty())
                  return;
                try {
                  // The callback's own binder serves as the death link, so the ad is released if
                  // the caller dies.
                  callback.onAdReceived(new AcbInterstitialProxyProvider.WorkInterstitialStub(ads.get(0), callback.asBinder()));
                } catch (RemoteException e) {
                  e.printStackTrace();
                }
              }

              public void onAdFinished(InterstitialAdLoader loader, AdError error) {
                Logger.d("AcbInterstitialAdProxyProvider_LWJLog", "onAdFinished, error = " + error);
                try {
                  // A null error is forwarded as null rather than being wrapped.
                  callback.onAdFinished((error == null) ? null : new ParcelableAcbError(error));
                } catch (RemoteException e) {
                  e.printStackTrace();
                }
              }
            });
          }
        });
      }
    }).asBinder());
    return retBundle;
  }

  public String getType(Uri uri) {
    return null;
  }

  public Uri insert(Uri uri, ContentValues values) {
    return null;
  }

  public boolean onCreate() {
    return true;
  }

  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    return null;
  }

  /**
   * Runs the task inline when already on the main looper; otherwise it posts the task and returns
   * before it runs. Callers that need the result must wait themselves, as code 3 does with its
   * latch.
   */
  private void runOnMainThread(Runnable task) {
    String result;
    if (Looper.myLooper() == Looper.getMainLooper()) {
      task.run();
      result = "runOnMainThread";
    } else {
      handler.post(task);
      result = "postOnMainThread";
    }
    Logger.d("AcbInterstitialAdProxyProvider_LWJLog", result);
  }

  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    return 0;
  }

  /**
   * Exposes one InterstitialAd through the IInterstitialAdProxy binder interface. Show, listener
   * and release calls are forwarded to the main thread.
   */
  class WorkInterstitialStub extends IInterstitialAdProxy.Stub {
    private IBinder binder;
    private IBinder.DeathRecipient deathRecipient;
    private final InterstitialAd work;

    private final String vendorName;

    /**
     * The work argument must be non-null, because its vendor name is read and cached here.
     */
    private WorkInterstitialStub(InterstitialAd work, IBinder binder) {
      this.work = work;
      this.binder = binder;
      this.vendorName = work.getVendor().getName();
      // Without a binder no death link is set up, so the ad is released only when release is
      // called explicitly.
      if (binder == null)
        return;
      try {
        this.deathRecipient = new IBinder.DeathRecipient() {
          public void binderDied() {
            Logger.d("AcbInterstitialAdService_LWJLog", "work release()");
            release();
          }
        };
        binder.linkToDeath(this.deathRecipient, 0);
      } catch (RemoteException remoteException) {
        remoteException.printStackTrace();
      }
    }

    public void show() {
      runOnMainThread(new Runnable() {
        public void run() {
          Logger.d("AcbInterstitialAdService_LWJLog", "show()");
          work.show(null, "");
          // Logs a Show event tagged with the cached vendor name and the platform SDK level.
          EventTracker.logEvent("WorkInterstitial", new String[]{"EventType", "Show", "VendorName", WorkInterstitialStub.this.vendorName, "OsVersion", String.valueOf(Build.VERSION.SDK_INT)});
        }
      });
    }

    public void setListener(IInterstitialAdListener listener) {
      runOnMainThread(new Runnable() {
        public void run() {
          // A null listener clears the ad's listener. Otherwise each ad event is relayed to the
          // remote listener, and RemoteExceptions are only logged.
          work.setListener((listener == null) ? null : new InterstitialAd.Listener() {
            public void onAdDisplayed() {
              Logger.d("AcbInterstitialAdService_LWJLog", "onAdDisplayed");
              EventTracker.logEvent("WorkInterstitial", new String[]{"EventType", "onAdDisplayed", "VendorName", vendorName, "OsVersion", String.valueOf(Build.VERSION.SDK_INT)});
              try {
                listener.onAdDisplayed();
              } catch (RemoteException remoteException) {
                remoteException.printStackTrace();
              }
            }

            public void onAdDisplayFailed(AdError error) {
              Logger.d("AcbInterstitialAdService_LWJLog", "onAdDisplayFailed");
              EventTracker.logEvent("WorkInterstitial", new String[]{"EventType", "onAdDisplayFailed", "VendorName", vendorName, "OsVersion", String.valueOf(Build.VERSION.SDK_INT)});
              try {
                // The error is wrapped so it can cross the process boundary.
                listener.onAdDisplayFailed(new ParcelableAcbError(error));
              } catch (RemoteException remoteException) {
                remoteException.printStackTrace();
              }
            }

            public void onAdClicked() {
              Logger.d("AcbInterstitialAdService_LWJLog", "onAdClicked");
              try {
                listener.onAdClicked();
              } catch (RemoteException remoteException) {
                remoteException.printStackTrace();
              }
            }

            public void onAdClosed() {
              Logger.d("AcbInterstitialAdService_LWJLog", "onAdClosed");
              try {
                listener.onAdClosed();
              } catch (RemoteException remoteException) {
                remoteException.printStackTrace();
                Logger.w("AcbInterstitialAdService_LWJLog", "Ad listener has died when ad closed, so the caller process may also has died, release for saving memory.");
              }
            }
          });
        }
      });
    }

    public void release() {
      Logger.d("AcbInterstitialAdService_LWJLog", "release");
      runOnMainThread(new Runnable() {
        public void run() {
          // The null check makes the unlink happen at most once, and clearing the fields drops the
          // references. A repeated release still calls work.release each time.
          if (binder != null) {
            binder.unlinkToDeath(deathRecipient, 0);
            deathRecipient = null;
            binder = null;
          }
          work.release();
        }
      });
    }

    public String getVendorName() {
      // Reads the vendor name from work rather than using the cached vendorName field.
      return (this.work == null) ? null : this.work.getVendor().getName();
    }

    public boolean isExpired() {
      // A null work is reported as expired.
      return (this.work == null) ? true : this.work.isExpired();
    }
  }
}
