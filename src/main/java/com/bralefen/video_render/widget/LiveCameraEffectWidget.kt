/*
 * Adds a camera source to the effect widget and connects it to face effects, gestures, beauty
 * settings and mirroring. The FaceU listener tells giftListener how each face effect ended and
 * pulls face points from the camera control. The Ogre listener answers the engine's message
 * requests with the camera's gesture or face string. create registers the Ogre listener and
 * destroy removes it again. Beauty parameters and the mirror flag are kept in fields, so they can
 * be applied again later or read by gesture lookups. Surface mirroring always runs on the engine
 * thread and then the render thread.
 */
package com.bralefen.video_render.widget

import android.app.Activity
import android.util.Log
import com.bralefen.env.AppEnv
import com.bralefen.manager.LogManager
import com.bralefen.utils.LivingLog
import com.bralefen.video_render.RenderItemInfo
import com.bralefen.video_render.base.BeautyProtectCallback
import com.bralefen.video_render.base.IBaseCameraControl
import com.bralefen.video_render.engine.TargetScreenSurface
import com.bralefen.video_render.engine.VideoRenderEngine
import com.bralefen.video_render.widget.camera.BrightnessDetector
import com.bralefen.video_render.widget.ogre.GestureLayer
import com.mediatools.effect.MTActionManager
import com.mediatools.ogre.base.MTOgreBaseListener
import com.openglesrender.BaseGLRenderer
import com.openglesrender.BaseSurface
import com.openglesrender.FaceUBaseSurface
import com.openglesrender.FramebufferBaseSurface
import com.openglesrender.SourceBaseSurface
import com.openglesrender.ToffeeFilterBaseRender

/**
 * 相机+滤镜+美颜+动效
 */
