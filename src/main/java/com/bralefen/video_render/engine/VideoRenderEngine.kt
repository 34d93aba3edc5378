package com.bralefen.video_render.engine

import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.os.Handler
import android.os.HandlerThread
import com.bralefen.video_render.DisplayMode
import com.bralefen.video_render.IVideoRenderItemCallback
import com.bralefen.video_render.IVideoRenderRecorder
import com.bralefen.video_render.IVideoRenderRecorderListener
import com.bralefen.video_render.tencent.TXLiveCloudEngine
import com.bralefen.video_render.widget.IWidget
import com.openglesrender.BaseGLRenderer

/**
 * The render engine: widgets laid out on target screens (views, and the main screen that the
 * published stream reads through updateCustomSurface), drawn by the GL renderer on the render
 * thread. Widget changes run on the render thread in call order.
 */
object VideoRenderEngine {
    @JvmField
    val instance = this

    val mBaseGlRenderer = BaseGLRenderer()
    private val engineThread = HandlerThread("VideoRenderEngine").apply { start() }
    private val renderThread = HandlerThread("VideoRenderEngine-render").apply { start() }
    private val engineHandler = Handler(engineThread.looper)
    private val renderHandler = Handler(renderThread.looper)
    private val mainScreen = TargetScreenSurface()
    private var viewScreen = TargetScreenSurface()
    private val screens = LinkedHashSet<TargetScreenSurface>().apply { add(mainScreen) }
    private var cloudEngine: TXLiveCloudEngine? = null
    private var renderListener: IVideoRenderItemCallback? = null
    private var customFps = 0

    fun getRenderThread(): HandlerThread = renderThread
    fun getEngine(): BaseGLRenderer = mBaseGlRenderer
    fun getEngineRenderer(): BaseGLRenderer? = mBaseGlRenderer
    fun getMainScreen(): TargetScreenSurface = mainScreen
    fun getViewScreen(): TargetScreenSurface = viewScreen

    fun runOnEngineThread(task: () -> Unit) {
        engineHandler.post(task)
    }

    fun runOnRenderThread(task: () -> Unit) {
        renderHandler.post(task)
    }

    /** The cloud engine publishing the main screen; null detaches it. */
    fun setCloudEngine(engine: TXLiveCloudEngine?) {
        cloudEngine = engine
    }

    fun getTXLiveCloudEngine(): TXLiveCloudEngine? = cloudEngine

    /** Told the size of the main screen when the published surface changes. */
    fun setRenderListener(listener: IVideoRenderItemCallback?) {
        renderListener = listener
    }

    /** The surface the published stream reads (null stops drawing into it), drawn at fps. */
    fun updateCustomSurface(texture: SurfaceTexture?, width: Int, height: Int, fps: Int) {
        runOnRenderThread {
            customFps = BaseGLRenderer.getFrameRate(fps)
            updateTargetSurface(mainScreen, texture, width, height)
            renderListener?.onSizeChanged(width, height)
        }
    }

    /** A target's texture changed: its widgets are attached to the new one. */
    internal fun updateTargetSurface(target: TargetScreenSurface, texture: SurfaceTexture?, width: Int, height: Int) {
        target.setSurface(texture, width, height)
        for (widget in target.widgets.toList()) {
            widget.onSurfaceAttached(target)
        }
    }

    /** Creates the widget and lays it out on target; a widget whose create fails is not added. */
    fun addWidget(widget: IWidget, target: TargetScreenSurface, rect: Rect, mode: DisplayMode) {
        runOnRenderThread {
            if (screens.none { widget in it.widgets } && !widget.create()) {
                return@runOnRenderThread
            }
            screens.add(target)
            viewScreen = target
            target.widgets.add(widget)
            layoutWidget(widget, rect, target, mode)
        }
    }

    /** Moves the widget onto target with the new rect. */
    fun updateWidgetLayout(widget: IWidget, rect: Rect, target: TargetScreenSurface, mode: DisplayMode = DisplayMode.CLIP) {
        runOnRenderThread {
            for (screen in screens) {
                if (screen !== target) screen.widgets.remove(widget)
            }
            screens.add(target)
            target.widgets.add(widget)
            layoutWidget(widget, rect, target, mode)
        }
    }

    fun layoutWidget(widget: IWidget, rect: Rect, target: TargetScreenSurface, mode: DisplayMode) {
        widget.layoutWidgets(target, rect, mode)
    }

    /** Takes the widget off every screen; release destroys it, otherwise it is only stopped. */
    fun removeWidget(widget: IWidget?, release: Boolean = true, callback: (() -> Unit)? = null) {
        widget ?: return
        runOnRenderThread {
            for (screen in screens) {
                screen.widgets.remove(widget)
            }
            if (release) widget.destroy() else widget.stopWidgets()
            callback?.invoke()
        }
    }

    /** A recorder of what the renderer draws (withAudio: with the microphone too). */
    fun createRenderRecorder(withAudio: Boolean): IVideoRenderRecorder = Recorder()

    /**
     * Records the frames the renderer draws. The renderer stand-in draws none, so a recording
     * that is kept fails with NO_FRAME and no file is written.
     */
    private class Recorder : IVideoRenderRecorder {
        private var listener: IVideoRenderRecorderListener? = null
        private var offsetY = 0
        private var recording = false

        override fun setRecordOffsetY(offsetY: Int) {
            this.offsetY = offsetY
        }

        override fun setListener(listener: IVideoRenderRecorderListener?) {
            this.listener = listener
        }

        override fun start(videoPath: String) {
            recording = true
        }

        override fun stopRecordVideo(save: Boolean) {
            if (!recording) return
            recording = false
            if (save) listener?.onFailed(IVideoRenderRecorderListener.ErrorType.NO_FRAME, -1, 0)
        }
    }
}
