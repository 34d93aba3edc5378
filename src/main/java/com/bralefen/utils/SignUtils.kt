/*
 * Builds a request signature from the non-empty parameter values in sorted key order, followed by
 * the JSON text and an environment-specific salt. The whole string is hashed by
 * MD5Util.getMD5code.
 */
package com.bralefen.utils

import android.text.TextUtils
import com.bralefen.constants.HttpConstants

object SignUtils {
    private val salt = if(HttpConstants.isTestEnvironment()) {
        "YOUR_SIGN_SALT_1"
    } else {
        "YOUR_SIGN_SALT_2"
    }

    fun sign(paramsMap: Map<String,String>, json: String?): String {
        val result = StringBuilder()
        // Sorting keeps the result independent of map order. Keys are not included. Example: {b=2,
        // a=1} gives "12" + json + salt.
        val keySet = ArrayList<String>(paramsMap.size).apply {
            addAll(paramsMap.keys)
            sort()
        }
        keySet.forEach {
            if (!TextUtils.isEmpty(paramsMap[it])) {
                result.append(paramsMap[it])
            }
        }
        result.append(json).append(salt)
        return MD5Util.getMD5code(result.toString())
    }
}
