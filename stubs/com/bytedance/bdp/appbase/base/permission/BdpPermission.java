// Stand-in for the mini-app runtime's app permission (a host program, not available here): one
// app permission type; equal types are the same permission.
package com.bytedance.bdp.appbase.base.permission;

public final class BdpPermission {
  private final int permissionType;

  private BdpPermission(int permissionType) {
    this.permissionType = permissionType;
  }

  public static BdpPermission makeFromAppPermissionType(int permissionType) {
    return new BdpPermission(permissionType);
  }

  public int getPermissionType() {
    return permissionType;
  }

  public String getName() {
    return "permission." + permissionType;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof BdpPermission && ((BdpPermission) o).permissionType == permissionType;
  }

  @Override
  public int hashCode() {
    return permissionType;
  }
}
