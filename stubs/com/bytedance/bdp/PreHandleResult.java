// Stand-in for the mini-app runtime's pre-handler answer (a host program, not available here):
// the call was handled, with the result to return if there is one.
package com.bytedance.bdp;

public class PreHandleResult {
  public static final PreHandleResult HANDLED = new PreHandleResult(true, null);

  private final boolean handled;
  private final ApiCallResult result;

  public PreHandleResult(boolean handled, ApiCallResult result) {
    this.handled = handled;
    this.result = result;
  }

  public ApiCallResult getResult() {
    return result;
  }
}
