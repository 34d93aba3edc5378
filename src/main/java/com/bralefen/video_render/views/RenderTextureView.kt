package com.bralefen.video_render.views

import android.content.Context
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.TextureView
import com.bralefen.video_render.engine.TargetScreenSurface
import com.bralefen.video_render.engine.VideoRenderEngine

/**
 * A TextureView the render engine draws into: its SurfaceTexture becomes the texture of its target
 * screen while rendering is enabled.
 */
class RenderTextureView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextureView(context, attrs), TextureView.SurfaceTextureListener {
    private val targetSurface = TargetScreenSurface()
    private var renderEnabled = true
    private var keepSurface = false
    private var texture: SurfaceTexture? = null

    init {
        surfaceTextureListener = this
        // a layer over the screen: what it draws not, the screen under it shows through
        isOpaque = false
    }

    fun getTargetSurface(): TargetScreenSurface = targetSurface

    /** The view's bounds in its own coordinates. */
    fun getRenderRect(): Rect = Rect(0, 0, width, height)

    fun setRenderEnabled(enabled: Boolean) {
        renderEnabled = enabled
        attach()
    }

    fun setMirror(mirror: Boolean) {
        scaleX = if (mirror) -1f else 1f
    }

    /** Keeps the SurfaceTexture when the view leaves the window, so the engine can draw on after a re-attach. */
    fun setKeepSurface(keep: Boolean) {
        keepSurface = keep
    }

    /** Stops drawing into this view; its widgets lose their surface. */
    fun release() {
        renderEnabled = false
        attach()
    }

    private fun attach() {
        val current = if (renderEnabled) texture else null
        VideoRenderEngine.runOnRenderThread {
            VideoRenderEngine.updateTargetSurface(targetSurface, current, width, height)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // the texture kept at the last detach goes back to the view, which then makes no new one
        texture?.let { setSurfaceTexture(it) }
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        texture = surface
        attach()
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        attach()
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        if (keepSurface) {
            return false
        }
        texture = null
        attach()
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
}
