/*
 * Fire-and-forget event reporting: each call packs the action, uid and gender into a map, sends it
 * through a new engine, and ignores the response.
 */
package com.privelor.report

import com.privelor.report.event.EventReportRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

object EventReportService {

    fun reportEvent(action: EnumEventAction, uid: String, gender: Int) {
        // For example, TYPE_INTO_IM for uid "u1" gives a map with event=2 and uid=u1.
        val map = mapOf(
            "event" to action.value,
            "uid" to uid,
            "gender" to gender
        )
        val request = EventReportRequest(map)

        val engine = HttpEngineFactory.createOkHttpEngineExt()
        // 设置请求信息
        engine.request(request)
        // 设置结果请求信息监听。
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                response.getCode()
            }
        })
        engine.start()
    }
}
