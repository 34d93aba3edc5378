package com.bralefen.video_render.tencent

/** Answers of TXLiveCloudEngine's play calls (code 0 is success) and the played stream's volume. */
interface TRTCCallback {
    fun onCallback(code: Int, msg: String)
    fun onUserVolume(uid: String, volume: Int) {}
}
