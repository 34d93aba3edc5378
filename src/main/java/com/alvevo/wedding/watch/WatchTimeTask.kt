/*
 * Counts the seconds spent watching one room on a java.util.Timer and reports them as a
 * DotReportRequest at whole-minute marks. When signing is allowed, the same ticks drive a
 * countdown and a one-time sign-done dot through SignTimeListener. start resets all state and
 * replaces any running timer, and stop cancels it. Ticks run on the Timer's own thread, so the
 * listener callbacks arrive there.
 */
package com.alvevo.wedding.watch

import android.text.TextUtils
import com.alvevo.wedding.home.model.SignDotService
import com.alvevo.wedding.home.model.SignDotType
import com.alvevo.wedding.watch.request.DotReportRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.IHttpEngine
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import java.util.Timer
import java.util.TimerTask

class WatchTimeTask {

    companion object {
        private const val WATCH_LIVE_SIGN_ENABLE_TIME = 10L
    }

    private var timer: Timer? = null

    private var watchDuration: Long = 0L

    private var liveId: String? = null

    private var recFrom: String? = null

    private var signSource: String? = null

    private var enableSign: Boolean = false

    private var signListener: SignTimeListener? = null

    private fun sendWatchReport() {

        // The first tick runs with a duration of 0, so nothing is sent then. Reports go out at 60,
        // 120 and so on.
        if (TextUtils.isEmpty(liveId) || watchDuration == 0L) return

        val items = java.util.HashMap<String, Any>()

        val params = HashMap<String, Any>()

        params["live_id"] = liveId!!

        params["watch_duration"] = watchDuration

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


            }
        })

        engine.start()

    }

    fun setSignListener(listener: SignTimeListener?) {

        this.signListener = listener

    }

    fun start(liveId: String, recFrom: String?, signSource: String?) {

        timer?.cancel()

        timer = Timer()

        watchDuration = 0L

        enableSign = false

        this.liveId = liveId

        this.recFrom = recFrom

        this.signSource = signSource

        // Signing is enabled only when recFrom is non-empty and canSign accepts the source.
        // Otherwise the countdown and sign-done steps are skipped.
        if (!TextUtils.isEmpty(recFrom) && SignDotService.canSign(signSource)) {

            signListener?.onSignStart()

            enableSign = true

        }

        timer?.schedule(object : TimerTask() {

            override fun run() {

                // Worked through with signing enabled: ticks with durations 0 to 9 call
                // onSignCountDown with 10 down to 1. The tick at duration 10, about ten seconds
                // after start, sends the sign-done dot exactly once, because the counter only
                // grows until start or stop resets it.
                if (watchDuration % 60 == 0L) {

                    sendWatchReport()

                }

                if (watchDuration == WATCH_LIVE_SIGN_ENABLE_TIME) {

                    if (enableSign) {
                        SignDotService().sendSignDot(SignDotType.NEW_COMER_SIGN_DOT_SIGN_DONE.code, this@WatchTimeTask.recFrom)
                        signListener?.onSignDone()
                    }

                } else if (watchDuration < WATCH_LIVE_SIGN_ENABLE_TIME && enableSign) {

                    signListener?.onSignCountDown(WATCH_LIVE_SIGN_ENABLE_TIME - watchDuration)
                }

                watchDuration++

            }

        }, 1L, 1000L)
    }

    fun stop() {

        timer?.cancel()

        watchDuration = 0L

        timer = null
    }
}
