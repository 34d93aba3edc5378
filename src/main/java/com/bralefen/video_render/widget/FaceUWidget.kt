package com.bralefen.video_render.widget

import com.openglesrender.FaceUBaseSurface
import com.openglesrender.SourceBaseSurface

/** The face-effect (FaceU) layer drawn over the camera image. */
class FaceUWidget(private val zOrder: Int) : IWidget {
    private val surface = FaceUBaseSurface()
    override fun getZOrder(): Int = zOrder
    override fun getSurface(): SourceBaseSurface = surface
}
