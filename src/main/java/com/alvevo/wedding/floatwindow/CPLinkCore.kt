/*
 * Wraps a TXLiveCloudEngine for a CP link call. initEngine creates the engine, registers it with
 * VideoRenderEngine, and makes this class its callback target. Room, error and leave events are
 * then forwarded to a single CPLinkCoreListener. Local publishing goes through enterRoom and the
 * mute and image setters, and remote video is pulled into one shared TXCloudVideoView that the
 * attach methods place in a container. The local preview is a RenderTextureView whose layout
 * listener builds a LiveCameraEffectWidget on the first layout and re-fits it on later ones. Every
 * engine call is a silent no-op until initEngine has run.
 */
package com.alvevo.wedding.floatwindow

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.bralefen.manager.LogManager
import com.bralefen.utils.UserUtils
import com.bralefen.video_render.DisplayMode
import com.bralefen.video_render.RenderItemInfo
import com.bralefen.video_render.base.IBaseCameraControl
import com.bralefen.video_render.engine.VideoRenderEngine
import com.bralefen.video_render.tencent.TCloudListener
import com.bralefen.video_render.tencent.TRTCCallback
import com.bralefen.video_render.tencent.TXLiveCloudEngine
import com.bralefen.video_render.tencent.TXRoomInfo
import com.bralefen.video_render.views.RenderTextureView
import com.bralefen.video_render.widget.LiveCameraEffectWidget
import com.bralefen.video_render.widget.LiveWidgetListener
import com.alvevo.wedding.BaseApplication
import com.alvevo.wedding.live.WidgetZorder
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloudDef

import java.lang.ref.WeakReference
import java.util.ArrayList

import kotlin.jvm.JvmOverloads

/**
 * CP 连线 RTC 核心管理类：
 * 1. 负责管理腾讯云 RTC SDK 引擎初始化
 * 2. 本地流控制：静音、视频开关、本地画面渲染
 * 3. 远端流控制：启动远端画面拉取、渲染
 * 4. 桥接 TCloudListener，将事件分发给CP连线界面
 *
 * 详细说明：
 * - 内部持有TXLiveCloudEngine（RTC 引擎封装）、RenderTextureView（本地渲染视图）、
 *   TXCloudVideoView（远端渲染视图）。
 */
class CPLinkCore() : TCloudListener, TRTCCallback {
    companion object {
        private const val TAG = "CPLinkCore"
    }

    /** RTC引擎 */
    private var engine: TXLiveCloudEngine? = null

    /** 本地视频渲染视图 */
    private var renderView: RenderTextureView? = null

    /** 远端视频渲染视图 */
    private var cloudVideoView: TXCloudVideoView? = null

    /** 本地视频渲染widget */
    private var effectWidget: LiveCameraEffectWidget? = null

    /** 当前挂在 renderView 上的布局监听 */
    private var layoutListener: View.OnLayoutChangeListener? = null


    /** 外部监听器 */
    private var listener: CPLinkCoreListener? = null

    /** Activity 弱引用，防止泄露 **/
    private var activityRef: WeakReference<Activity>? = null

    /** 摄像头切换回调 */
    private val switchCameraCallback = IBaseCameraControl.ISwitchCamemaListener { }

    /** RenderWidget 事件回调 */
    private val widgetListener = object : LiveWidgetListener {
        override fun onTargetFrame(data: ByteArray?, width: Int, height: Int) {

        }

        override fun onCompletion() {

        }

        // The default beauty request fires only while a widget exists, so a first frame that
        // arrives after releaseWidget is ignored.
        override fun onFirstFrameAvailable(uid: String?, url: String?, renderType: RenderItemInfo.RenderType) {
            if (effectWidget != null) {
                listener?.onSetDefaultBeauty()
            }
        }

        override fun onInfo(code: Int, extra: Long) {

        }

        override fun onBufferingStart(uid: String?, url: String?) {
        }

        override fun onBufferingProgress(uid: String?, url: String?, progress: Int) {
        }

        override fun onBufferingStop(uid: String?, url: String?) {
        }

        override fun onSeiMeta(uid: String?, type: Int, timestamp: Long, data: ByteArray?) {
        }

        override fun onSizeChanged(width: Int, height: Int) {
        }

        override fun onError(code: Int, position: Long) {
        }
    }

    override fun onCallback(code: Int, msg: String) {
    }

    /** 音量变化回调，当前未处理 */
    override fun onUserVoiceVolume(list: ArrayList<TRTCCloudDef.TRTCVolumeInfo>?) {
    }

    // 远端用户视频可用/不可用，当前未处理
    override fun onUserVideoAvailable(uid: String, isVideoAvailable: Int) {

    }

    /**
     * Forwards first, then logs, so the listener still sees the error when none is set for logging
     * purposes.
     */
    override fun onCloudError(what: Int, description: String?, extras: Bundle?) {
        listener?.onCloudError(what, description, extras)
        LogManager.getInstance().log(TAG, "onCloudError, $what, $description")
    }

