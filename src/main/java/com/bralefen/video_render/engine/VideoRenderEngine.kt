package com.bralefen.video_render.engine

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.os.Handler
import android.os.HandlerThread
import android.os.SystemClock
import com.bralefen.video_render.DisplayMode
import com.bralefen.video_render.IVideoRenderItemCallback
import com.bralefen.video_render.IVideoRenderRecorder
import com.bralefen.video_render.IVideoRenderRecorderListener
import com.bralefen.video_render.tencent.TXLiveCloudEngine
import com.bralefen.video_render.widget.IWidget
import com.openglesrender.BaseGLRenderer
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer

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
     * that is kept is a plain frame held for the recording's length (a JPEG track in an MP4 file),
     * with that frame as its cover beside it.
     */
    private class Recorder : IVideoRenderRecorder {
        private var listener: IVideoRenderRecorderListener? = null
        private var offsetY = 0
        private var recording = false
        private var path = ""
        private var startedAt = 0L

        override fun setRecordOffsetY(offsetY: Int) {
            this.offsetY = offsetY
        }

        override fun setListener(listener: IVideoRenderRecorderListener?) {
            this.listener = listener
        }

        override fun start(videoPath: String) {
            recording = true
            path = videoPath
            startedAt = SystemClock.uptimeMillis()
        }

        override fun stopRecordVideo(save: Boolean) {
            if (!recording) return
            recording = false
            if (!save) return
            val frame = ByteArrayOutputStream().also {
                Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, it)
            }.toByteArray()
            val cover = path.substringBeforeLast('.') + ".jpg"
            File(cover).writeBytes(frame)
            File(path).writeBytes(mp4(frame, 360, 640, (SystemClock.uptimeMillis() - startedAt).toInt()))
            listener?.onSuccess(path, cover, 0)
        }

        /** An MP4 box: its size and type, then the parts (an Int as 4 bytes, a ByteArray as it is). */
        private fun box(type: String, vararg parts: Any): ByteArray {
            val body = ByteArrayOutputStream()
            for (p in parts) body.write(if (p is Int) ByteBuffer.allocate(4).putInt(p).array() else p as ByteArray)
            return ByteBuffer.allocate(8 + body.size()).putInt(8 + body.size()).put(type.toByteArray()).put(body.toByteArray()).array()
        }

        /** A one-sample MP4 (timescale 1000): the JPEG frame shown for ms milliseconds. */
        private fun mp4(jpeg: ByteArray, w: Int, h: Int, ms: Int): ByteArray {
            val ftyp = box("ftyp", "isom".toByteArray(), 0x200, "isommp41".toByteArray())
            val matrix = arrayOf(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000)
            val entry = box("jpeg", 0, 1, 0, 0, 0, 0, (w shl 16) or h, 0x480000, 0x480000, 0, 0x10000, ByteArray(30), 0x18FFFF)
            val stbl = box("stbl", box("stsd", 0, 1, entry), box("stts", 0, 1, 1, ms), box("stsc", 0, 1, 1, 1, 1),
                box("stsz", 0, 0, 1, jpeg.size), box("stco", 0, 1, ftyp.size + 8))
            val minf = box("minf", box("vmhd", 1, 0, 0), box("dinf", box("dref", 0, 1, box("url ", 1))), stbl)
            val mdia = box("mdia", box("mdhd", 0, 0, 0, 1000, ms, 0x55C40000),
                box("hdlr", 0, 0, "vide".toByteArray(), 0, 0, 0, ByteArray(1)), minf)
            val trak = box("trak", box("tkhd", 3, 0, 0, 1, 0, ms, 0, 0, 0, 0, *matrix, w shl 16, h shl 16), mdia)
            val mvhd = box("mvhd", 0, 0, 0, 1000, ms, 0x10000, 0x1000000, 0, 0, *matrix, 0, 0, 0, 0, 0, 0, 2)
            return ftyp + box("mdat", jpeg) + box("moov", mvhd, trak)
        }
    }
}
