package com.bralefen.video_render.tencent

/** What TXLiveCloudEngine needs to enter a TRTC room and publish: role 20 is the anchor. */
data class TXRoomInfo(
    val userId: String,
    val roomId: Int,
    val streamId: String,
    val userSig: String,
    val role: Int,
    val config: TXVideoConfig,
    val customVideoCapture: Boolean
)
