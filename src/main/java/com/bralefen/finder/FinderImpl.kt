/*
 * Configures and starts the AppLog analytics SDK and relays events and the user id to it.
 * initFinder builds the InitConfig, registers the OAID, id and event observers, and then calls
 * AppLog.init. The id observer caches the device, install and session ids in this single shared
 * instance, which the getters read. The event and user-id methods drop null names or ids instead
 * of forwarding them.
 */
package com.bralefen.finder

import android.content.Context
import android.util.Log
import com.bytedance.applog.AppLog
import com.bytedance.applog.IDataObserver
import com.bytedance.applog.IEventObserver
import com.bytedance.applog.ILogger
import com.bytedance.applog.IOaidObserver
import com.bytedance.applog.InitConfig
import com.bytedance.applog.UriConfig
import org.json.JSONObject

class FinderImpl private constructor() {
    companion object {
        val sdkName: String = "finder"
        /**
         * Created once under a lock, so concurrent first accesses from different threads share one
         * instance.
         */
        val instance: FinderImpl by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            FinderImpl()
        }
    }

    private val appId: String = "YOUR_APP_ID"
    private val baseUrl: String = "https://analytics-sdk.example"

    /**
     * Written only by saveIds from the SDK's id callbacks, and null until the first non-empty
     * value arrives.
     */
    private var deviceId: String? = null
    private var installId: String? = null
    private var ssid: String? = null

    fun getDeviceId(): String? = deviceId

    fun getSsid(): String? = ssid

    fun initFinder(context: Context?, channel: String, didResult: () -> Unit, onResult: (String) -> Unit) {
        if (context == null) {
            return
        }
        val config = InitConfig(appId, channel)
        config.setUriConfig(UriConfig.createByDomain(baseUrl, null))
        config.setAutoTrackEnabled(true)
        config.autoStart = true
        config.setAbEnable(true)
        config.setMacEnable(false)
        config.setImeiEnable(false)

        // Bridge
        config.setH5BridgeEnable(true)
        config.setH5BridgeAllowlist(listOf("*.*.*"))
        // Routes SDK log messages and throwables to Logcat under the sdkName tag.
        config.logger = ILogger { msg, t -> Log.d(sdkName, msg, t) }
        config.setLogEnable(false)

        AppLog.setEncryptAndCompress(true)
        // Forwards the OAID to onResult only when its id is non-null, so onResult may never be
        // called.
        AppLog.setOaidObserver(object : IOaidObserver {
            override fun onOaidLoaded(oaid: IOaidObserver.Oaid) {
                oaid.id?.let { onResult(it) }
            }
        })
        AppLog.addDataObserver(object : IDataObserver {
            // Both the local load and the remote fetch cache the ids and then call didResult, so
            // didResult can fire more than once per init.
            override fun onIdLoaded(deviceId: String?, installId: String?, ssid: String?) {
                saveIds(deviceId, installId, ssid)
                didResult.invoke()
            }

            override fun onRemoteIdGet(
                updated: Boolean,
                oldDeviceId: String?,
                deviceId: String?,
                oldInstallId: String?,
                installId: String?,
                oldSsid: String?,
                ssid: String?
            ) {
                saveIds(deviceId, installId, ssid)
                didResult.invoke()
            }

            override fun onRemoteConfigGet(updated: Boolean, config: JSONObject?) {}

            override fun onRemoteAbConfigGet(updated: Boolean, config: JSONObject?) {}

            override fun onAbVidsChange(vids: String?, extVids: String?) {}
        })

        AppLog.addEventObserver(object : IEventObserver {
            override fun onEvent(
                category: String,
                tag: String,
                label: String?,
                value: Long,
                extValue: Long,
                extJson: String?
            ) {}

            override fun onEventV3(event: String, params: JSONObject?) {}
        })

        // Called last, after the config and every observer are in place.
        AppLog.init(context, config)
    }

    fun onEventV3(eventName: String?, params: JSONObject?) {
        if (eventName == null) {
            return
        }
        // Events without params go through onEvent, which sends only the event name.
        if (params != null) {
            AppLog.onEventV3(eventName, params)
        } else {
            onEvent(eventName)
        }
    }

    fun setUserId(userId: String?) {
        if (userId != null) {
            AppLog.setUserUniqueID(userId)
        }
    }

    fun onEvent(eventName: String?) {
        if (eventName != null) {
            AppLog.onEventV3(eventName)
        }
    }

    /**
     * Keeps the previous value for any id that arrives null or empty. For example, a remote update
     * with ssid "" and a new deviceId replaces only deviceId.
     */
    private fun saveIds(deviceId: String?, installId: String?, ssid: String?) {
        if (deviceId != null
            && deviceId.isNotEmpty()
        ) {
            this.deviceId = deviceId
        }
        if (installId != null
            && installId.isNotEmpty()
        ) {
            this.installId = installId
        }
        if (ssid != null
            && ssid.isNotEmpty()
        ) {
            this.ssid = ssid
        }
    }
}
