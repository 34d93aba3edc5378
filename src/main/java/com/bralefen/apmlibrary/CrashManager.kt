/*
 * Sets up crash reporting through MonitorCrash when HuoshanConfig enables it, and can also start
 * VlogManager. The first init call with isUseCrash set creates the monitor, attaches a fixed
 * custom-data map and a logging callback for all crash types, then sets channel, report URL and
 * custom params. setCustomParams can update the params later through the same monitor.
 */
package com.bralefen.apmlibrary

import android.content.Context
import android.util.Log
import com.apm.insight.AttachUserData
import com.apm.insight.CrashType
import com.apm.insight.ICrashCallback
import com.apm.insight.MonitorCrash

class CrashManager private constructor() {
    /**
     * Null until init runs with isUseCrash set; if the init chain yields null, the next init call
     * tries again.
     */
    private var monitorCrash: MonitorCrash? = null
    fun init(content: Context, versionCode: Long, versionName: String, channel: String, customParams: String?) {
        HuoshanConfig.instance.apply {
            if (isUseCrash) {
                if (monitorCrash == null) {
                    monitorCrash = MonitorCrash
                        .init(content, appId, versionCode, versionName)
                        ?.setCustomDataCallback(object : AttachUserData {
                            // crashType is ignored, so every crash carries the same one-entry map.
                            override fun getUserData(crashType: CrashType?): Map<String?, String?>? {
                                val map: MutableMap<String?, String?> = HashMap<String?, String?>()
                                map["app_custom"] = "app_value"
                                return map
                            }
                        })
                    monitorCrash?.registerCrashCallback(object : ICrashCallback {
                        override fun onCrash(type: CrashType, message: String?, th: Thread?) {
                            Log.e(tag, "onCrash: $type+/n+$message+/n+$th")
                        }
                    }, CrashType.ALL)
                    monitorCrash?.config()?.setChannel(channel)
                    monitorCrash?.setReportUrl("apm-sdk.example")
                    // Goes through setCustomParams, which checks isUseCrash again; a null
                    // customParams is forwarded as is.
                    setCustomParams(customParams)
                }
            }
            // Sits outside the monitorCrash null check, so every init call with isUseVlog set
            // calls VlogManager.init again.
            if (isUseVlog) {
                VlogManager.init(content)
            }
        }
    }

    /**
     * Does nothing if crash reporting is off or init has not yet created the monitor.
     */
    fun setCustomParams(customParams: String?) {
        if (HuoshanConfig.instance.isUseCrash) {
            monitorCrash?.config()?.setCustomParams(customParams)
        }
    }

    companion object {
        @JvmStatic val instance: CrashManager = CrashManager()
        val tag = CrashManager::class.java.simpleName
    }
}
