package com.bralefen.video_render.widget

import android.graphics.Rect
import com.bralefen.video_render.DisplayMode
import com.bralefen.video_render.IVideoDoRenderItem
import com.bralefen.video_render.IVideoRenderItemCallback
import com.bralefen.video_render.RenderItemInfo
import com.bralefen.video_render.base.BeautyProtectCallback
import com.bralefen.video_render.engine.TargetScreenSurface
import com.openglesrender.SourceBaseSurface

/**
 * A widget showing one live source (the camera item made for renderItemInfo) on a target screen,
 * 720x1280 by default. The item draws into the target's surface once the widget is laid out on it;
 * its first reported size counts as the first frame.
 */
open class LiveWidget(
    private val renderItemInfo: RenderItemInfo,
    isVideo: Boolean,
    needAudio: Boolean,
    private val zOrder: Int
) : IWidget, IVideoRenderItemCallback, BeautyProtectCallback {
    private val camera: IVideoDoRenderItem = IVideoDoRenderItem.create(renderItemInfo)
    private val surface = SourceBaseSurface()
    private var widgetWidth = 720
    private var widgetHeight = 1280
    private var target: TargetScreenSurface? = null
    private var listener: LiveWidgetListener? = null
    private var firstFrame = false

    fun getRenderItemInfo(): RenderItemInfo = renderItemInfo
    fun getCamera(): IVideoDoRenderItem = camera
    fun getWidth(): Int = widgetWidth
    fun setWidth(width: Int) { widgetWidth = width }
    fun getHeight(): Int = widgetHeight
    fun setHeight(height: Int) { widgetHeight = height }
    open fun isLandscape(): Boolean = false

    fun setWidgetListener(listener: LiveWidgetListener?) {
        this.listener = listener
    }

    override fun getZOrder(): Int = zOrder
    override fun getSurface(): SourceBaseSurface? = surface

    override fun create(): Boolean {
        camera.setCallback(this)
        return true
    }

    override fun layoutWidgets(targetScreenSurface: TargetScreenSurface, viewLayout: Rect, mode: DisplayMode) {
        if (target !== targetScreenSurface) {
            target = targetScreenSurface
            onSurfaceAttached(targetScreenSurface)
        }
    }

    /** The camera draws into the target's surface; the camera starts once there is one. */
    override fun onSurfaceAttached(targetScreenSurface: TargetScreenSurface) {
        val texture = targetScreenSurface.surfaceTexture
        camera.setSurface(texture, targetScreenSurface.width, targetScreenSurface.height)
        if (texture != null) {
            camera.start(0)
        }
    }

    override fun onSizeChanged(width: Int, height: Int) {
        if (!firstFrame) {
            firstFrame = true
            listener?.onFirstFrameAvailable(renderItemInfo.uid, null, renderItemInfo.renderType)
        }
        listener?.onSizeChanged(width, height)
    }

    open fun onByteEffectError(error: Int, extra: Any?) {}

    override fun stopWidgets() {
        camera.stop(0)
    }

    /** Stops the camera and drops the widget's surface; the engine still holds the widget. */
    fun release() {
        camera.stopCamera()
        target = null
    }

    override fun destroy() {
        listener = null
        camera.destroy()
    }
}
