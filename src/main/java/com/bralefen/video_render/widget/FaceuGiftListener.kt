package com.bralefen.video_render.widget

/** How a face-effect (FaceU) gift on the camera image ended. */
interface FaceuGiftListener {
    fun onGiftEnd()
    fun onGiftError()
}
