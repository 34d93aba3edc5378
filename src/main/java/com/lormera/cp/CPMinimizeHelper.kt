/*
 * Shows a draggable overlay window for a minimized CP screen and handles the overlay permission it
 * needs. showFloatLive stores the CPMinimizeActivity and checks the permission, asking through a
 * dialog and the system settings when it is missing; otherwise it calls initLive. initLive builds
 * the WindowManager params, adds a MinimizeFloatView holding a CPMinimizeView, and sends its
 * touches to onTouch. onTouch drags the window inside dragArea, snaps it to a side and shows a
 * bubble on release, or on a tap removes the window and reopens CPMinimizeActivity. All of this
 * state lives in the singleton's fields, so initLive must set params before onTouch or showBubble
 * use them.
 */
package com.lormera.cp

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
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.lifecycle.Observer
import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.bralefen.baseui.dialog.CustomDialogNew
import com.bralefen.env.AppEnv
import com.bralefen.manager.EventBusManager
import com.bralefen.manager.PreferenceManager
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.LivingLog
import com.bralefen.utils.StringUtils
import com.alvevo.wedding.BaseApplication
import com.alvevo.wedding.floatwindow.CPFloatBubbleDialogActivity
import com.alvevo.wedding.floatwindow.CPFloatBubbleEvent
import com.alvevo.wedding.floatwindow.CPFloatCloseEvent
import com.alvevo.wedding.floatwindow.CPMinimizeView
import com.alvevo.wedding.floatwindow.MEIZU
import com.alvevo.wedding.floatwindow.MIUI
import java.lang.reflect.Method
import kotlin.math.abs

@SuppressLint("StaticFieldLeak")
object CPMinimizeHelper {
    const val TAG = "cp_minimize"
    /**
     * Preference key that is written as false when the user cancels the permission dialog.
     */
    const val CP_AUTO_MINIMIZE = "cp_auto_minimize"
    const val CP_MINISIZE_FIRST_TIME = "cp_minisize_first_time"

    @SuppressLint("StaticFieldLeak")
    private var toucherLayout: FrameLayout? = null // 悬浮窗根布局

    @SuppressLint("StaticFieldLeak")
    internal var videoToucherLayout: CPMinimizeView? = null // 悬浮窗内容视图

    @SuppressLint("StaticFieldLeak")
    private var videoContainer: FrameLayout? = null // 播放器容器

    private var publishView: TextView? = null
    private var playView: TextView? = null
    var isBubbleShow = false // 是否正在显示气泡

    private var windowManager: WindowManager? = null
    private var params: WindowManager.LayoutParams? = null// 加载悬浮窗的参数
    private var activity: CPMinimizeActivity? = null

    /**
     * True means the next initLive must add the root view to the WindowManager rather than update
     * its layout; remove sets it back to true.
     */
    private var isInit: Boolean = true // 是否需要初始化

    /**
     * Window position at which the overlay sits centred on screen, computed in initLive; onTouch
     * compares against it to choose a side to snap to, and showBubble uses it to place the bubble.
     */
    private var centerX: Int = 0
    private var centerY: Int = 0

    private val BODER = DisplayUtils.dip2px(AppEnv.getContext(), 1f)
    /**
     * Initial gap between the window and the right edge, and between the window and the bottom,
     * set in initLive.
     */
    private val MARGIN_RIGHT = DisplayUtils.dip2px(AppEnv.getContext(), 10f)
    private val MARGIN_BOTTOM = DisplayUtils.dip2px(AppEnv.getContext(), 80f)
    /**
     * Horizontal shift and height used by showBubble to place the bubble beside the window.
     */
    private val bubbleRight = DisplayUtils.dp2px(82f)
    private val bubbleHeight = DisplayUtils.dp2px(54f)

    private val handler = Handler(Looper.getMainLooper())
    private var isAudio = false
    /**
     * Allowed range for params.x and params.y while dragging, filled by initLive from the screen
     * size, window size and a 16dp side margin.
     */
    private val dragArea = Rect()

    //点击事件的Offset
    private val offset = DisplayUtils.dip2px(AppEnv.getContext(), 2f)
    /**
     * Raw screen point of the previous touch event; each MOVE applies only the delta since this
     * point.
     */
    private var lastX = 0f
    private var lastY = 0f

    /************ 坐标, 拖动相关变量  */
    private var start_X = 0f
    /**
     * Raw point of ACTION_DOWN; ACTION_UP compares against it to tell a tap from a drag.
     */
    private var start_Y = 0f
    private var isMoved = false // 是否正在移动


    /**
     * Request code passed to startActivityForResult when opening the overlay settings screen, so
     * the calling activity can recognise the result.
     */
    const val PERMISSION_REQUEST_CODE = 60000

