/*
 * Pre-handler that moves permission requests for async handlers onto a background task and marks
 * the call handled. The companion's requestPermissions turns app permission ids into BdpPermission
 * objects and notes which ids are already granted. It then passes these to the permission service,
 * along with a PermissionResultCallback built from the Callback, the granted-id map, the service
 * and the handler.
 */
package com.bytedance.bdp

import android.util.SparseBooleanArray
import com.bytedance.bdp.appbase.base.permission.BdpPermission
import java.util.HashSet
import java.util.LinkedHashMap

class AppPermissionApiHandler(
        sandboxAppApiRuntime: SandboxAppApiRuntime) : ApiPreHandler(sandboxAppApiRuntime) {

    override fun handle(apiInvokeInfo: ApiInvokeInfo, apiHandler: ApiHandler): PreHandleResult? {
        // Only async handlers are dealt with here; any other handler gets null and proceeds
        // unchanged.
        if (apiHandler !is AsyncApiHandler) {
            return null
        }
        val reqPermissionsBean = apiHandler.getApiInfo().getPermissionInfo()
        if (reqPermissionsBean.getAppPermissions() == null && reqPermissionsBean.getSystemPermissions() == null) {
            return null
        }

        // The task is handed to the scheduler, so HANDLED is returned before any permission is
        // resolved.
        TaskScheduler.execute(PermissionRequestTask(this, apiHandler, reqPermissionsBean.getAppPermissions(), reqPermissionsBean.getSystemPermissions(), apiInvokeInfo))
        return PreHandleResult.HANDLED
    }

    interface Callback {
        fun onComplete()
    }

    companion object {

        // Requests the given app permissions; without any, the callback completes at once
        @JvmStatic
        fun requestPermissions(
                appPermissionApiHandler: AppPermissionApiHandler,
                apiHandler: AsyncApiHandler,
                intArray: IntArray?, callback: Callback) {
            if (intArray == null) {
                callback.onComplete()
                return
            }

            val permissionService = appPermissionApiHandler.getSandboxAppApiRuntime()
            .getService(PermissionService::class.java)

            // Holds only ids already granted before the request; ungranted ids stay absent, and
            // the map goes to the result callback.
            val idExistMap = SparseBooleanArray()
            val requiredPermissions = HashSet<BdpPermission>()
            for (grantId in intArray) {
                val permission = BdpPermission.makeFromAppPermissionType(grantId)
                requiredPermissions.add(permission)
                if (permissionService.isGranted(grantId)) {
                    idExistMap.put(grantId, true)
                }
            }
            val resultMap = LinkedHashMap<Int, String>()
            permissionService.requestPermissions(apiHandler.getApiName(), requiredPermissions, resultMap,
                PermissionResultCallback(callback, idExistMap, permissionService, apiHandler), null)
        }

    }

}
