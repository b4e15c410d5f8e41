// Stand-in for the mini-app runtime's permission service (a host program, not available here).
// It grants and denies what it was told: setApiAllowed (APIs are allowed until told otherwise),
// grantPermission (the app permissions recorded as granted), setUserAnswer (what the user answers
// when asked for a permission; untold, the user declines).
package com.bytedance.bdp;

import com.bytedance.bdp.appbase.base.permission.BdpPermission;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class PermissionService {
  private final Set<String> deniedApis = new HashSet<>();
  private final Map<Integer, Boolean> granted = new HashMap<>();
  private final Map<Object, Boolean> userAnswers = new HashMap<>();

  public void setApiAllowed(String apiName, boolean allowed) {
    if (allowed) {
      deniedApis.remove(apiName);
    } else {
      deniedApis.add(apiName);
    }
  }

  public boolean isApiAllowed(String apiName) {
    return !deniedApis.contains(apiName);
  }

  public void grantPermission(int permissionType, boolean grant) {
    granted.put(permissionType, grant);
  }

  public boolean isGranted(int permissionType) {
    return Boolean.TRUE.equals(granted.get(permissionType));
  }

  /** What the user answers when asked for an app permission type. */
  public void setUserAnswer(int permissionType, boolean grant) {
    userAnswers.put(permissionType, grant);
  }

  /** What the user answers when asked for a system (Android) permission. */
  public void setUserAnswer(String systemPermission, boolean grant) {
    userAnswers.put(systemPermission, grant);
  }

  /**
   * Asks for the permissions not granted yet; fills resultMap with type -> name of every one asked
   * for, then calls onGranted when all are granted, else onDenied.
   */
  public void requestPermissions(String apiName, Set<BdpPermission> permissions,
      LinkedHashMap<Integer, String> resultMap, RequestCallback callback, Map<String, String> extra) {
    boolean allGranted = true;
    for (BdpPermission permission : permissions) {
      int type = permission.getPermissionType();
      resultMap.put(type, permission.getName());
      allGranted &= isGranted(type) || Boolean.TRUE.equals(userAnswers.get(type));
    }
    if (allGranted) {
      callback.onGranted(resultMap);
    } else {
      callback.onDenied(resultMap);
    }
  }

  /** Asks the user for system permissions: onGranted when all are granted, else onDenied(first denied). */
  public void requestSystemPermissions(String apiName, String[] permissions, SystemPermissionsCallback callback) {
    for (String permission : permissions) {
      if (!Boolean.TRUE.equals(userAnswers.get(permission))) {
        callback.onDenied(permission);
        return;
      }
    }
    callback.onGranted();
  }

  public interface RequestCallback {
    void onGranted(LinkedHashMap<Integer, String> result);

    void onDenied(LinkedHashMap<Integer, String> result);
  }

  public interface SystemPermissionsCallback {
    void onGranted();

    void onDenied(String permission);
  }
}