    private fun getScreenHeight(context: Context): Int {
        return context.resources.displayMetrics.heightPixels
    }

    private fun getScreenWidth(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }


    /**
     * Does nothing while a content view already exists. Any exception is caught and printed; if
     * the root view never got attached, the reference is dropped and isInit stays true, so a later
     * call retries the add.
     */
    private fun initLive(context: Context, isAudio: Boolean) {
        if (videoToucherLayout != null) {
            return
        }
        try {
            windowManager =
                context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            params = WindowManager.LayoutParams()
            // Overlay windows need TYPE_APPLICATION_OVERLAY from API 26; older releases use
            // TYPE_SYSTEM_ALERT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                params!!.type =
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                params!!.type =
                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
            }
            //设置可以显示在状态栏上
            params!!.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
            //设置透明效果
            params!!.format = PixelFormat.RGBA_8888
            // 屏蔽 Back 事件
            params!!.flags =
                params!!.flags or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            // With BOTTOM gravity, params.y counts upward from the bottom edge, which is why
            // onTouch subtracts the vertical finger movement.
            params!!.gravity = Gravity.LEFT or Gravity.BOTTOM
            val screenWidth = getScreenWidth(context)
            val screenHeight = getScreenHeight(context)
            val margin = DisplayUtils.dp2px(16f)
            if (isAudio) {
                params!!.width =
                    DisplayUtils.dp2px(72f)
                params!!.height =
                    DisplayUtils.dp2px(72f)
            } else {
                params!!.width =
                    DisplayUtils.dp2px(72f)
                params!!.height =
                    DisplayUtils.dp2px(128f)
            }
            // Example at density 3 on a 1080x1920 screen with a video window of 216x384: left is
            // 48, right is 1080-216-48=816, top is 0 and bottom is 1920-384=1536.
            dragArea.set(
                margin,
                0,
                screenWidth - params!!.width - margin,
                (screenHeight - params!!.height) - 0
            )
            // With the same numbers, centerX is (1080-216)/2=432 and centerY is (1920-384)/2=768.
            centerX = (screenWidth - params!!.width) / 2
            centerY = (screenHeight - params!!.height) / 2
            params!!.x = screenWidth - params!!.width - MARGIN_RIGHT
            params!!.y = MARGIN_BOTTOM
            LivingLog.debug(
                TAG,
                "screen_height=$screenHeight  bottom=$MARGIN_BOTTOM  height=${params!!.height}"
            )
            if (isInit) {
                toucherLayout = MinimizeFloatView(context)
                windowManager!!.addView(toucherLayout, params)

                videoToucherLayout = CPMinimizeView(context)
                toucherLayout!!.addView(videoToucherLayout)
                // The observer is bound to the activity's lifecycle and copies each new count into
                // the play and publish labels; activity is set by showFloatLive before this runs.
                activity?.viewModel?.count?.observe(
                    activity!!,
                    Observer {
                        playView?.text = "Play $it"
                        publishView?.text = "Publish $it"
                    })
            } else {
                windowManager!!.updateViewLayout(toucherLayout, params)
            }
            toucherLayout!!.measure(
                View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED
            )
            toucherLayout!!.setOnTouchListener { _, event ->
                onTouch(
                    event,
                    context
                )
            }
            // The minimize click listener is set on a later main-thread turn; a click tracks the
            // view and shows the bubble with a time of 160.
            handler.post {
                videoToucherLayout?.setMinimizeClickListener {
                    Tracker.onClick(it)
                    showBubble(160)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            if (toucherLayout?.parent == null) {
                toucherLayout = null
                return
            }
        }
        // Set unless the window could not be added.
        isInit = false
    }


    /**
     * Returns isMoved, so drags are consumed and taps are not. Every DOWN posts CPFloatCloseEvent,
     * then DOWN records the starting points.
     */
    internal fun onTouch(event: MotionEvent, context: Context): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                isMoved = false
                val x = event.x
                val y = event.y
                lastX = event.rawX
                lastY = event.rawY
                start_X = event.rawX
                start_Y = event.rawY
                EventBusManager.getInstance().getEventBus().post(CPFloatCloseEvent())
            }

