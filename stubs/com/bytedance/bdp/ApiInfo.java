// Stand-in for the mini-app runtime's API description (a host program, not available here): the
// API's name and the permissions it declares.
package com.bytedance.bdp;

public class ApiInfo {
  private final String apiName;
  private final PermissionInfo permissionInfo;

  public ApiInfo(String apiName, PermissionInfo permissionInfo) {
    this.apiName = apiName;
    this.permissionInfo = permissionInfo;
  }

  public String getApiName() {
    return apiName;
  }

  public PermissionInfo getPermissionInfo() {
    return permissionInfo;
  }

  /** Whether the runtime checks the API itself, and the app / system permissions it needs. */
  public static class PermissionInfo {
    private final boolean checkApiPermission;
    private final int[] appPermissions;
    private final String[] systemPermissions;

    public PermissionInfo(boolean checkApiPermission, int[] appPermissions, String[] systemPermissions) {
      this.checkApiPermission = checkApiPermission;
      this.appPermissions = appPermissions;
      this.systemPermissions = systemPermissions;
    }

    public boolean shouldCheckApiPermission() {
      return checkApiPermission;
    }

    public int[] getAppPermissions() {
      return appPermissions;
    }

    public String[] getSystemPermissions() {
      return systemPermissions;
    }
  }
}
