/*
 * Reports readiness, or an error carrying one of three ErrorCode values, each with a string code,
 * plus an optional throwable.
 */
package com.bytedance.bdp

interface ResultListener {
    fun onReady()

    fun onError(errorCode: ErrorCode, throwable: Throwable?)

    enum class ErrorCode(private val code: String) {
        NO_SUCH_APP("noSuchApp"),
        LAUNCH_FAILED("launchFailed"),
        EXCEPTION_OCCURRED("exceptionOccurred");

        fun getCode(): String {
            return code
        }
    }
}
