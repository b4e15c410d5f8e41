/*
 * Stops an API call before it runs when its permission info asks for a check and the permission
 * service rejects the API name; otherwise it returns null so the call goes on.
 */
package com.bytedance.bdp

class ApiPermissionPreHandler(
        sandboxAppApiRuntime: SandboxAppApiRuntime) : ApiPreHandler(sandboxAppApiRuntime) {
    val tag = "ApiPermissionPreHandler"
    private val mPermissionService: PermissionService by lazy {
        ApiLog.log(tag, "init mPermissionService")
        getSandboxAppApiRuntime().getService(PermissionService::class.java)
    }

    override fun handle(apiInvokeInfo: ApiInvokeInfo, apiHandler: ApiHandler): PreHandleResult? {
        val apiInvokeBean = apiHandler.getApiInfo()
        return if (apiInvokeBean.getPermissionInfo().shouldCheckApiPermission()
            && !mPermissionService.isApiAllowed(apiInvokeBean.getApiName())) {
            // Async handlers report the denial through their own callback and return HANDLED,
            // while other handlers get the denied result wrapped in the returned PreHandleResult.
            if (apiHandler is AsyncApiHandler) {
                apiHandler.callbackPermissionDenied()
                PreHandleResult.HANDLED
            } else {
                PreHandleResult(true, apiHandler.createPermissionDeniedResult())
            }
        } else null

    }
}