    override fun onConnectionRecovery() {
        listener?.onConnectionRecovery()
    }

    override fun onEnterRoomSuccess() {
        listener?.onEnterRoomSuccess()
    }

    override fun onExitRoomSuccess(what: Int) {
        listener?.onExitRoomSuccess(what)
    }

    override fun onRemoteUserLeaveRoom(what: Int, result: String?) {
        LogManager.getInstance().log(TAG, "onRemoteUserLeaveRoom, $what, $result")
        listener?.onRemoteUserLeaveRoom(what, result)
    }

    // ================== 本地音视频控制 ==================

    /**
     * 设置本地音频静音/恢复
     * @param isMute true-静音，false-恢复
     */
    fun setLocalAudioEnabled(isMute: Boolean) {
        engine?.muteLocalAudio(isMute)
    }

    /**
     * 设置声音外放（免提）
     * @param handFree true-扬声器，false-听筒
     */
    fun setAudioRoute(handFree: Boolean) {
        engine?.setAudioRoute(handFree)
    }

    /**
     * 设置本地视频静音/恢复
     * @param isMute true-静音，false-恢复
     */
    fun setLocalVideoEnabled(isMute: Boolean) {
        engine?.muteLocalVideo(isMute)
    }

    /**
     * 设置本地视频静音/恢复及附加参数
     * @param isMute true-静音，false-恢复
     * @param profile 附加参数
     */
    @JvmOverloads
    fun setStreamProfile(isMute: Boolean, profile: Int) {
        engine?.muteLocalVideo(isMute, profile)
    }

    /**
     * 设置本地推流图片（如摄像头被静音后展示的图片）
     * @param bitmap 待推流图片
     * @param param 图片参数
     */
    @JvmOverloads
    fun sendLocalImage(bitmap: Bitmap?, param: Int = 1) {
        // Java callers also get a one-argument overload that passes 1 for param.
        engine?.setMuteImage(bitmap, param)
    }

    /**
     * 设置回调
     */
    fun setListener(cb: CPLinkCoreListener?) {
        listener = cb
    }

    fun setActivity(activity: Activity) {
        // Kept weakly so this object does not hold the Activity alive; a widget that already
        // exists is updated at once, and a later widget picks it up from here.
        activityRef = WeakReference(activity)
        effectWidget?.setActivity(activity)
    }

    fun initEngine() {
        // Each call builds a new engine, registers it globally and routes its callbacks here; the
        // field then refers only to the newest engine.
        engine = TXLiveCloudEngine().also { eng ->
            VideoRenderEngine.instance.setCloudEngine(eng)
            eng.setCloudListener(this)
        }
    }

    fun stopLiveEngine() {
        engine?.stopPublish()
    }

    fun getCloudVideoView(): TXCloudVideoView? {
        return cloudVideoView;
    }

    /**
     * 进入房间
     */
    fun enterRoom(roomInfo: TXRoomInfo) {
        engine?.startPublish(roomInfo)
    }

    /**  远端流接口  **/

    /** 启动远端用户画面拉流（绑定TXCloudVideoView） */
    fun startRemoteView(strUserId: String) {
        // If no TXCloudVideoView has been attached yet, nothing is played and the call does
        // nothing.
        cloudVideoView?.let { view ->
            // 绑定远端流到指定 View
            engine?.startPlayRtc(strUserId, view)
        }
    }

    /** 停止指定远端用户画面拉流 */
    fun stopRemoteUser(strUserId: String) {
        // 停止拉取远端流
        engine?.stopPlayRtc(strUserId)
    }

    //=== RenderTextureWidget 渲染相关 ===//

    /** 创建渲染视图（仅绑定到底层FrameLayout）*/
    fun attachCloudVideoView(container: FrameLayout) {
        // The view is built once from the application context and reused by every later attach
        // call.
        if (null == cloudVideoView) {
            cloudVideoView = TXCloudVideoView(BaseApplication.getContext())
        }
        // A view that still has a parent, even a different container, is left where it is and the
        // container is not touched.
        if (cloudVideoView?.parent!=null){
            return
        }
        val matchParent = ViewGroup.LayoutParams.MATCH_PARENT
        val lp = FrameLayout.LayoutParams(matchParent, matchParent)
        // The container is emptied so the video view becomes its only child, at index 0.
        container.removeAllViews()
        container.addView(cloudVideoView, 0, lp)
    }

    /** 创建渲染视图（仅绑定到底层FrameLayout）*/
    fun attachCloudVideoPreview(container: FrameLayout) {
        // Same steps as attachCloudVideoView, sharing the same view instance.
        if (null == cloudVideoView) {
            cloudVideoView = TXCloudVideoView(BaseApplication.getContext())
        }
        if (cloudVideoView?.parent!=null){
            return
        }
        val matchParent = ViewGroup.LayoutParams.MATCH_PARENT
        val lp = FrameLayout.LayoutParams(matchParent,matchParent)
        container.removeAllViews()
        container.addView(cloudVideoView, 0, lp)
    }

