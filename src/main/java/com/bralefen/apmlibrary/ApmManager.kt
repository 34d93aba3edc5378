/*
 * Starts the performance-monitoring SDK from the app id and feature flags in HuoshanConfig, and
 * can also start VlogManager. init reads each toggle from HuoshanConfig.instance, builds an
 * ApmInsightInitConfig with the caller's channel, and passes it to ApmInsight with the given
 * context. The shared instance holds the initialized flag, so once init has run with isUseApm set,
 * later calls do nothing.
 */
package com.bralefen.apmlibrary

import android.content.Context
import com.bytedance.apm.insight.ApmInsight
import com.bytedance.apm.insight.ApmInsightInitConfig
import com.bytedance.apm.insight.IDynamicParams

class ApmManager private constructor() {
    /**
     * Set only on the path where isUseApm holds, so a call made while APM is disabled leaves a
     * later call free to start the SDK.
     */
    private var initialized = false
    fun init(context: Context, channel: String) {
        HuoshanConfig.instance.apply {
            if (isUseApm&&!initialized) {
                // Set before the SDK is started, so if building or init throws, later calls still
                // skip initialization.
                initialized = true
                val builder = ApmInsightInitConfig.builder()
                    .aid(appId)
                    .blockDetect(isBlockDetect)
                    .seriousBlockDetect(isSeriousBlockDetect)
                    .fpsMonitor(isFpsMonitor)
                    .enableWebViewMonitor(isEnableWebViewMonitor)
                    .memoryMonitor(isMemoryMonitor)
                    .batteryMonitor(isBatteryMonitor)
                    .cpuMonitor(isCpuMonitor)
                    .debugMode(false)
                    .defaultReportDomain("apm-sdk.example")
                    .channel(channel)
                    .enableLogRecovery(isEnableLogRecovery)
                    .setDynamicParams(object : IDynamicParams() {
                        override fun getSsid(): String? {
                            return null
                        }

                        /**
                         * 获取全局统一的user id
                         */
                        override fun getUserId(): String? {
                            // Returns the same customConfig value as getDid, so user id and device
                            // id are reported identically.
                            return customConfig
                        }

                        override fun getUserUniqueID(): String? {
                            return null
                        }

                        /**
                         * 获取设备id
                         * @return did
                         */
                        override fun getDid(): String? {
                            return customConfig
                        }

                        /**
                         * 用户实验分流的ab版本号
                         */
                        override fun getAbSdkVersion(): String? {
                            return null
                        }
                    })
                ApmInsight.getInstance().init(context, builder.build())
                // Vlog is started only on the first call that passes the APM check, so it is
                // skipped when APM is disabled.
                if (isUseVlog) {
                    VlogManager.init(context)
                }
            }
        }
    }

    companion object {
        @JvmStatic val instance: ApmManager = ApmManager()
        private val tag: String = ApmManager::class.java.simpleName
    }
}
