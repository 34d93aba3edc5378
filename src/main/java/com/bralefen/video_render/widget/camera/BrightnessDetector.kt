/*
 * Holds a FaceBrightnessDetector and its BaseSurface and frees them on the video render thread.
 */
package com.bralefen.video_render.widget.camera

import com.bralefen.video_render.engine.VideoRenderEngine
import com.openglesrender.BaseSurface
import com.openglesrender.FaceBrightnessDetector

class BrightnessDetector {
    private val level = 1
    private val sampleSize = 15
    private val sampleStep = 4
    private var surface: BaseSurface? = null
    private var detector: FaceBrightnessDetector? = null

    /**
     * The work is posted to the render thread, so the fields change there rather than before this
     * returns. They are cleared only when an engine exists and a detector is held, so a repeated
     * call does nothing.
     */
    fun release() {
        VideoRenderEngine.runOnRenderThread {
            if (VideoRenderEngine.getEngine() != null && detector != null) {
                VideoRenderEngine.getEngine().releaseBaseSurface(detector)
                detector = null
                surface = null
            }
        }
    }

}