    /** 创建渲染视图（仅绑定到底层FrameLayout）*/
    fun attachRenderView(container: FrameLayout,isOpened: (Boolean)->Unit) {
        // 创建 RenderTextureView（本地摄像头预览）
        if (null == renderView) {
            renderView = RenderTextureView(BaseApplication.getContext())
        }
        // 如果已经在容器中，直接返回
        if (renderView?.parent != null) return
        // 添加到容器
        val width = ViewGroup.LayoutParams.MATCH_PARENT
        val height = ViewGroup.LayoutParams.MATCH_PARENT
        // Reached only when renderView had no parent, so isOpened fires only on a real add and
        // never after the early return.
        val params = FrameLayout.LayoutParams(width, height)
        container.removeAllViews()
        container.addView(renderView, 0, params)
        // 视图添加完成后通知调用方
        isOpened.invoke(true)
        renderView?.setMirror(false)
        renderView?.setKeepSurface(true)

        // The previous listener is removed first, so repeated attaches do not stack listeners that
        // would each add or update the widget.
        layoutListener?.let { renderView?.removeOnLayoutChangeListener(it) }
        renderView?.addOnLayoutChangeListener(object: View.OnLayoutChangeListener{
            override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                // Size comes from the new layout bounds; for example, left 0 and right 1080 give
                // width 1080, and the Rect is then placed at the origin.
                val width = right - left
                val height = bottom - top
                // 这里就能拿到有尺寸的 View
                if(null == effectWidget){
                    // On the first layout with no widget, one is built for the current uid with
                    // the front camera, face detection forced and gesture detection off, at the
                    // normal_video z-order.
                    val info = RenderItemInfo()
                    info.uid = UserUtils.getUid()
                    info.renderType = RenderItemInfo.RenderType.LiveTX
                    info.frontCamera = true
                    info.isGestureFind = false
                    info.isForceFaceFind = true
                    effectWidget = LiveCameraEffectWidget(
                        false,
                        info,
                        true,
                        true,
                        WidgetZorder.normal_video.ordinal
                    )
                    effectWidget?.let { widget ->
                        // 先设置 Activity，再绑定渲染
                        activityRef?.get()?.let { widget.setActivity(it) }
                        // The listener is set before addWidget so that it is in place when the
                        // widget starts delivering frames.
                        widget.setWidgetListener(widgetListener)
                        // The !! requires renderView's target surface to exist at layout time and
                        // throws NullPointerException otherwise.
                        VideoRenderEngine.instance.addWidget(
                            widget,
                            renderView?.getTargetSurface()!!,
                            Rect(0,0, width, height),
                            DisplayMode.CLIP
                        )
                    }
                }else {
                    // 重新绑定前再次设置 Activity
                    activityRef?.get()?.let { effectWidget!!.setActivity(it) }
                    // Later layouts, such as a resize to 1920 by 1080, reuse the widget and only
                    // give it the new rect and the current surface.
                    VideoRenderEngine.instance.updateWidgetLayout(
                        effectWidget!!,
                        Rect(0,0, width, height),
                        renderView?.getTargetSurface()!!
                    )
                }
            }

        }.also { layoutListener = it })
    }

    /** 释放渲染视图并清除回调 */
    fun releaseRenderView() {
        // Only the view is released and the listener dropped; renderView, effectWidget and
        // layoutListener stay set, so releaseWidget is a separate step.
        renderView?.release()
        listener = null
    }

    /** 绑定到 renderView 并开始绘制*/
    fun bindWidgetToSurface() {
        // Uses a fixed 150 by 150 rect rather than the view's size; the next layout change
        // replaces it through the layout listener. The surface must exist, because of the !!.
        effectWidget?.let { widget ->
            VideoRenderEngine.instance.updateWidgetLayout(
                widget,
                Rect(0,0, 150, 150),
                renderView?.getTargetSurface()!!,
            )
        }
    }

    /** 释放渲染 widget */
    fun releaseWidget() {
        // The widget is released and then removed from the engine. The field is always cleared, so
        // a second call does nothing and the next layout change builds a fresh widget.
        val widget = effectWidget
        if (widget != null) {
            widget.release()
            VideoRenderEngine.instance.removeWidget(widget, true)
        }
        effectWidget = null
    }

    fun getRenderTextureView(): RenderTextureView? {
        return renderView
    }

    /** 设置美颜参数 */
    fun setBeautyParams(params: Map<String, Float>) {
        // 将美颜参数传递给 effectWidget
        effectWidget?.setBeautyParams(params)
    }

    /** 切换摄像头 */
    fun switchCamera() {
        // The switch callback is empty, so the result of the camera switch is not observed.
        effectWidget?.switchCamera(switchCameraCallback)
    }

}
