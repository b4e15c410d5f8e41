// Stand-in for the mini-app runtime's API result (a host program, not available here): the
// message ("api:ok" or "api:fail reason") and error code handed back to the mini-app.
package com.bytedance.bdp;

public final class ApiCallResult {
  private final String errMsg;
  private final int errCode;

  private ApiCallResult(String errMsg, int errCode) {
    this.errMsg = errMsg;
    this.errCode = errCode;
  }

  public String getErrMsg() {
    return errMsg;
  }

  public int getErrCode() {
    return errCode;
  }

  public static final class Builder {
    private final String errMsg;
    private final int errCode;

    private Builder(String errMsg, int errCode) {
      this.errMsg = errMsg;
      this.errCode = errCode;
    }

    public static Builder createOk(String apiName) {
      return new Builder(apiName + ":ok", 0);
    }

    public static Builder createFail(String apiName, String reason, int errCode) {
      return new Builder(apiName + ":fail " + reason, errCode);
    }

    public ApiCallResult build() {
      return new ApiCallResult(errMsg, errCode);
    }
  }
}
