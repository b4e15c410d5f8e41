// Stand-in for the mini-app runtime's JS bridge handler (a host program, not available here): one
// bridge call with the message the mini-app sent; handle() returns the answer.
package com.bytedance.bdp;

public abstract class BridgeApiHandler {
  protected final String mArgs;

  public BridgeApiHandler(String args) {
    this.mArgs = args;
  }

  public abstract String handle();

  public abstract String getApiName();
}
