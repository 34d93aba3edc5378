/*
 * Exposes static entry points that forward analytics calls to the lazily created FinderImpl
 * singleton, and each call is guarded by the enabled flag. init must run first to configure the
 * SDK and register the id and OAID callbacks, and getDeviceId and getSsid return null until those
 * ids arrive.
 */
package com.bralefen.finder

import android.content.Context
import android.util.Log
import org.json.JSONObject

object Finder {
    private val TAG = Finder::class.java.simpleName
    private var onOffKey = "huoshan_finder_onoff"
    private val enabled = true

    val finderImpl: FinderImpl by lazy {
        FinderImpl.instance
    }

    @JvmStatic
    fun getDeviceId(): String? = finderImpl.getDeviceId()

    @JvmStatic
    fun getSsid(): String? = finderImpl.getSsid()

    @JvmStatic
    fun init(context: Context?, channel: String?, didResult: () -> Unit, onResult: (String) -> Unit) {
        Log.d(TAG, "init: $enabled context:$context channel:$channel")
        // Skips initialization silently when context or channel is null, so neither callback is
        // ever invoked in that case.
        if (context == null || channel == null || !enabled) {
            return
        }
        finderImpl.initFinder(context, channel, didResult, onResult)
    }

    @JvmStatic
    fun onEventWithParams(eventName: String?, params: JSONObject?) {
        if (enabled) {
            finderImpl.onEventV3(eventName, params)
        }
    }

    @JvmStatic
    fun setUserId(userId: String?) {
        if (enabled) {
            finderImpl.setUserId(userId)
        }
    }

    @JvmStatic
    fun onEvent(eventName: String?) {
        if (enabled) {
            finderImpl.onEvent(eventName)
        }
    }
}
