package com.bralefen.video_render.widget

import com.openglesrender.SourceBaseSurface

/** The layer the 3D (Ogre) effects draw on. */
class OgreWidget(private val zOrder: Int) : IWidget {
    private val surface = SourceBaseSurface()
    override fun getZOrder(): Int = zOrder
    override fun getSurface(): SourceBaseSurface = surface
}
