/*
 * Sends an activation report once both the device id and the cached serial are known. Calls are
 * synchronized, and activated turns true only after a response with code 0. Calls made after
 * activation, or made without both ids, only bump retryTime.
 */
package com.privelor.report

import android.text.TextUtils
import com.bralefen.apmlibrary.VlogManager
import com.bralefen.finder.Finder
import com.bralefen.utils.LivingLog
import com.bralefen.utils.Utils
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

object AdActive {

    val tag = AdActive::class.java.simpleName

    private var activated = false
    private var retryTime = 0

    @JvmStatic
    @Synchronized
    fun activate() {
        val did = Finder.getDeviceId()
        val oaid = Utils.getCachedSerial()
        LivingLog.debug(tag, "active 接口请求，did: $did, oaid:$oaid, retryTime = $retryTime")
        VlogManager.logDebug(tag, "active 接口请求，did: $did, oaid:$oaid, retryTime = $retryTime")
        val hasDeviceIds = hasDeviceIds(did, oaid)
        // If already activated or an id is missing, the call returns without a request; retryTime
        // counts only these skipped calls, e.g. two calls with an empty oaid leave it at 2.
        if (activated || !hasDeviceIds) {
            retryTime++
            return
        }
        var request: AdActiveRequest
        request = AdActiveRequest()
        val engine = HttpEngineFactory.createOkHttpEngineExt()
        // 设置请求信息
        engine.request(request)
        // 设置结果请求信息监听。
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                LivingLog.debug(tag, "--- AdActive ---data:${response.getData()}, code:${response.getCode()}")
                VlogManager.logDebug(tag, "--- AdActive ---data:${response.getData()}, code:${response.getCode()}")
                if (response.getCode() == 0) {
                    // Set from the ids checked when the request was sent; until a reply arrives,
                    // further calls still send requests.
                    activated = hasDeviceIds
                    LivingLog.debug(tag, "--- AdActive ---code:${response.getCode()}")
                }

            }
        })
        engine.start()
    }


    fun hasDeviceIds(did: String?, oaid: String?): Boolean {
        return !TextUtils.isEmpty(did) && !TextUtils.isEmpty(oaid)
    }
}
