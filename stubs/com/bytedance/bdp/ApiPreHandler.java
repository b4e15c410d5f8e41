// Stand-in for the mini-app runtime's API pre-handler base (a host program, not available here):
// the runtime runs its pre-handlers before an API handler; null lets the call go on.
package com.bytedance.bdp;

public abstract class ApiPreHandler {
  private final SandboxAppApiRuntime sandboxAppApiRuntime;

  public ApiPreHandler(SandboxAppApiRuntime sandboxAppApiRuntime) {
    this.sandboxAppApiRuntime = sandboxAppApiRuntime;
  }

  public SandboxAppApiRuntime getSandboxAppApiRuntime() {
    return sandboxAppApiRuntime;
  }

  public abstract PreHandleResult handle(ApiInvokeInfo apiInvokeInfo, ApiHandler apiHandler);
}