            MotionEvent.ACTION_MOVE -> {
                isMoved = true
                val tempX = event.rawX
                val tempY = event.rawY
                // Example: window at x=500, finger moves 30px right and 40px down, giving newX=530
                // and newY=params.y-40, because y counts from the bottom.
                var newX: Int = params!!.x + (tempX - lastX).toInt()
                var newY: Int = params!!.y - (tempY - lastY).toInt()
                //限定悬浮窗拖动区域
                newX = when {
                    newX < dragArea.left -> dragArea.left
                    newX > dragArea.right -> dragArea.right
                    else -> newX
                }
                newY = when {
                    newY < dragArea.top -> dragArea.top
                    newY > dragArea.bottom -> dragArea.bottom
                    else -> newY
                }
                params!!.x = newX
                params!!.y = newY
                if (toucherLayout != null) {
                    windowManager!!.updateViewLayout(toucherLayout, params)
                }
                lastX = tempX
                lastY = tempY
            }
            MotionEvent.ACTION_UP -> {
                val endX = event.rawX
                val endY = event.rawY
                val offsetX = abs(endX - start_X)
                val offsetY = abs(endY - start_Y)
                // A release within offset (2dp) of the DOWN point on both axes counts as a tap.
                if (offsetX < offset && offsetY < offset) {
                    //播放视频
                    isMoved = false
                    // The overlay is removed before the activity starts. NEW_TASK is needed
                    // because the start uses the application context rather than an activity.
                    remove(false)
                    //播放视频
                    val intent = Intent(
                        BaseApplication.getContext(),
                        CPMinimizeActivity::class.java
                    )
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    BaseApplication.getContext().startActivity(intent)
                } else {
                    isMoved = true
                    //吸边
                    var suckX: Int = params!!.x
                    // Snap to the nearer side: with centerX 432, x=500 jumps to dragArea.right
                    // (816) and x=300 jumps to dragArea.left (48). A window already at a bound, or
                    // exactly at centerX, is left where it is.
                    if (suckX < centerX && suckX > dragArea.left) {
                        suckX = dragArea.left
                        params!!.x = suckX
                        if (toucherLayout != null) {
                            windowManager!!.updateViewLayout(toucherLayout, params)
                        }
                    } else if (suckX > centerX && suckX < dragArea.right) {
                        suckX = dragArea.right
                        params!!.x = suckX
                        if (toucherLayout != null) {
                            windowManager!!.updateViewLayout(toucherLayout, params)
                        }
                    }
                    //滑动结束，显示气泡
                    showBubble(110)
                }
            }
        }

        // 拖动时消费touch事件
        return isMoved
    }

    /**
     * Clears the play views, removes the root window while ignoring errors from removeView, and
     * resets isInit. The WindowManager, content view and activity references are dropped even when
     * no window was attached.
     */
    private fun remove(destroy: Boolean) {
        videoToucherLayout?.removeAllPlayViews()
        if ( windowManager != null && toucherLayout != null) {
            try {
                windowManager!!.removeView(toucherLayout)
            } catch (ignored: Throwable) {
                ignored.printStackTrace()
            }
            toucherLayout = null
            isInit = true
        }
        windowManager = null
        videoToucherLayout = null
        activity = null
    }

    /**
     * Except on MEIZU.isMeizuRom() ROMs, the intent carries a package: URI so the settings screen
     * opens for this app; on those ROMs the generic overlay settings screen is opened instead.
     */
    internal fun requestPermission23(activity: Activity) {
        if (!MEIZU.isMeizuRom()) {
            val packageName: String = activity.applicationContext.packageName
            val uri = Uri.parse("package:$packageName")
            val intent =
                Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri)
            activity.startActivityForResult(intent, PERMISSION_REQUEST_CODE)
        } else {
            activity.startActivityForResult(
                Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION),
                PERMISSION_REQUEST_CODE
            )
        }
    }

    /**
     * 展示气泡
     */
    internal fun showBubble(time: Long) {
        // Does nothing until showFloatLive and initLive have set activity and params.
        if (activity != null && params != null) {
            var arrowPosition: Int
            var arrowDirection: Int
            // By default the bubble is shifted left by bubbleRight and placed at the window's top
            // (y plus height), with arrowDirection 2. A window above centerY instead gets y minus
            // bubbleHeight and arrowDirection 1. A window left of centerX keeps its own x with
            // arrowPosition 1.
            var x: Int = params!!.x - bubbleRight
            var y: Int = params!!.y + params!!.height
            if (params!!.y > centerY) {
                arrowDirection = 1
                y = params!!.y - bubbleHeight
            } else {
                arrowDirection = 2
            }
            if (params!!.x < centerX) {
                x = params!!.x
                arrowPosition = 1
            } else {
                arrowPosition = 2
            }
            // When a bubble is already showing, it is moved through an event; otherwise
            // CPFloatBubbleDialogActivity is started with the same values.
            if (isBubbleShow) {
                EventBusManager.getInstance().getEventBus()
                    .post(CPFloatBubbleEvent(x, y, arrowDirection, arrowPosition, time))
            } else {
                CPFloatBubbleDialogActivity.start(
                    activity!!,
                    x,
                    y,
                    arrowDirection,
                    arrowPosition,
                    time,
                    false
                )
            }
        }
    }

    /**
     * The dialog cannot be dismissed by Back or by an outside tap, so the user must choose. OK
     * calls waitingForPermission and then doTask, which opens the settings screen. Cancel stores
     * CP_AUTO_MINIMIZE as false and calls onCancel.
     */
    private fun showPermissionDlg(
        activity: Activity,
        listener: WatchesLiveFloatWindowPermissionListener,
        doTask: () -> Unit
    ) {
        val cdn = CustomDialogNew(activity)
        cdn.setTitleText(StringUtils.getString2(R.string.cp_float_permission_title))
        cdn.setMessage(StringUtils.getString2(R.string.cp_float_permission_content))
        cdn.setInterceptBack(true)
        cdn.setCanceledOnTouchOutside(false)
        cdn.setConfirmText(
            StringUtils.getString2(R.string.cp_float_permission_ok))
        cdn.setCancelText(
            StringUtils.getString2(R.string.cp_float_permission_cancel))
        cdn.setDismissListener(object : CustomDialogNew.DismissListener() {
            override fun Trigger(value: Any?) {
                LivingLog.debug(TAG, "Trigger")
            }

            override fun onCLickOk() {
                LivingLog.debug(TAG, "onCLickOk")
                listener.waitingForPermission()
                doTask()
            }

            override fun onClickCancel() {
                LivingLog.debug(TAG, "onClickCancel")
                PreferenceManager.putBoolean(CP_AUTO_MINIMIZE, false)
                listener.onCancel()
            }
        })
        cdn.show()
    }

    /**
     * Only the play view is added to the overlay content, and only if the content view exists; the
     * publish view is just stored so the count observer can update it.
     */
    fun addView(pView: TextView, pubView: TextView) {
        this.playView = pView
        this.publishView = pubView
        videoToucherLayout?.addPlayView(pView)
    }


    /**
     * Clears only the label references; the overlay window stays in place.
     */
    fun destroy() {
        this.publishView = null
        this.playView = null
    }

    fun getPublishView(): TextView? {
        return publishView
    }

    fun getPlayView(): TextView? {
        return playView
    }

    fun setPublishView(publishView: TextView?) {
        this.publishView = publishView
    }

    fun setPlayView(playView: TextView?) {
        this.playView = playView
    }

    /**
     * Below API 23, only MIUI.isMiuiRom() ROMs are checked; all other ROMs are assumed to have the
     * permission.
     */
    fun hasFloatLivePermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Settings.canDrawOverlays(AppEnv.getContext())
        } else {
            if (MIUI.isMiuiRom()) hasPermission(AppEnv.getContext()) else true
        }
    }

    /**
     * 检查是否开启悬浮窗权限
     */
    fun hasPermission(context: Context): Boolean {
        // Returns false below API 19, where the AppOps check is not attempted.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Settings.canDrawOverlays(context)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            hasPermissionBelowMarshmallow(context)
        } else {
            false
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    fun hasPermissionBelowMarshmallow(context: Context): Boolean {
        try {
            val manager: AppOpsManager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager

            val dispatchMethod: Method = AppOpsManager::class.java.getMethod(
                "checkOp",
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java
            )
            return 0 == dispatchMethod.invoke(
                manager,
                24,
                Binder.getCallingUid(),
                context.applicationContext.packageName
            ) as Int
        } catch (e: Exception) {
        }
        return false
    }

    /**
     * Returns true once initLive has been called, whether or not the window was actually added.
     * Returns false when the permission dialog was shown instead; in that case the window is
     * created only by a later call.
     */
    fun showFloatLive(
        activity: CPMinimizeActivity,
        showIntent: Intent,
        isAudio: Boolean,
        listener: WatchesLiveFloatWindowPermissionListener
    ): Boolean {
        this.activity = activity
        this.isAudio = isAudio
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(activity.applicationContext)) {
                showPermissionDlg(activity, listener) { requestPermission23(activity) }
            } else {
                initLive(activity.applicationContext, isAudio)
                return true
            }
        } else {
            // Below API 23, only MIUI.isMiuiRom() ROMs get a permission check and dialog; other
            // ROMs go straight to initLive.
            if (MIUI.isMiuiRom()) {
                val context = activity.applicationContext
                if (!hasPermission(context)) {
                    showPermissionDlg(activity, listener) { MIUI.requestPermission(activity) }
                } else {
                    initLive(context, isAudio)
                    return true
                }
            } else {
                initLive(activity.applicationContext, isAudio)
                return true
            }
        }
        return false
    }

}