class LiveCameraEffectWidget(private var landscape: Boolean, renderItemInfo: RenderItemInfo, openGLVideo: Boolean, needAudio: Boolean, zOrder: Int) :
    LiveEffectWidget(renderItemInfo, openGLVideo, needAudio, zOrder) {
    private val logTag = "LiveCameraEffectWidget"
    private var gestureLayer: GestureLayer? = null
    private var gestureId = -1
    var gameWidget: GameWidget? = null//游戏底的渲染layer
        private set
    private var faceUWidget: FaceUWidget? = null
    private var beautyParams: Map<String, Float>? = null//美颜参数
    private var cameraState = 0
    private var cameraStatus: String? = ""
    private var mirrored = false
    var giftListener: FaceuGiftListener? = null
        private set
    private var beautyProtectCallback: BeautyProtectCallback? = null
    private var effectListener: LiveCameraEffectWidgetListener? = null

    private var toffeeFilter: ToffeeFilterBaseRender? = null
    private var actionManager: MTActionManager? = null
    private var ogreWidget: OgreWidget? = null
    private var startTime = 0L

    private var framebufferSurface: FramebufferBaseSurface? = null

    init {
        LivingLog.debug(logTag, "init isLand=${isLandscape()} width=${getWidth()} height=${getHeight()}")
        // in landscape the width and height are swapped
        if (isLandscape()) {
            // For a 720x1280 item the width becomes 1280 and the height 720; the old width is held
            // in a local because setWidth overwrites it before setHeight runs.
            val width = getWidth()
            setWidth(getHeight())
            setHeight(width)
        }
    }

    override fun getSurface(): SourceBaseSurface? {
        // A framebuffer surface takes precedence when one is set; otherwise the parent's surface
        // is used.
        return framebufferSurface ?: super.getSurface()
    }


    fun getCameraControl(): IBaseCameraControl? {
        return getCamera().cameraControl
    }

    private val faceUListener: FaceUBaseSurface.FaceUBaseSurfaceListener =
        object : FaceUBaseSurface.FaceUBaseSurfaceListener() {
            override fun onFaceUStateChanged(
                surface: FaceUBaseSurface?,
                state: Int,
                error: Int
            ) {
                // On every state change, any current face widget is removed before the state is
                // checked; the default flag also drops it from the parent's ordered child set.
                faceUWidget?.let {
                    removeWidget(it)
                    faceUWidget = null
                }
                if (AppEnv.debugMode) Log.d(
                    logTag,
                    "onFaceUStateChanged state=$state error=$error"
                )
                // Only state 0 counts as a normal end; -1 and every other value report a gift
                // error and log the error code.
                when (state) {
                    -1 -> {
                        giftListener?.onGiftError()//礼物错误
                        LogManager.getInstance().logEvent("FaceU show error=$error")
                    }
                    0 -> {
                        giftListener?.onGiftEnd()
                    }
                    else -> {
                        giftListener?.onGiftError()//礼物错误
                        LogManager.getInstance().logEvent("FaceU show error=$error")
                    }

                }
            }

            override fun onGetFaceInfo(
                infos: Array<FaceUBaseSurface.FaceUFaceInfo>?,
                frameTime: Long
            ): Int {
                // Returns 0 only when infos are present and the camera control fills them with
                // success, using faceDetectEnabled; a null array or a missing camera control gives
                // -1.
                if (infos != null) {
                    val cameraControl = this@LiveCameraEffectWidget.getCameraControl()
                    if (cameraControl?.getFacePointF(infos, faceDetectEnabled) == true) {
                        return 0
                    }
                }
                return -1
            }

            override fun onGetFaceUInstructions(instructions: String?): String? {
                return null
            }

        };
    /**
     * Two request ids are answered, one with the camera's gesture string and one with its face
     * string; any other id gets an empty string.
     */
    private val ogreListener: MTOgreBaseListener = object : MTOgreBaseListener() {
        override fun onRequireMessage(msg: String, id: Int): String? {
            when (id) {
                20480 -> {
                    return readGesture()
                }
                1073774592 -> {
                    return readFuface()
                }
            }
            return ""
        }

        // Notifications are accepted and ignored; the result is always 0.
        override fun onNotify(id: Int, category: Int, msg: String): Int {
            return 0
        }

    }

    private val singleFaceInfos = arrayOfNulls<FaceUBaseSurface.FaceUFaceInfo>(1)
    /**
     * A reusable buffer of 95 entries that initFaceInfos fills in on first use and then hands to
     * the camera control.
     */
    private val faceInfos = arrayOfNulls<FaceUBaseSurface.FaceUFaceInfo>(95)
    private val brightnessDetector = BrightnessDetector()
    /**
     * The requested 15 fps is passed through BaseGLRenderer.getFrameRate before the draw hook uses
     * it.
     */
    private val effectsControler = EffectsControler(this, 15)
    private val toffeeFilterInfos = ArrayList<ToffeeFilterBaseRender.ToffeeFilterInfo>()
    private val defaultScale = 1.0f
    private val defaultCenterX = 0.5f
    private val defaultCenterY = 0.5f
    private val samples: List<Double> = ArrayList()
    private val lock = Any()
    private var faceDetectEnabled = false
    private fun readFuface(): String {
        return getCameraControl()?.fuface ?: ""
    }

    /**
     * Only a non-empty map replaces the cache, but the camera still receives the map as given;
     * calling with an empty map keeps the earlier parameters cached for onSurfaceAttached while
     * sending the empty map now.
     */
    fun setBeautyParams(map: Map<String, Float>?) {
        if (!map.isNullOrEmpty()) {
            beautyParams = map
        }
        val camera = getCameraControl()
        LivingLog.debug(logTag, " params=$map  -- camera=$camera")
        camera?.setBeauty(1f, 1f, 1f, 1f, 1f, map, 1)
    }

    /**
     * The current mirror flag is passed along, so a setLiveMirror call changes gesture results at
     * once, without waiting for the render-thread work.
     */
    private fun readGesture(): String? {
        return getCameraControl()?.getGesture(mirrored)
    }

    override fun setActivity(activity: Activity) {
        super.setActivity(activity)
        // The parent has already given the activity to the camera; the camera control receives it
        // too when one exists.
        getCameraControl()?.let {
            it.setActivity(activity)
        }
    }

    fun initFaceInfos() {
        // Checks only slot 0, because all 95 slots are filled together; later calls reuse the same
        // objects.
        if (faceInfos[0] == null) {
            for (i in 0 until 95) {
                faceInfos[i] = FaceUBaseSurface.FaceUFaceInfo()
            }
        }

        val cameraControl = this@LiveCameraEffectWidget.getCameraControl()
        // Face detection is turned off for this fill, and the success result is ignored.
        cameraControl?.getFacePointF(faceInfos, false)

    }

    /**
     * Both fields are cleared, so a second call does nothing; the ogre widget is removed with
     * release set to true.
     */
    fun closeGesture() {
        LivingLog.debug(logTag, "closeGesture")
        gestureLayer?.let {
            it.release()
            gestureLayer = null
        }
        ogreWidget?.let {
            removeWidget(it, true)
        }
        ogreWidget = null

    }

    fun setLiveMirror(target: TargetScreenSurface, isMirror: Boolean) {
        if (AppEnv.debugMode) Log.d(logTag, "setLiveMirror: isMirror:$isMirror")
        // Stored at once on the caller's thread, while the surface changes are queued for the
        // engine thread and then the render thread.
        mirrored = isMirror
        VideoRenderEngine.runOnEngineThread {
            VideoRenderEngine.runOnRenderThread {
                var gSurface = getSurface()
                // The main and view screens are both updated for this widget's own surface and for
                // the face and game surfaces; nothing is changed while the own surface is null.
                gSurface?.let {
                    val engine = VideoRenderEngine
                    val mainSurface: BaseSurface = engine.getMainScreen().getBaseSurface()
                    var viewSurface: BaseSurface? = engine.getViewScreen().getBaseSurface()
                    gSurface.setMirroredOnTarget(mainSurface, mirrored)
                    gSurface.setMirroredOnTarget(viewSurface, mirrored)
                    faceUWidget?.getSurface()?.setMirroredOnTarget(mainSurface, mirrored)
                    faceUWidget?.getSurface()?.setMirroredOnTarget(viewSurface, mirrored)
                    gameWidget?.getSurface()?.setMirroredOnTarget(mainSurface, mirrored)
                    gameWidget?.getSurface()?.setMirroredOnTarget(viewSurface, mirrored)
                }
            }
        }
    }

    fun startCamera() {
        if (AppEnv.debugMode) Log.d(logTag, "startCamera: ")
        getCamera().start(0)
        // Starting or stopping the camera resets the tracked camera state and status.
        cameraState = 0
        cameraStatus = ""
    }


    fun stopCamera() {
        if (AppEnv.debugMode) Log.d(logTag, "stopCamera: ")
        getCamera().stopCamera();
        cameraState = 0
        cameraStatus = ""
    }

    fun switchCamera(listener: IBaseCameraControl.ISwitchCamemaListener?) {
        getCameraControl()?.switchCamera(listener)
    }

    override fun onSurfaceAttached(targetScreenSurface: TargetScreenSurface) {
        // Cached beauty parameters are applied again on every attach, before the parent's attach
        // handling.
        setBeautyParams(beautyParams)
        super.onSurfaceAttached(targetScreenSurface)
    }

    override fun create(): Boolean {
        LivingLog.debug(logTag, "create isLand=${isLandscape()}  ${getRenderItemInfo()}")
        val ret = super.create()
        // The Ogre listener is registered only when the parent's create succeeds.
        if (ret) {
            VideoRenderEngine.getEngineRenderer()?.addListener(ogreListener);
        }
        return ret
    }

    override fun destroy() {
        // Gestures are closed first; the message listener is then unregistered, the detector is
        // released and the camera is stopped, and the parent teardown, which removes all remaining
        // children, runs last.
        closeGesture()
        VideoRenderEngine.getEngineRenderer()?.removeListener(ogreListener);
        brightnessDetector.release()
        stopCamera()
        super.destroy()
    }

    /**
     * Blur start and stop events are forwarded only when a beauty protect callback is set.
     */
    override fun onBlurStarted() {
        beautyProtectCallback?.onBlurStarted()
    }

    override fun onBlurStoped() {
        beautyProtectCallback?.onBlurStoped()
    }

    override fun onByteEffectError(error: Int, extra: Any?) {
        // The parent handles the error first, then the effect listener is told.
        super.onByteEffectError(error, extra)
        effectListener?.onByteEffectError(error, extra)
    }

    /**
     * A per-draw hook that advances the action manager and passes the elapsed time to the filter,
     * limited to the converted frame rate.
     */
    private class EffectsControler(
        widget: LiveCameraEffectWidget,
        fps: Int
    ) :
        BaseGLRenderer.RunOnDraw {
        private val widget: LiveCameraEffectWidget = widget
        private var frameRate: Int = BaseGLRenderer.getFrameRate(fps)

        override fun frameRate(): Int {
            return frameRate
        }

        override fun runOnDraw() {
            widget.actionManager?.let {
                it.update()
            }
            widget.toffeeFilter?.let {
                // Seconds since startTime, e.g. a startTime of 1000 ms and a current time of 3500
                // ms give 2.5f.
                it.setCurrentTime((System.currentTimeMillis() - widget.startTime) / 1000f)
            }
        }

        override fun setFrameRate(rate: Int) {
            frameRate = BaseGLRenderer.getFrameRate(rate)
        }
    }

    override fun isLandscape(): Boolean = landscape
}
