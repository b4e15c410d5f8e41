// Stand-in for the mini-app runtime's logger (a host program, not available here): writes to
// the Android log.
package com.bytedance.bdp;

import android.util.Log;

public final class ApiLog {
  private ApiLog() {
  }

  public static void log(String tag, String msg) {
    Log.i(tag, String.valueOf(msg));
  }
}
