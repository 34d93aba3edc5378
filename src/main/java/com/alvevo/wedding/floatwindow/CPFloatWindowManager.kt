/*
 * Shows an ongoing one-to-one call as a small draggable overlay window above other apps, and keeps
 * all of that window's state in one process-wide object. showFloat checks the overlay permission.
 * When the permission is missing, it asks through a dialog and then the system settings screen;
 * otherwise it calls createFloatWindow, which adds a FrameLayout with an audio or video child to
 * the WindowManager. showMinimizedCall then wraps the call in a CPFloatWrapper and attaches it to
 * whichever child was created, so it relies on showFloat having run first. Touches on the
 * container drag the window within safeBounds, snap it sideways on release, or reopen CPActivity
 * on a tap. CPManager callbacks and a main-looper WeakHandler release the call a second after the
 * link drops, and removeFloatView resets the views, flags and floatState together.
 */
package com.alvevo.wedding.floatwindow

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.graphics.Rect
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.Looper
import android.os.Message
import android.provider.Settings
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.annotation.RequiresApi

import com.banyutj.tj.R
import com.lormera.cp.CPActivity
import com.lormera.cp.CPMinimizeHelper
import com.lormera.cp.WatchesLiveFloatWindowPermissionListener
import com.lormera.cp.manager.CPManager
import com.lormera.cp.manager.CPTimerManager
import com.lormera.cp.model.CPCallBean
import com.lormera.cp.model.CPLinkViolationMsg
import com.lormera.cp.model.MsgIMLinkCloseBean
import com.lormera.message.msgbean.MsgCPNoMoneyBean
import com.bralefen.base.WeakHandler
import com.bralefen.baseui.dialog.CustomDialogNew
import com.bralefen.env.AppEnv
import com.bralefen.manager.EventBusManager
import com.bralefen.manager.PreferenceManager
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.StringUtils
import com.bralefen.utils.TimeUtils
import com.alvevo.wedding.statistics.EventManager

import kotlin.math.abs

/**
 * As an object, the overlay fields outlive any single activity; showFloat hands createFloatWindow
 * the application context, not the activity.
 */
@SuppressLint("StaticFieldLeak")
object CPFloatWindowManager : CPManager.CPListener, WeakHandler.IHandler {
    /**
     * Set on every showFloat call; it picks the event label on a tap-restore and the dialog
     * wording, and decides whether pause and resume touch the video.
     */
    private var isVoiceCall: Boolean = false
    private val xOffset//值越大，越往屏幕内进
            = 0
    /**
     * Gap used for the initial y. With BOTTOM gravity, y counts up from the bottom edge, so this
     * places the window's top edge 80dp below the screen top.
     */
    private val bottomMargin = DisplayUtils.dp2pxWithContext(AppEnv.getContext(), 80F)
    private val audioViewSize = DisplayUtils.dp2px(82F)
    private val videoViewSize = DisplayUtils.dp2px(54F)
    private val edgeMargin = DisplayUtils.dp2px(14F)
    private val topInset = DisplayUtils.dp2px(-6F)
    private val paddingOffset = DisplayUtils.dp2px(8F)

    /**
     * Runs on the main looper; the only message handled is 118, used for the delayed release after
     * a disconnect.
     */
    private val mHandler: WeakHandler = WeakHandler(this, Looper.getMainLooper())
    /**
     * Written only by setState and reset to None by removeFloatView; onLinkDisconnect reads it
     * through isMinimized.
     */
    private var floatState: CPFloatState = CPFloatState.None

    /**
     * Value returned from the touch listener; it is true after any move and after a release that
     * was not a tap.
     */
    private var dragging = false
    private var keepOpen = false
    private var needsCreate = true
    /**
     * Makes repeated pauseFloat or resumeFloat calls do nothing; showMinimizedCall clears it.
     */
    private var isHidden = false
    private var touchDown = false
    private var pendingReset = false
    /**
     * Time of the last accepted tap; taps within 2000 ms of it are ignored, so the call screen is
     * not reopened twice.
     */
    private var lastClickTime = 0L

