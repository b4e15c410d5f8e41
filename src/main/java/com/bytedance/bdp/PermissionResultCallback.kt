package com.bytedance.bdp

import android.util.SparseBooleanArray

/**
 * The answer to an app permission request: records the user's answer for each permission that was
 * not granted before the request (idExistMap), then completes the request or answers permission
 * denied.
 */
class PermissionResultCallback(
        private val callback: AppPermissionApiHandler.Callback,
        private val idExistMap: SparseBooleanArray,
        private val permissionService: PermissionService,
        private val apiHandler: AsyncApiHandler) : PermissionService.RequestCallback {

    override fun onGranted(result: LinkedHashMap<Int, String>) {
        record(result, true)
        callback.onComplete()
    }

    override fun onDenied(result: LinkedHashMap<Int, String>) {
        record(result, false)
        apiHandler.callbackPermissionDenied()
    }

    private fun record(result: LinkedHashMap<Int, String>, granted: Boolean) {
        for ((id, name) in result) {
            if (!idExistMap.get(id)) {
                permissionService.grantPermission(id, granted)
                ApiLog.log(apiHandler.getApiName(), "${if (granted) "granted" else "denied"} $name")
            }
        }
    }
}
