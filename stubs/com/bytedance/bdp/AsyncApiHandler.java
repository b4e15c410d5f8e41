// Stand-in for the mini-app runtime's asynchronous API handler (a host program, not available
// here): the host's API does its work in handleApi and answers through callback.
package com.bytedance.bdp;

public abstract class AsyncApiHandler extends ApiHandler {
  public AsyncApiHandler(SandboxAppApiRuntime sandboxAppApiRuntime, ApiInfo apiInfo) {
    super(sandboxAppApiRuntime, apiInfo);
  }

  /** The API call itself, once the pre-handlers let it go on. */
  public abstract void handleApi(ApiInvokeInfo apiInvokeInfo);

  /** Hands a result back to the mini-app. */
  protected abstract void callback(ApiCallResult result);

  public void callbackPermissionDenied() {
    callback(createPermissionDeniedResult());
  }
}