    /**
     * Largest movement in px, on each axis separately, between down and up for a touch to count as
     * a tap.
     */
    private val clickSlop = DisplayUtils.dp2pxWithContext(AppEnv.getContext(), 2F)
    /**
     * Previous pointer position, used for per-MOVE deltas; the down position is kept apart for the
     * tap test.
     */
    private var lastRawX = 0f
    private var lastRawY = 0f
    private var downRawX = 0f
    private var downRawY = 0f
    /**
     * Computed in createFloatWindow; defaultX is the centred x and splits the screen into left and
     * right halves for edge snapping.
     */
    private var defaultX = 0
    private var defaultY = 0
    /**
     * Allowed range for the layout x and y, set per call type in createFloatWindow and used to
     * clamp drags.
     */
    private val safeBounds = Rect()
    private var windowManager: WindowManager? = null
    private var floatContainer: FrameLayout? = null
    private var videoView: CPFloatVideoView? = null
    private var audioView: CPFloatAudioView? = null
    private var wrapper: CPFloatWrapper? = null
    private var layoutParams: WindowManager.LayoutParams? = null

    /**
     * Registers this object with CPManager once, on first access.
     */
    init {
        CPManager.getInstance().registerCPListener(this)
    }

    /**
     * Handles every touch on the container. DOWN records the start point and posts
     * CPFloatCloseEvent. MOVE drags the window. UP either treats the gesture as a tap that
     * restores the full call screen, or snaps the window sideways.
     */
    private fun onTouchEvent(event: MotionEvent, context: Context): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                dragging = false
                lastRawX = event.rawX
                lastRawY = event.rawY
                downRawX = event.rawX
                downRawY = event.rawY
                touchDown = true
                EventBusManager.getInstance().getBus().post(CPFloatCloseEvent())
            }

            MotionEvent.ACTION_MOVE -> {
                dragging = true

                val rawX = event.rawX
                val rawY = event.rawY
                // Deltas since the previous MOVE are truncated to whole pixels, so sub-pixel
                // motion in each event is dropped.
                val dx = (rawX - lastRawX).toInt()
                val dy = (rawY - lastRawY).toInt()
                val params = layoutParams!!
                var newX: Int = params.x + dx
                // y is subtracted because BOTTOM gravity measures y upward from the screen bottom:
                // a finger moving down 10 px gives dy = 10 and lowers y by 10, which moves the
                // window down.
                var newY: Int = params.y - dy
                // Clamp to safeBounds; for example, with left at 0, a result of -15 becomes 0.
                if (newX < safeBounds.left) {
                    newX = safeBounds.left
                } else if (newX > safeBounds.right) {
                    newX = safeBounds.right
                }
                if (newY < safeBounds.top) {
                    newY = safeBounds.top
                } else if (newY > safeBounds.bottom) {
                    newY = safeBounds.bottom
                }
                params.x = newX
                params.y = newY
                // The new position is pushed only while a container is attached.
                if (floatContainer != null) {
                    windowManager!!.updateViewLayout(floatContainer, layoutParams)
                }


                lastRawX = rawX
                lastRawY = rawY
            }

            MotionEvent.ACTION_UP -> {
                //判断是否是点击事件，如果是，则打开来电界面
                val x: Float = event.rawX
                val y: Float = event.rawY
                val xDiff: Float = abs(x - downRawX)
                val yDiff: Float = abs(y - downRawY)
                // Assuming clickSlop is 4 px, moves of 3 px and 1 px count as a tap, while 5 px on
                // either axis is a drag.
                if (xDiff < clickSlop && yDiff < clickSlop) {
                    dragging = false
                    if (System.currentTimeMillis() - lastClickTime > 2000) {
                        lastClickTime = System.currentTimeMillis()
                        // The bean is read before removeFloatView, because that call clears the
                        // wrapper's listener and views.
                        val bean: CPCallBean? = wrapper?.callBean()
                        removeFloatView()
                        if (bean != null) {
                            EventManager.onEvent(
                                "1v1_mini_recovery",
                                if (isVoiceCall) "语音通话" else "视频通话"
                            )
                            // Logs the restore with a voice or video label, then reopens
                            // CPActivity with the same call bean.
                            CPActivity.startFromMinimize(AppEnv.getContext(), true, bean, "最小化")
                        }
                    }
                } else {
                    //吸附至左右屏
                    dragging = true
                    touchDown = false
                    val params = layoutParams!!
                    // Snaps to the side of defaultX the window sits on. On a 1080 px screen with a
                    // 300 px wide window, defaultX is 390, so x = 200 jumps to safeBounds.left and
                    // x = 500 jumps to safeBounds.right. A window at exactly 390, or already at an
                    // edge, stays put.
                    if (params.x < defaultX && params.x > safeBounds.left) {
                        params.x = safeBounds.left
                        if (floatContainer != null) {
                            windowManager!!.updateViewLayout(floatContainer, layoutParams)
                        }
                    } else if (params.x > defaultX && params.x < safeBounds.right) {
                        params.x = safeBounds.right
                        if (floatContainer != null) {
                            windowManager!!.updateViewLayout(floatContainer, layoutParams)
                        }
                    }
                }
            }
        }
        return dragging
    }

    /**
     * Detaches the overlay and clears the view references. floatState, windowManager and the child
     * views are reset even when no container is attached, so repeated calls are harmless.
     */
    private fun removeFloatView() {
        if (windowManager != null && floatContainer != null) {
            // A failed removeView is only logged, so the state below is still reset.
            try {
                windowManager!!.removeView(floatContainer)
            } catch (t: Throwable) {
                t.printStackTrace()
            }
            floatContainer = null
            // Lets the next createFloatWindow build a fresh container.
            needsCreate = true
            if (wrapper != null) {
                wrapper!!.setListener(null)
                wrapper!!.clearViews()
            }
            EventBusManager.getInstance().getBus().post(CPFloatCloseEvent())
        }
        floatState = CPFloatState.None
        windowManager = null
        videoView = null
        audioView = null
    }

    /**
     * Receives ticks once createFloatWindow installs it. Time arrives in ms and is divided down to
     * seconds for the clock text; only the audio view shows it.
     */
    private val timerListener = object : CPTimerManager.TimerListener {
        override fun onTimeTick(time: Long) {
            val duration = TimeUtils.formatClock(false, time / 1000)
            audioView?.setDuration(duration)
        }

    }

    private fun getScreenHeight(context: Context): Int {
        return context.resources.displayMetrics.heightPixels
    }

    private fun getScreenWidth(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }

    /**
     * Builds the LayoutParams and bounds for a voice window (72dp square) or a video window
     * (100x130dp). It then adds the container with one child view and hooks up touches and the
     * call timer. A call made while a container exists does nothing.
     */
    private fun createFloatWindow(context: Context, isVoice: Boolean) {
        if (floatContainer != null) return
        try {
            windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            layoutParams = WindowManager.LayoutParams()
            // The overlay window type depends on the API level: application overlay from O onward,
            // system alert before that.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams!!.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                layoutParams!!.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
            }
            layoutParams!!.format = PixelFormat.RGBA_8888
            // The window is not focusable, so key input still reaches the app below, and the
            // screen stays on while it is shown.
            layoutParams!!.flags = (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
            layoutParams!!.gravity = Gravity.LEFT or Gravity.BOTTOM
            val screenWidth = getScreenWidth(context)
            val screenHeight = getScreenHeight(context)
            if (isVoice) {
                layoutParams!!.width = DisplayUtils.dp2px(72f)
                layoutParams!!.height = DisplayUtils.dp2px(72f)
                // Top bound is 44dp. The right bound is the last x at which the window stays fully
                // on screen. The bottom bound keeps the window's top edge 60dp below the screen
                // top, because y counts from the bottom.
                safeBounds.set(
                    0,
                    DisplayUtils.dp2px(44f),
                    screenWidth - layoutParams!!.width,
                    screenHeight - layoutParams!!.height - DisplayUtils.dp2px(60f)
                )
            } else {
                layoutParams!!.width = DisplayUtils.dp2px(100f)
                layoutParams!!.height = DisplayUtils.dp2px(130f)
                safeBounds.set(
                    0,
                    DisplayUtils.dp2px(44f),
                    screenWidth - layoutParams!!.width - xOffset,
                    screenHeight - layoutParams!!.height - DisplayUtils.dp2px(60f)
                )
            }
            defaultX = (screenWidth - layoutParams!!.width) / 2
            defaultY = screenHeight - layoutParams!!.height - DisplayUtils.dp2px(80f)
            // Starts against the right edge, since xOffset is 0, with its top 80dp below the
            // screen top.
            layoutParams!!.x = screenWidth - layoutParams!!.width - xOffset
            layoutParams!!.y = screenHeight - layoutParams!!.height - bottomMargin
            if (needsCreate) {
                floatContainer = FrameLayout(context)
                windowManager!!.addView(floatContainer, layoutParams)
                if (isVoice) {
                    audioView = CPFloatAudioView(context)
                    floatContainer!!.addView(audioView)
                } else {
                    videoView = CPFloatVideoView(context)
                    floatContainer!!.addView(videoView)
                }
            } else {
                windowManager!!.updateViewLayout(floatContainer, layoutParams)
            }
            floatContainer!!.measure(0, 0)
            floatContainer!!.setOnTouchListener { _, event ->
                onTouchEvent(event, context)
            }
            // The timer listener is installed only after the window exists; onLinkDisconnect
            // removes it again.
            CPTimerManager.getInstance().setTimerListener(timerListener)
        } catch (e: Exception) {
            e.printStackTrace()
            if (floatContainer != null) {
                try {
                    windowManager?.removeView(floatContainer)
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            }
            floatContainer = null
            audioView = null
            videoView = null
            needsCreate = true
            return
        }
        needsCreate = false
    }

    /**
     * Drops the wrapper reference without leaving the room, unlike releaseWrapper.
     */
    fun clearWrapper() {
        wrapper = null
    }

    fun releaseWrapper() {
        wrapper?.leaveRoom()
        wrapper = null
    }

    /**处理通话中状态的操作请使用Wrapper控制*/
    fun getWrapper(): CPFloatWrapper? {
        return wrapper
    }

    override fun onSwitchToDesktop() {

    }

    /**
     * Acts only while minimized. It shows the disconnected text or the finish container and stops
     * timer updates. It then schedules message 118 one second later so releaseWrapper leaves the
     * room; removing any pending 118 first keeps a single release queued.
     */
    override fun onLinkDisconnect(bean: MsgIMLinkCloseBean?) {
        if (bean == null) return
        if (!isMinimized()) return
        audioView?.setDuration(StringUtils.getString(R.string.link_minimize_disconnected))
        videoView?.showCallFinishContainer()
        CPTimerManager.getInstance().setTimerListener(null)
        mHandler.removeMessages(118)
        mHandler.sendEmptyMessageDelayed(118, 1 * 1000.toLong())
    }

    override fun onLinkViolation(msg: CPLinkViolationMsg?) {

    }

    override fun onLinkBalanceWarning(bean: MsgCPNoMoneyBean?) {

    }

    /**
     * Message 118 is posted by onLinkDisconnect and cancelled by the wrapper listener set in
     * showMinimizedCall.
     */
    override fun handleMessage(msg: Message?) {
        if (msg == null) return
        when (msg.what) {
            118 -> releaseWrapper()
        }
    }

    /**
     * From API 23 the answer comes from Settings. Below that, only devices where MIUI.isMiuiRom()
     * is true are actually checked, and every other device reports true.
     */
    fun canDrawOverlays(activity: Activity?): Boolean {
        if (activity == null) return false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(activity.applicationContext)
        } else if (MIUI.isMiuiRom()) {
            return canDrawOverlaysCompat(activity.applicationContext)
        }
        return true
    }

    /**
     * Uses Settings on API 23 and up, and checkAppOpsAllowed on API 19 to 22; older versions
     * always return false.
     */
    fun canDrawOverlaysCompat(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Settings.canDrawOverlays(context)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            checkAppOpsAllowed(context)
        } else {
            false
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    fun checkAppOpsAllowed(context: Context): Boolean {
        try {
            val manager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            val method = AppOpsManager::class.java.getMethod(
                "checkOp",
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java
            )
            val result = method.invoke(
                manager, 24,
                Binder.getCallingUid(),
                context.applicationContext.packageName
            ) as Int
            if (result == 0) {
                return true
            }
        } catch (e: Exception) {
        }
        return false
    }

    fun isMinimized(): Boolean {
        return floatState === CPFloatState.Minimize
    }

    /**
     * Hides the window without removing it; for video calls the wrapper also detaches video, and
     * resumeFloat undoes both.
     */
    fun pauseFloat() {
        if (isHidden) return
        isHidden = true
        floatContainer?.visibility = View.INVISIBLE
        if (!isVoiceCall) {
            wrapper?.detachVideo()
        }
    }

    fun resumeFloat() {
        if (!isHidden) return
        isHidden = false
        floatContainer?.visibility = View.VISIBLE
        if (!isVoiceCall) {
            wrapper?.onStart()
        }
    }

    /**
     * Modal dialog. OK tells the listener to wait and then runs function, which opens a permission
     * screen. Cancel stores false under cp_auto_float and reports onCancel.
     */
    private fun showPermissionDialog(
        activity: Activity,
        listener: WatchesLiveFloatWindowPermissionListener,
        function: () -> Unit,
    ) {
        val dialog = CustomDialogNew(activity)
        dialog.setTitleText(StringUtils.getString(R.string.cp_float_permission_title))
        dialog.setMessage(
            StringUtils.getString2(
                R.string.cp_float_permission_content,
                if (isVoiceCall) "语音" else "视频"
            )
        )
        dialog.setInterceptBack(true)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setConfirmText(StringUtils.getString(R.string.cp_float_permission_ok))
        dialog.setCancelText(StringUtils.getString(R.string.cp_float_permission_cancel))
        dialog.setDismissListener(object : CustomDialogNew.DismissListener() {
            override fun onCLickOk() {
                listener.waitingForPermission()
                function()
            }

            override fun onClickCancel() {
                PreferenceManager.setBoolean("cp_auto_float", false)
                listener.onCancel()
            }

            override fun Trigger(`object`: Any?) {

            }

        })
        dialog.show()
    }

    fun setKeepOpen(k: Boolean) {
        keepOpen = k
    }

    fun setTouchDown() {
        touchDown = true
    }

    /**
     * Must follow showFloat, because it attaches the wrapper to the audioView or videoView created
     * by createFloatWindow, and those are null until then. It resets the touch and hidden flags
     * and starts remote rendering for callBean.uid. On the wrapper's event, it cancels the pending
     * release and removes the window.
     */
    fun showMinimizedCall(
        callBean: CPCallBean,
        linkId: String,
        isLinking: Boolean,
        isConnected: Boolean,
        isVideoEnabled: Boolean,
        isReady: Boolean,
        linkCore: CPLinkCore,
    ) {
        wrapper = CPFloatWrapper(callBean, linkCore)
        wrapper!!.linkId = linkId
        wrapper!!.isLinking = isLinking
        wrapper!!.isConnected = isConnected
        wrapper!!.isVideoEnabled = isVideoEnabled
        wrapper!!.ready = isReady
        touchDown = false
        pendingReset = false
        isHidden = false
        if (callBean.isVoice) {
            wrapper!!.attachAudioView(audioView)
        } else {
            wrapper!!.attachVideoView(videoView)
            linkCore.bindWidgetToSurface()
        }
        linkCore.startRemoteView(callBean.uid)
        wrapper!!.setListener(object : CPFloatWrapperListener {
            override fun onWrapperEvent() {
                mHandler.removeMessages(118)
                removeFloatView()
                wrapper = null
            }
        })
    }

    fun setState(state: CPFloatState) {
        floatState = state
    }

    /**
     * @return true-已授权，false-未授权
     * */
    fun showFloat(
        activity: CPActivity,
        isVoice: Boolean,
        listener: WatchesLiveFloatWindowPermissionListener,
    ): Boolean {
        // Returns true only when the window is created at once. Otherwise the dialog's OK opens a
        // settings screen through startActivityForResult, and the result comes back to the
        // activity under CPMinimizeHelper.PERMISSION_REQUEST_CODE.
        isVoiceCall = isVoice
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(activity.applicationContext)) {
                createFloatWindow(activity.applicationContext, isVoice)
                return true
            } else {
                showPermissionDialog(activity, listener) {
                    requestOverlayPermission(activity)
                }
            }
        } else if (MIUI.isMiuiRom()) {
            if (canDrawOverlaysCompat(activity.applicationContext)) {
                createFloatWindow(activity.applicationContext, isVoice)
                return true
            } else {
                showPermissionDialog(activity, listener) {
                    MIUI.requestPermission(activity)
                }
            }
        } else {
            // Below API 23, on devices where MIUI.isMiuiRom() is false, no permission check is
            // made.
            createFloatWindow(activity.applicationContext, isVoice)
            return true
        }
        return false
    }

    /**
     * Opens the overlay settings page for this package, or the generic overlay page when
     * MEIZU.isMeizuRom() is true; both use CPMinimizeHelper.PERMISSION_REQUEST_CODE.
     */
    fun requestOverlayPermission(activity: Activity) {
        if (!MEIZU.isMeizuRom()) {
            val intent =
                Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.applicationContext.packageName)
                )
            activity.startActivityForResult(intent, CPMinimizeHelper.PERMISSION_REQUEST_CODE)
        } else
            activity.startActivityForResult(
                Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION),
                CPMinimizeHelper.PERMISSION_REQUEST_CODE
            )
    }
}
