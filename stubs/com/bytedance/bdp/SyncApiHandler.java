// Stand-in for the mini-app runtime's synchronous API handler (a host program, not available
// here): handleInvoke returns the call's result.
package com.bytedance.bdp;

public abstract class SyncApiHandler extends ApiHandler {
  public SyncApiHandler(SandboxAppApiRuntime sandboxAppApiRuntime, ApiInfo apiInfo) {
    super(sandboxAppApiRuntime, apiInfo);
  }

  public abstract ApiCallResult handleInvoke(ApiInvokeInfo apiInvokeInfo);

  public ApiCallResult buildOk() {
    return ApiCallResult.Builder.createOk(getApiName()).build();
  }
}
