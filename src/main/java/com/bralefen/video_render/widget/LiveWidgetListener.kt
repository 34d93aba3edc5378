package com.bralefen.video_render.widget

import com.bralefen.video_render.RenderItemInfo

/** Events of a live widget's source (camera or stream). */
interface LiveWidgetListener {
    fun onFirstFrameAvailable(uid: String?, id: String?, type: RenderItemInfo.RenderType)
    fun onBufferingStart(uid: String?, id: String?)
    fun onBufferingProgress(uid: String?, id: String?, percent: Int)
    fun onBufferingStop(uid: String?, id: String?)
    fun onInfo(what: Int, extra: Long)
    fun onSizeChanged(width: Int, height: Int)
    fun onCompletion()
    fun onError(what: Int, extra: Long)
    fun onSeiMeta(uid: String?, id: Int, type: Long, bytes: ByteArray?)
    fun onTargetFrame(bytes: ByteArray?, width: Int, height: Int)
}
