/*
 * Raises topmost widgets above the live base surface owned by the shared
 * VideoRenderEngine.mBaseGlRenderer.
 */
package com.bralefen.video_render.engine

import com.bralefen.utils.LivingLog
import com.bralefen.video_render.widget.IWidget
import com.openglesrender.BaseSurface
import com.openglesrender.SourceBaseSurface

class TargetLiveSurface : TargetBaseSurface() {
    private val TAG = "TargetLiveSurface"

    /**
     * Visits widgets in ascending z-order and logs each one. Only widgets that are topmost and
     * have a surface are raised, so the highest-ordered widget is raised last.
     */
    fun processZorder() {
        LivingLog.info(TAG,"processZorder------------")
        for (widget: IWidget in widgets) {
            LivingLog.info(TAG,"processZorder zoder=${widget.getZOrder()} sub=${widget.getSubZOrder()}" + " " + widget)
            if(widget.isTopmost()) {
                val surface: SourceBaseSurface? = widget.getSurface()
                if (surface != null) {
                    val renderer = VideoRenderEngine.mBaseGlRenderer
                    surface.setZOrderAtTheTopOfTarget(renderer.liveBaseSurface)
                }
            }
        }
    }

    /**
     * Reads the surface from the engine's shared renderer, not from the inherited renderer field.
     */
    fun getLiveSurface(): BaseSurface? {
        val renderer = VideoRenderEngine.mBaseGlRenderer
        return renderer.liveBaseSurface
    }

}
