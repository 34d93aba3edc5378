package com.bralefen.video_render.tencent

object TXContants {
    /** The TRTC/IM application id: a vendor credential, not configured here (0). */
    const val sdkAppId = 0
}
