// Stand-in for the mini-app runtime's API call (a host program, not available here): the
// parameters the mini-app passed.
package com.bytedance.bdp;

import org.json.JSONObject;

public class ApiInvokeInfo {
  private final JSONObject params;

  public ApiInvokeInfo(JSONObject params) {
    this.params = params;
  }

  public JSONObject getParams() {
    return params;
  }

  /** The parameter {@code key} when it is a {@code type}, else null. */
  public <T> T getParam(String key, Class<T> type) {
    Object value = params.opt(key);
    return type.isInstance(value) ? type.cast(value) : null;
  }
}
