/*
 * Builds the call-record endpoint URL on the platform host, adding every params entry as a query
 * parameter, and parses the response body into a CallRecordBean with Gson.
 */
package com.lormera.message.tencentim.callrecord

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class CallRecordRequest(val params:Map<String,String>):CommonHttpRequest() {
    override fun buildUrl(): Uri.Builder {
        val uri = Uri.Builder()
        uri.scheme("https").authority(HttpConstants.PLATFORM_HOST).path("/platform/v1/message/link/record")

        // Parameters are appended in the map's iteration order, which a HashMap does not fix.
        for ((key, value) in params) {
            uri.appendQueryParameter(key, value)
        }
        return uri
    }

    override fun parseResponse(data: String?): CallRecordBean? {
        return Gson().fromJson(data,CallRecordBean::class.java)
    }
}
