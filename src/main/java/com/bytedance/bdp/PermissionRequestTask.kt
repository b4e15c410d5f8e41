package com.bytedance.bdp

/**
 * Runs on TaskScheduler for AppPermissionApiHandler: requests the app permissions, then the system
 * ones; when all are granted the API call goes on with its invoke info, on a denial the handler
 * answers permission denied.
 */
class PermissionRequestTask(
        private val appPermissionApiHandler: AppPermissionApiHandler,
        private val apiHandler: AsyncApiHandler,
        private val appPermissions: IntArray?,
        private val systemPermissions: Array<String>?,
        private val apiInvokeInfo: ApiInvokeInfo) : Runnable {

    override fun run() {
        AppPermissionApiHandler.requestPermissions(appPermissionApiHandler, apiHandler, appPermissions,
            object : AppPermissionApiHandler.Callback {
                override fun onComplete() {
                    requestSystemPermissions()
                }
            })
    }

    private fun requestSystemPermissions() {
        if (systemPermissions == null) {
            apiHandler.handleApi(apiInvokeInfo)
            return
        }
        appPermissionApiHandler.getSandboxAppApiRuntime().getService(PermissionService::class.java)
            .requestSystemPermissions(apiHandler.getApiName(), systemPermissions,
                object : PermissionService.SystemPermissionsCallback {
                    override fun onGranted() {
                        apiHandler.handleApi(apiInvokeInfo)
                    }

                    override fun onDenied(permission: String) {
                        ApiLog.log(apiHandler.getApiName(), "system permission denied: $permission")
                        apiHandler.callbackPermissionDenied()
                    }
                })
    }
}
