/*
 * Sends a one-time report that the viewer entered a live room, as a DotReportRequest carrying
 * {items: {newbie_live_id: id}}. reportLiveEnter is the entry point and skips blank ids and any
 * call after a success. reportNewbieLive refuses overlapping requests through the requesting flag,
 * which the response callback clears.
 */
package com.alvevo.wedding.watch

import android.text.TextUtils
import com.alvevo.wedding.watch.request.DotReportRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.IHttpEngine
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

object WatchDotService {
    /**
     * Set only when a response arrives with code 200. From then on, reportLiveEnter returns at
     * once for as long as this object lives.
     */
    private var reported: Boolean = false

    private var requesting: Boolean = false


    private fun reportNewbieLive(liveId: String) {
        // Serves as a guard against a second request starting while one is still waiting for its
        // response.
        if (requesting) return
        requesting = true
        val items = java.util.HashMap<String, Any>()
        val params = HashMap<String, Any>()
        params["newbie_live_id"] = liveId
        items["items"] = params
        val request =
            DotReportRequest(
                items
            )
        val engine: IHttpEngine = HttpEngineFactory.createOkHttpEngine()
        engine.request(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(
                request: IRequest,
                response: IResponse
            ) {
                requesting = false
                if (response.code == 200) {
                    reported = true
                }
            }
        })
        engine.start()
    }

    fun reportLiveEnter(liveId: String) {
        if (reported) return
        if (!TextUtils.isEmpty(liveId)) {
            reportNewbieLive(liveId)
        }

    }
}
