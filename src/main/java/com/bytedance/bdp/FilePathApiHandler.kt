/*
 * Base for sync APIs that take a "path" parameter. The final handleInvoke reads the path, checks
 * it through the path service and the app package files, and turns the outcome into an
 * ApiCallResult. That result is either buildOk() or a fail carrying the API name and path.
 */
package com.bytedance.bdp

import android.text.TextUtils
import com.galronor.sports.ad.AppPackageFiles
import com.galronor.sports.ad.AppbrandApplicationImpl
import java.io.File

abstract class FilePathApiHandler(
        sandboxAppApiRuntime: SandboxAppApiRuntime,
        apiInfo: ApiInfo) : SyncApiHandler(sandboxAppApiRuntime, apiInfo) {

    final override fun handleInvoke(apiInvokeInfo: ApiInvokeInfo): ApiCallResult {
        val paramParser = PathParamParser(apiInvokeInfo)
        paramParser.errorResult?.let {
            return it
        }
        val path = paramParser.path

        // A missing path makes isEmpty true, so the message is "permission denied, " plus the API
        // name, with code 20001.
        if (path == null) {
            return buildIllegalPath(getApiName(),
                "${if (TextUtils.isEmpty(paramParser.path)) ""
                else " ${paramParser.path}"}")
        }

        getContext().getService(FileService::class.java)
        val request = FileCheckRequest(path)
        val requestPath = request.path
        val checkResult = if (TextUtils.isEmpty(requestPath)) {
            FileCheckResult(FileCheckResultType.PARAM_ERROR)
        } else {
            val pathService = AppbrandApplicationImpl.getInst().getServiceHub()
                .getService(PathService::class.java)
            val filePath = requestPath as String
            // Checks run in this order: empty path, then readability, then existence as a real
            // file or as a package entry. The first check that fails decides the type.
            if (!pathService.isReadable(filePath)) {
                FileCheckResult(FileCheckResultType.READ_PERMISSION_DENIED)
            } else if (!File(pathService.toRealPath(filePath)).exists()
                && AppPackageFiles.findFile(filePath) == null
                && !AppPackageFiles.hasFile(filePath)) {
                FileCheckResult(FileCheckResultType.NO_SUCH_FILE)
            } else {
                FileCheckResult(FileCheckResultType.SUCCESS)
            }
        }
        // branches are chosen by the ordinal of the check result type
        return when (checkResult.type.ordinal) {
            0 -> buildOk()
            1 -> buildIllegalPath(getApiName(), if (TextUtils.isEmpty(path)) "" else " $path")
            4 -> ApiCallResult.Builder.createFail(getApiName(),
                String.format("no such file or directory, %s%s", getApiName(),
                    if (TextUtils.isEmpty(path)) "" else " $path"), 21102).build()
            else -> buildPermissionDenied(getApiName(), if (TextUtils.isEmpty(path)) "" else " $path")
        }
    }

    fun buildPermissionDenied(apiName: String, extraInfo: String): ApiCallResult {
        return ApiCallResult.Builder.createFail(getApiName(),
            String.format("permission denied, %s%s", apiName, extraInfo), 21101).build()
    }

    /**
     * Has the same message as buildPermissionDenied but code 20001; extraInfo is appended as is,
     * so callers pass either "" or the path with a leading space.
     */
    fun buildIllegalPath(apiName: String, extraInfo: String): ApiCallResult {
        return ApiCallResult.Builder.createFail(getApiName(),
            String.format("permission denied, %s%s", apiName, extraInfo), 20001).build()
    }

    inner class PathParamParser(apiInvokeInfo: ApiInvokeInfo) {
        val errorResult: ApiCallResult? = null
        val path: String?

        init {
            apiInvokeInfo.getParams()
            // The as? cast leaves path null when the value is not a String.
            path = apiInvokeInfo.getParam("path", String::class.java) as? String
        }
    }
}
