// Stand-in for the ad SDK's error object (the ad SDK is not available here): a code, a message
// and extras, as the interstitial proxy reads them.
package com.weldeza.sports.cn;

import java.util.HashMap;
import java.util.Map;

public class AdError {
  private final int code;
  private final String message;
  private final Map<String, Object> extras = new HashMap<>();

  public AdError(int code, String message) {
    this.code = code;
    this.message = message;
  }

  public int getCode() {
    return code;
  }

  public String getMessage() {
    return message;
  }

  public Map<String, Object> getExtras() {
    return extras;
  }
}
