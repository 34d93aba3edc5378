/*
 * Wraps the WatchMan SDK with one shared configuration built when the object initialises, an SDK
 * start-up call, and a token request whose result is stored in AppEnv for later use.
 */
package com.bralefen.yidun

import android.content.Context
import com.bralefen.env.AppEnv
import com.bralefen.utils.LivingLog
import com.netease.mobsec.WatchMan
import com.netease.mobsec.WatchManConf

object YiDunUtils {
    private val conf: WatchManConf

    init {
        val watchManConf = WatchManConf()
        // Built once in the object initializer, so every initSdk call passes the same settings.
        watchManConf.setCollectApk(true)
        watchManConf.setCollectSensor(false) //关闭传感器数据采集
        conf = watchManConf
    }

    @JvmStatic
    fun initSdk(context: Context, productNumber: String) {
        WatchMan.init(context, productNumber, conf) { code, msg ->
            LivingLog.log("YiDunUtils", "init OnResult , code = $code msg = $msg")
        }
    }

    @JvmStatic
    fun requestToken(onResult: () -> Unit) {
        // Senior collection is switched on only for this request and switched off again inside the
        // callback. After that, the token is stored in AppEnv and onResult runs, whatever code is
        // returned.
        WatchMan.setSeniorCollectStatus(true)
        WatchMan.getTokenAsync(1000) { code, msg, token ->
            WatchMan.setSeniorCollectStatus(false)
            LivingLog.log(
                "YiDunUtils",
                "Register, code = $code msg = $msg token:$token"
            )
            AppEnv.setYidunToken(token)
            onResult()
        }
    }
}
