// Stand-in for the mini-app runtime's API runtime (a host program, not available here): it holds
// the services the host gives it and hands them to its handlers by class.
package com.bytedance.bdp;

public class SandboxAppApiRuntime {
  private final Object[] services;

  public SandboxAppApiRuntime(Object... services) {
    this.services = services;
  }

  /** The first service given that is a {@code type}, or null. */
  public <T> T getService(Class<T> type) {
    for (Object service : services) {
      if (type.isInstance(service)) {
        return type.cast(service);
      }
    }
    return null;
  }
}
