/*
 * Shows a live front-camera preview with a beauty control panel, and saves the panel's values.
 * initView connects the panel and the surface, and startPreview posts the creation of a
 * LiveCameraEffectWidget and its registration with VideoRenderEngine. After that, each panel
 * update and the first camera frame run bindData, which copies faceBeautyDataFactory.faceBeautyMap
 * into float params and pushes them to the widget after a delay. isPreview guards both starting
 * and releasing the camera, and videoRect carries the last measured surface size into
 * startPreview. The back button, the home-key receiver and the close broadcast all end the screen,
 * and onPause and onDetachedFromWindow save the map as JSON.
 */
package com.lormera.setting

import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.Message
import android.util.ArrayMap
import android.util.DisplayMetrics
import android.view.LayoutInflater
import com.banyutj.tj.R
import com.faceunity.nama.control.CustomerFaceBeautyControlView
import com.faceunity.nama.data.FaceBeautyDataFactory
import com.faceunity.nama.repo.FaceBeautySharedPreferences
import com.bralefen.base.WeakHandler
import com.bralefen.baseui.immerse.ImmerseConfig
import com.bralefen.baseui.immerse.applyMarginWindowInsets
import com.bralefen.utils.CloseCameraActivityBroadCastReceiver
import com.bralefen.utils.HomeKeyEventBroadCastReceiverLite
import com.bralefen.utils.LivingLog
import com.bralefen.utils.ThreadUtils
import com.bralefen.utils.UserUtils
import com.bralefen.video_render.DisplayMode
import com.bralefen.video_render.RenderItemInfo
import com.bralefen.video_render.engine.VideoRenderEngine
import com.bralefen.video_render.widget.LiveCameraEffectWidget
import com.bralefen.video_render.widget.LiveWidgetListener
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.base.SnackBarActivity
import com.alvevo.wedding.databinding.ActivityBeautySettingBinding
import com.alvevo.wedding.live.WidgetZorder
import com.alvevo.wedding.setting.model.BeautySettingViewModel
import org.json.JSONObject

class BeautySettingActivity : SnackBarActivity(), WeakHandler.IHandler {

    private lateinit var binding: ActivityBeautySettingBinding

    /**
     * Stays null until the runnable posted by startPreview runs, and every user reaches it through
     * ?. so layout changes and bindData do nothing before then.
     */
    var cameraEffectWidget: LiveCameraEffectWidget? = null
    /**
     * Set true only after the widget is added to the engine, and reset by
     * closeCameraAndReleaseManager, so a repeated startPreview does nothing and a second release
     * after the close broadcast and onDestroy is skipped.
     */
    private var isPreview: Boolean = false

    private lateinit var viewModel: BeautySettingViewModel
    private val faceBeautyDataFactory = FaceBeautyDataFactory()
    private var mHandler: WeakHandler = WeakHandler(this)
    private val closeCameraActivityBroadCastReceiver =
        CloseCameraActivityBroadCastReceiver()

    /**
     * Filled only by the layout listener once a widget exists; while it is still empty,
     * startPreview falls back to the full display size.
     */
    private var videoRect = Rect()

