package com.bralefen.apmlibrary

/**
 * Settings of the Huoshan (Volcano Engine) APM, crash and vlog monitors. All monitors are off
 * unless switched on here. customConfig is the id reported as user id and device id.
 */
class HuoshanConfig private constructor() {
    var appId: String = ""
    var isUseApm = false
    var isUseCrash = false
    var isUseVlog = false
    var isBlockDetect = false
    var isSeriousBlockDetect = false
    var isFpsMonitor = false
    var isEnableWebViewMonitor = false
    var isMemoryMonitor = false
    var isBatteryMonitor = false
    var isCpuMonitor = false
    var isEnableLogRecovery = false
    var customConfig: String? = null

    companion object {
        @JvmStatic
        val instance = HuoshanConfig()

        /** Stores the id and hands it to the crash monitor. */
        fun setCustomConfig(customConfig: String?) {
            instance.customConfig = customConfig
            CrashManager.instance.setCustomParams(customConfig)
        }
    }
}
