/*
 * Base for context services that run an API from a JSON array of parameters and report success or
 * failure, with a code and message, through a callback.
 */
package com.bytedance.bdp

import android.util.ArrayMap
import androidx.annotation.AnyThread
import com.bytedance.bdp.appbase.base.AppContext
import com.bytedance.bdp.appbase.base.ContextService
import org.json.JSONArray

abstract class AsyncJsonApiHandler(context: AppContext) : ContextService<AppContext>(context) {
    interface ResultCallback {
        fun onSuccess(result: ArrayMap<String, String>?)

        fun onFailure(code: Int, errorMsg: String?, result: ArrayMap<String, String>?)
    }

    @AnyThread
    abstract fun execute(params: JSONArray, callback: ResultCallback)
}
