package com.bytedance.bdp

import com.galronor.sports.ad.AppbrandApplicationImpl
import com.tt.miniapp.autotest.AutoTestManager
import org.json.JSONException
import org.json.JSONObject

class SaveLogHandler(private val message: String?) : BridgeApiHandler(message) {

    /**
     * Only the first key of the object is read, and its value must be a long. Malformed JSON or a
     * non-numeric value is printed and skipped, an object with no keys is skipped, and an empty
     * string is always returned.
     */
    override fun handle(): String {
        message?.let {
            try {
                val jsonObject = JSONObject(it)
                val keys = jsonObject.keys()
                if (!keys.hasNext()) return ""
                val key = keys.next()
                val autoTestManager = AppbrandApplicationImpl.getInst().getService(AutoTestManager::class.java)
                autoTestManager.addEventWithValue(key, jsonObject.getLong(key))
                autoTestManager.addCalculator(key, AutoTestManager.ooo(key))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return ""
    }

    override fun getApiName() = "saveLog"

}
