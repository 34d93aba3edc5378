package com.bralefen.video_render.engine

import android.graphics.SurfaceTexture
import com.openglesrender.BaseSurface

/**
 * A screen the engine draws widgets onto: a view's SurfaceTexture or the custom (published)
 * surface, with its size. Null texture means nothing to draw into yet.
 */
class TargetScreenSurface : TargetBaseSurface() {
    private val baseSurface = BaseSurface()
    var surfaceTexture: SurfaceTexture? = null
        private set
    var width = 0
        private set
    var height = 0
        private set

    fun getBaseSurface(): BaseSurface = baseSurface

    internal fun setSurface(texture: SurfaceTexture?, width: Int, height: Int) {
        surfaceTexture = texture
        this.width = width
        this.height = height
    }
}
