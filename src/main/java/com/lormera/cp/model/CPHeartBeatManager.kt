package com.lormera.cp.model

import android.os.Handler
import android.os.Looper
import com.lormera.cp.request.CallHeartBeatRequest
import com.bralefen.utils.LivingLog
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

/**
 * The payer's billing heartbeat during a connected call: posts /gw/bizMain/link/heartbeat {roomId}
 * at once and then every HEARTBEAT_INTERVAL until stopTimer.
 */
class CPHeartBeatManager {
    private val handler = Handler(Looper.getMainLooper())
    private var roomId = ""

    private val beat = object : Runnable {
        override fun run() {
            sendHeartBeat()
            handler.postDelayed(this, HEARTBEAT_INTERVAL)
        }
    }

    fun startTimer(roomId: String) {
        this.roomId = roomId
        handler.removeCallbacks(beat)
        handler.post(beat)
    }

    fun stopTimer() {
        handler.removeCallbacks(beat)
    }

    private fun sendHeartBeat() {
        HttpEngineFactory.createOkHttpEngineExt().apply {
            request(CallHeartBeatRequest(mapOf("roomId" to roomId)))
            requestListener = object : RequestListener {
                override fun onResponse(request: IRequest, response: IResponse) {
                    LivingLog.d(TAG, "heartbeat roomId:$roomId code:${response.code}")
                }
            }
        }.start()
    }

    companion object {
        private const val TAG = "CPHeartBeatManager"
        private const val HEARTBEAT_INTERVAL = 30 * 1000L
    }
}
