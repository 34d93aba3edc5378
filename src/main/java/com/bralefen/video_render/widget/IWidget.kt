package com.bralefen.video_render.widget

import android.graphics.Rect
import com.bralefen.video_render.DisplayMode
import com.bralefen.video_render.engine.TargetScreenSurface
import com.openglesrender.SourceBaseSurface

/**
 * A layer the render engine draws onto target screens, ordered by z order, then sub z order. The
 * engine creates it when added, lays it out on a target and destroys it when removed.
 */
interface IWidget {
    fun getZOrder(): Int
    fun getSubZOrder(): Int = 0
    fun getRenderOrder(): Int = getZOrder()
    /** Raised above the other layers of the live surface. */
    fun isTopmost(): Boolean = false
    fun getSurface(): SourceBaseSurface? = null
    fun getSurfaces(): Array<SourceBaseSurface?>? = arrayOf(getSurface())
    fun create(): Boolean = true
    fun onStart() {}
    fun stopWidgets() {}
    fun destroy() {}
    fun onSurfaceAttached(targetScreenSurface: TargetScreenSurface) {}
    fun layoutWidgets(targetScreenSurface: TargetScreenSurface, viewLayout: Rect, mode: DisplayMode) {}
}
