package com.bralefen.video_render.widget

import com.openglesrender.FramebufferBaseSurface
import com.openglesrender.SourceBaseSurface

/** The layer a game draws under the camera effects (an off-screen surface). */
class GameWidget(private val zOrder: Int) : IWidget {
    private val surface = FramebufferBaseSurface()
    override fun getZOrder(): Int = zOrder
    override fun getSurface(): SourceBaseSurface = surface
}
