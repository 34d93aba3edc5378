package com.bralefen.video_render.widget

/** Told when the camera effect widget's effect engine reports an error. */
interface LiveCameraEffectWidgetListener {
    fun onByteEffectError(error: Int, extra: Any?)
}
