// Stand-in for the mini-app runtime's API handler base (a host program, not available here): one
// API of the runtime, with its API info and the runtime it belongs to.
package com.bytedance.bdp;

public abstract class ApiHandler {
  private final SandboxAppApiRuntime sandboxAppApiRuntime;
  private final ApiInfo apiInfo;

  public ApiHandler(SandboxAppApiRuntime sandboxAppApiRuntime, ApiInfo apiInfo) {
    this.sandboxAppApiRuntime = sandboxAppApiRuntime;
    this.apiInfo = apiInfo;
  }

  public ApiInfo getApiInfo() {
    return apiInfo;
  }

  public String getApiName() {
    return apiInfo.getApiName();
  }

  public SandboxAppApiRuntime getContext() {
    return sandboxAppApiRuntime;
  }

  public ApiCallResult createPermissionDeniedResult() {
    return ApiCallResult.Builder.createFail(getApiName(), "permission denied", 21101).build();
  }
}
