/*
 * Creates an offscreen EGL context holding an external OES texture wrapped in a SurfaceTexture and
 * gives that surface to the read listener through onCreateSuccess. Each onProcess pass draws the
 * texture through CameraFboRender, whose output frames go to the listener's onFrame. A draw
 * happens only when frameAvailable is set, either by the SurfaceTexture's frame callback or by the
 * 100 ms timeout, and is skipped while paused or released. The listener must be set before onInit
 * to receive onCreateSuccess. onRelease tells the listener first, then frees the EGL core and the
 * SurfaceTexture.
 */
package com.bralefen.video_render.tencent

import android.content.Context
import android.graphics.SurfaceTexture
import android.os.SystemClock
import android.view.Display
import android.view.Surface
import android.view.WindowManager
import com.bralefen.env.AppEnv
import com.bralefen.manager.LogManager
import com.bralefen.utils.LivingLog
import com.bralefen.video_render.tencent.egl.CameraFboRender
import com.hw.gles.Egl10Core
import com.openglesrender.BaseGLUtils
import com.tencent.trtc.TRTCCloudDef
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import javax.microedition.khronos.egl.EGLContext

/**
 * 本类负责从FBO中读取视频帧并回调给监听者
 */
internal class TXVideoFrameReader(
    countDownLatch: CountDownLatch,
    private val width: Int,
    private val height: Int
) :
    BaseReader(countDownLatch) {
    private var released = false
    private var surfaceTexture: SurfaceTexture? = null
    private var textureId = -1
    private var eglCore: Egl10Core? = null
    private val frameTimeoutMs = 100
    private var lastRenderTime: Long = 0
    private var readListener: TXVideoFrameReadListener? = null
    private var eglContext: EGLContext? = null
    /**
     * Starts true so the first onProcess pass draws. The frame callback sets it and it is cleared
     * after each draw; it is shared between that callback and onProcess.
     */
    private val frameAvailable = AtomicBoolean(true)
    private var fboRender: CameraFboRender? = null
    private var lastTimestamp: Long = -1
    private var frontCamera: Boolean = true


    override fun onInit() {
        released = false
        initSurfaceContext()
    }

    private fun initSurfaceContext() {
        LivingLog.e("TCloudLiveActivity", "initSurfaceContext in thread:" + Thread.currentThread())
        eglCore = Egl10Core(null, 2)
        // A 1x1 offscreen surface lets the context become current without a window, which
        // genTextures and the render setup below need.
        eglCore?.makeCurrent(eglCore?.createOffscreenSurface(1, 1))
        textureId =
            BaseGLUtils.genTextures(1, BaseGLUtils.TextureType.TEXTURE_EXTERNAL_OES)[0]
        surfaceTexture = SurfaceTexture(textureId)
        eglContext = eglCore?.eglContext
        fboRender = CameraFboRender(
            AppEnv.getAppContext(), width,
            height, textureId
        )
        updatePreviewAngle()

        fboRender?.prepare()
        fboRender?.setVideoFrameReadListener(object : CameraFboRender.VideoFrameReadListener {
            override fun onVideoFrame(trtcVideoFrame: TRTCCloudDef.TRTCVideoFrame) {
                notifyFrame(trtcVideoFrame)
            }

        })

        surfaceTexture?.setOnFrameAvailableListener {
            frameAvailable.set(true)
        }
        surfaceTexture?.let {
            readListener?.onCreateSuccess(it, width, height)
        }
    }

    override fun onProcess() {
        // 超时没有新帧时也强制绘制一次
        if (SystemClock.elapsedRealtime() - lastRenderTime > frameTimeoutMs) {
            frameAvailable.set(true)
        }
        if (frameAvailable.get() and shouldRender()) {
            lastRenderTime = SystemClock.elapsedRealtime()

            if (surfaceTexture != null && fboRender != null) {
                fboRender?.drawFrame(eglContext, surfaceTexture!!)
            }
            frameAvailable.set(false)
        }
    }

    private fun shouldRender(): Boolean {
        return !paused && !released
    }

    private fun notifyFrame(trtcVideoFrame: TRTCCloudDef.TRTCVideoFrame) {
        readListener?.onFrame(trtcVideoFrame)
    }

    private fun updatePreviewAngle() {
        if (fboRender == null) {
            return
        }
        val systemService: Any =
            AppEnv.getAppContext().getSystemService(Context.WINDOW_SERVICE)
        val display: Display = (systemService as WindowManager).defaultDisplay
        val rotation = display.rotation
        fboRender?.resetRotation()
        // Only ROTATION_0 adds a 180 degree turn around the z axis; every other rotation keeps the
        // reset state.
        when (rotation) {
            Surface.ROTATION_0 -> {
                fboRender?.rotate(180.0f, 0.0f, 0.0f, 1.0f)
            }
        }
        LogManager.getInstance().log(
            "TXLiveCloudEngine",
            "---previewAngle, isFrontCamera:$frontCamera, angle:$rotation"
        )
    }


    /**
     * The listener is told before the SurfaceTexture is released, so the engine detaches the
     * surface first.
     */
    override fun onRelease() {
        released = true
        readListener?.onRelease()
        eglCore?.apply {
            release()
        }
        surfaceTexture?.apply {
            release()
        }
    }

    fun setFrontCamera(frontCamera: Boolean){
        this.frontCamera = frontCamera
        updatePreviewAngle()
    }

    internal fun setReadListener(listener: TXVideoFrameReadListener?) {
        this.readListener = listener
    }
}
