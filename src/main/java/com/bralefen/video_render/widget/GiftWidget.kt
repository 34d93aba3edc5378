package com.bralefen.video_render.widget

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import com.bralefen.video_render.DisplayMode
import com.bralefen.video_render.engine.TargetScreenSurface
import com.bralefen.video_render.engine.VideoRenderEngine
import java.io.File

/**
 * Plays a gift animation (a PNG frame list or an H.264/WebM video) on target screens. The gift is
 * decoded by the renderer; the renderer stand-in decodes nothing, so a show is reported as an error
 * (after a start when the file is there) and the caller moves on to the next gift.
 */
class GiftWidget(private var listener: GiftListener?, private val zOrder: Int) : IWidget {
    /** The stored gift type is this enum's ordinal. */
    enum class GiftType {
        Gift_PngList, Gift_VideoH264, Gift_VideoWebm
    }

    interface GiftListener {
        fun onShowStart()
        fun onShowSuccessed()
        fun onShowError()
        /** The moment the gift looks best (for a snapshot). */
        fun onGiftBestTime()
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    private var loop = false

    override fun getZOrder(): Int = zOrder

    fun setGiftListener(listener: GiftListener?) {
        this.listener = listener
    }

    fun setLoop(loop: Boolean) {
        this.loop = loop
    }

    /**
     * Shows the gift at path on the targets, repeat times (looping when set), in rect; bestTimeMs is
     * when onGiftBestTime is due. pictureListener hears each picture of a PNG list.
     */
    fun startShow(
        type: GiftType,
        targets: Array<out TargetScreenSurface?>,
        path: String,
        repeat: Int,
        rect: Rect,
        bestTimeMs: Long,
        pictureListener: PictureGiftListener? = null
    ) {
        for (target in targets) {
            target?.let { VideoRenderEngine.addWidget(this, it, rect, DisplayMode.CLIP) }
        }
        mainHandler.post {
            if (File(path).exists()) {
                listener?.onShowStart()
            }
            listener?.onShowError()
        }
    }

    override fun destroy() {
        mainHandler.removeCallbacksAndMessages(null)
    }
}
