/*
 * Queries the gateway's isBlacklist path with params serialized by Gson. It turns the response's
 * "result" object into a map from each key to a Boolean.
 */
package com.lormera.setting.blacklist.request

import android.net.Uri

import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

import java.util.HashMap

import org.json.JSONObject

class BlockCheckRequest(val params: Map<String ,Any?>) : CommonHttpRequest() {
    override fun buildUrl(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.GATEWAY_HOST)
        builder.path("/gw/userRelation/blacklist/isBlacklist")
        return builder
    }

    override fun encodeParamJson(paramsJson: String?): String {
        return Gson().toJson(params)
    }

    override fun parseResponse(response: String?): Map<String, Boolean> {
        val ret = HashMap<String, Boolean>()
        try {
            // A null or malformed response, or a missing "result" object, throws inside this try.
            // The caller then gets an empty map rather than an error.
            val json = JSONObject(response).optJSONObject("result")
            json.keys().forEach {
                // Values that are neither booleans nor "true"/"false" strings come back as false.
                val v = json.optBoolean(it)
                ret.put(it, v)
            }
        }catch (e: Exception) {
            e.printStackTrace()
        }
        return ret
    }

}