    override fun getImmerseConfig(): ImmerseConfig {
        return ImmerseConfig(true, true, Color.TRANSPARENT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            ActivityBeautySettingBinding.inflate(LayoutInflater.from(this@BeautySettingActivity))
        setContentView(binding.root)
        viewModel =
            ViewModelProviders.of(this)[BeautySettingViewModel::class.java]
        initView()
        initData()
        startPreview()
        registerReceiver(
            mHomeReceiver,
            IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
        )
        // The key adds this instance's hashCode, so two open instances register under different
        // keys.
        closeCameraActivityBroadCastReceiver.register(this, "cp_activity" + this.hashCode(),
            object : CloseCameraActivityBroadCastReceiver.Listener {
                override fun closeActivity() {
                    // Skips the release and finish when the activity is already finishing, for
                    // example after the back button.
                    if (!this@BeautySettingActivity.isFinishing) {
                        closeCameraAndReleaseManager()
                        finish()
                    }
                }
            })
    }

    private fun initData() {
    }

    /**
     * Releasing again here is harmless after a close broadcast, because
     * closeCameraAndReleaseManager checks isPreview first.
     */
    override fun onDestroy() {
        super.onDestroy()
        closeCameraActivityBroadCastReceiver.unregister(this)
        closeCameraAndReleaseManager()
        unregisterReceiver(mHomeReceiver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Both this and onPause can save, and each save writes the whole map, so a second write
        // just repeats the same values.
        checkNeedSave()
    }

    override fun onPause() {
        super.onPause()
        checkNeedSave()
    }

    /**
     * A null value becomes 0, so a map entry of null is sent as 0.0f. The widget is read when the
     * 200 ms task runs, so a widget released in between gets nothing.
     */
    private fun bindData() {
        val params = ArrayMap<String, Float>()
        faceBeautyDataFactory.faceBeautyMap.forEach {
            params[it.key] = (it.value ?: 0.0).toFloat()
        }
        ThreadUtils.postDelayed({
            cameraEffectWidget?.setBeautyParams(params)

        }, 200)

    }

    private fun checkNeedSave() {
        // Nothing is saved unless beautyPanel.I() returns true, and null values are stored as 0.0
        // so every key is written.
        if (binding.beautyPanel.I()) {
            val beautyJson = JSONObject().apply {
                faceBeautyDataFactory.faceBeautyMap.forEach {
                    putOpt(it.key, it.value ?: 0.0)
                }
            }
            FaceBeautySharedPreferences.b(beautyJson.toString())
        }
    }

    private fun closeCameraAndReleaseManager() {
        if (isPreview) {
            cameraEffectWidget?.stopCamera()
            VideoRenderEngine.removeWidget(cameraEffectWidget)
            isPreview = false
        }
    }

    private fun doFinish() {
        // Runs on the WeakHandler after 600 ms, and the check skips finishing if the screen
        // already closed during that wait.
        mHandler.postDelayed(Runnable {
            if (!isFinishing && !isDestroyed) {
                finish()
                //增加退出动画
                overridePendingTransition(0, R.anim.push_up_out)
            }
        }, 600)
    }

    /**
     * Registered for ACTION_CLOSE_SYSTEM_DIALOGS in onCreate and unregistered in onDestroy, and
     * onHome closes the screen through doFinish.
     */
    private val mHomeReceiver: HomeKeyEventBroadCastReceiverLite =
        HomeKeyEventBroadCastReceiverLite(object : HomeKeyEventBroadCastReceiverLite.Listener {
            override fun onHome() {
                doFinish()
            }
        })

    private fun initView() {
        binding.backButton.applyMarginWindowInsets()
        binding.backButton.setOnClickListener {
            finish()
        }
        // Each change made in the panel re-sends the full set of values to the camera widget
        // through bindData.
        binding.beautyPanel.M(object : CustomerFaceBeautyControlView.UpdateFaceBeautyListener {
            override fun update() {
                bindData()
            }
        })
        binding.beautyPanel.A(faceBeautyDataFactory)
        // Size only: with left=0, right=1080, top=0 and bottom=1920 the rect is (0,0,1080,1920).
        // The engine update is deferred by 300 ms, and the change is ignored entirely while the
        // widget is null.
        binding.surfaceView.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            cameraEffectWidget?.let {
                val rect = Rect(0, 0, right - left, bottom - top)
                videoRect.set(rect)
                LivingLog.e("live-prepare", "onLayoutChange, rect: $rect")
                ThreadUtils.postDelayed(Runnable {
                    VideoRenderEngine
                        .updateWidgetLayout(it, rect, binding.surfaceView.getTargetSurface(), DisplayMode.CLIP)
                }, 300)
            }
        }
    }

    private fun startPreview() {
        // Posted, so the widget is created after onCreate returns, and the isPreview check
        // prevents a second widget.
        mHandler.post Runnable@{
            if (isPreview) {
                return@Runnable
            }
            val metrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(metrics)

            val item = RenderItemInfo()
            item.uid = UserUtils.getUid()
            item.renderType = RenderItemInfo.RenderType.LiveTX
            item.frontCamera = true
            item.isGestureFind = false
            item.isForceFaceFind = true
            val rect = Rect(0, 0, metrics.widthPixels, metrics.heightPixels)
            // Uses the last laid-out surface size when one is known, otherwise the full display
            // from metrics.
            if (!videoRect.isEmpty) {
                rect.set(videoRect)
            }
            cameraEffectWidget = LiveCameraEffectWidget(
                false, item, true, true,
                WidgetZorder.normal_video.ordinal
            )

            this.cameraEffectWidget?.apply {
                this.setActivity(this@BeautySettingActivity)
                setWidgetListener(liveWidgetListener)
                VideoRenderEngine
                    .addWidget(this, binding.surfaceView.getTargetSurface(), rect, DisplayMode.CLIP)
                LivingLog.e("live-prepare", "init, rect: $rect")
                this.setLiveMirror(binding.surfaceView.getTargetSurface(), false)
                // Set inside apply, so it only becomes true once the widget has been added to the
                // engine.
                isPreview = true
            }
        }
    }

    private val liveWidgetListener: LiveWidgetListener =
        object : LiveWidgetListener {
            // Pushes the panel's current values once the camera delivers its first frame, and the
            // other callbacks ignore their events.
            override fun onFirstFrameAvailable(uid: String?, id: String?, type: RenderItemInfo.RenderType) {
                if (cameraEffectWidget != null) {
                    bindData()
                }
            }

            override fun onBufferingStart(uid: String?, id: String?) {

            }

            override fun onBufferingProgress(
                uid: String?,
                id: String?,
                percent: Int
            ) {

            }

            override fun onBufferingStop(uid: String?, id: String?) {

            }

            override fun onInfo(what: Int, extra: Long) {

            }

            override fun onSizeChanged(width: Int, height: Int) {

            }

            override fun onCompletion() {

            }

            override fun onError(what: Int, extra: Long) {

            }

            override fun onSeiMeta(
                uid: String?,
                id: Int,
                type: Long,
                bytes: ByteArray?
            ) {

            }

            override fun onTargetFrame(bytes: ByteArray?, width: Int, height: Int) {

            }
        }

    /**
     * Posted messages are not handled, and mHandler is used only for runnables.
     */
    override fun handleMessage(msg: Message?) {
    }

}
