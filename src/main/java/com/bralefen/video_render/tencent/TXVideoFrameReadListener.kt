package com.bralefen.video_render.tencent

import android.graphics.SurfaceTexture
import com.tencent.trtc.TRTCCloudDef

/** Frames read by TXVideoFrameReader, and the life of the surface it reads from. */
interface TXVideoFrameReadListener {
    fun onFrame(videoFrame: TRTCCloudDef.TRTCVideoFrame)
    fun onCreateSuccess(surfaceTexture: SurfaceTexture, width: Int, height: Int)
    fun onRelease()
}
