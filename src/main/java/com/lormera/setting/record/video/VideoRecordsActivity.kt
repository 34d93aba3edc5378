/*
 * Runs a screen that records a short front-camera video, plays back an existing one, and submits
 * the result. The view model's page state picks one of three modes: record, re-record or preview.
 * Its observer swaps the camera preview widget for a QHVideoPlayView and sets recordStatus. The
 * recordStatus observer then starts or stops either the recorder or the player. Taps on the
 * progress view only change these LiveData values, the time observer stops recording at 30, and a
 * saved recording reaches the view model's upload through the recorder listener.
 */
package com.lormera.setting.record.video

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.util.ArrayMap
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData

import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.lormera.finder.FinderEventsManager
import com.lormera.setting.CameraNoPermissionActivity
import com.lormera.setting.EnumCameraNoPermission
import com.lormera.setting.callreminder.BackgroundStartUtils
import com.lormera.user.bean.ColorRing
import com.lormera.user.bean.isAuditingState
import com.faceunity.nama.control.CustomerFaceBeautyControlView
import com.faceunity.nama.data.FaceBeautyDataFactory
import com.faceunity.nama.repo.FaceBeautySharedPreferences
import com.bralefen.base.WeakHandler
import com.bralefen.baseui.dialog.CustomDialogNew
import com.bralefen.baseui.dialog.LoadingDialog
import com.bralefen.baseui.immerse.ImmerseConfig
import com.bralefen.baseui.immerse.applyMarginWindowInsets
import com.bralefen.baseui.permission.PermissionManager
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.extension.TAG
import com.bralefen.kotlin.extension.invisible
import com.bralefen.kotlin.extension.setVisibleOrInvisible
import com.bralefen.kotlin.extension.showToast
import com.bralefen.kotlin.extension.textColor
import com.bralefen.kotlin.extension.visible
import com.bralefen.utils.CloseCameraActivityBroadCastReceiver
import com.bralefen.utils.FileUtils
import com.bralefen.utils.HomeKeyEventBroadCastReceiverLite
import com.bralefen.utils.LivingLog
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ThreadUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.bralefen.video_render.DisplayMode
import com.bralefen.video_render.IVideoRenderRecorder
import com.bralefen.video_render.IVideoRenderRecorderListener
import com.bralefen.video_render.RenderItemInfo
import com.bralefen.video_render.engine.VideoRenderEngine
import com.bralefen.video_render.widget.LiveCameraEffectWidget
import com.bralefen.video_render.widget.LiveWidgetListener
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.base.SnackBarActivity
import com.alvevo.wedding.databinding.ActivityVideoRecordBinding
import com.alvevo.wedding.live.WidgetZorder
import com.alvevo.wedding.video.QHVideoPlayView
import com.alvevo.wedding.video.WDVideoListener

import java.io.File

import org.json.JSONObject

/**
 * Implements WeakHandler.IHandler only so mHandler can be built on it; handleMessage is empty, and
 * mHandler runs only posted runnables.
 */
class VideoRecordsActivity : SnackBarActivity(), WeakHandler.IHandler {

    private val TAG = VideoRecordsActivity::class.java.simpleName
    private val faceBeautyDataFactory = FaceBeautyDataFactory()
    /**
     * Used for the delayed work in showRecordView, startPreview and doFinish.
     */
    private var mHandler = WeakHandler(this)
    private lateinit var viewModel: VideoRecordViewModel
    private var recordVideoPlayer: QHVideoPlayView? = null
    private lateinit var binding: ActivityVideoRecordBinding
    private var loadingDialog: LoadingDialog? = null
    /**
     * Created in startPreview. closeCameraAndReleaseManager stops and removes it but keeps the
     * reference, so the later null checks here can still find a removed widget.
     */
    var cameraEffectWidget: LiveCameraEffectWidget? = null
    /**
     * True while the camera widget is added to the render engine. startPreview checks it to avoid
     * adding a second widget, and closeCameraAndReleaseManager checks it to avoid removing one
     * twice.
     */
    private var isPreview: Boolean = false
    /**
     * A recorder is created lazily for each recording and set back to null in stopVideoRecord, so
     * the next recording always gets a new one.
     */
    private var mRenderRecorder: IVideoRenderRecorder? = null
    /**
     * Tracks whether recordVideoPlayer is attached to binding.root, so showRecordOrPlayer never
     * adds it twice.
     */
    private var hadAddPlayer: Boolean = false
    private var mIsRecording = false
    /**
     * Last measured size of the surface view. It stays empty until the first layout pass, and
     * until then startPreview falls back to the full display size.
     */
    private var videoRect = Rect()

    private fun initData() {
        // Record is the default. It is overridden below only when the intent carries both a color
        // ring with a video URL and an initial state.
        viewModel.pageState.value = VideoRecordPageState.STATE_RECORD.value
        if (intent.hasExtra(KEY_COLOR_RING)) {
            val colorRing = intent.getParcelableExtra<ColorRing>(KEY_COLOR_RING)
            colorRing?.let {
                viewModel.playVideoPath.value = it.url ?: ""
                // A missing auditState is passed to isAuditingState as 1.
                viewModel.auditing = isAuditingState(it.auditState ?: 1)
            }
        }

        if (intent.hasExtra(KEY_INIT_STATE)) {
            // With no video URL there is nothing to play, so a requested preview or re-record
            // state is ignored and the page stays in record mode.
            if (!TextUtils.isEmpty(viewModel.playVideoPath.value)) {
                viewModel.pageState.value = intent.getIntExtra(
                    KEY_INIT_STATE,
                    VideoRecordPageState.STATE_RECORD.value
                )
            }
        }
        // 30 is the same cap that subscribeCurTime and resetProgress(30 * 1000, …) use.
        viewModel.duration = 30
    }

    private fun initSubscribe() {
        // LiveData observers only receive values once the activity reaches the started state, so
        // the page state set in initData is delivered after onCreate returns.
        subscribePageState(viewModel.pageState)
        subscribeCurTime(viewModel.time)
        subscribeRecordState(viewModel.recordStatus)
        subscribePlayVideo()
    }

    private fun initView() {
        binding.videoRecordTopbar.applyMarginWindowInsets()
        binding.videoRecordTopbar.setLeftImage(R.drawable.common_icon_nav_white_back)
        binding.videoRecordTopbar.setLeftClickListener {
            Tracker.onClick(it)
            onBackClick()
        }
        binding.videoRecordTopbar.setTitle("待审核状态")
        binding.videoRecordTopbar.setLeftTextBackground(R.drawable.shape_circle_2e2e2e_alpha50_r30)
        binding.videoRecordTopbar.getLeftTextView().also {
            it.textColor(R.color.color_white_ffffff)
            it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            it.paint.isFakeBoldText = false
        }
        binding.videoRecordTopbar.setRightText(R.string.common_topbar_right_save, R.color.color_white_ffffff)
        binding.videoRecordTopbar.setRightBackground(R.drawable.common_confirm_btn_selector)
        binding.videoRecordTopbar.setRightClickListener {
            Tracker.onClick(it)
            uploadVideo()
        }
        binding.videoRecordTopbar.setRightEnabled(true)
        binding.videoRecordTopbar.setTitleColor(
            ContextCompat.getColor(
                AppEnv.context,
                R.color.color_white_ffffff
            )
        )

        // Every time the panel reports a change, the whole beauty map is pushed again to the
        // camera widget through bindData.
        binding.settingBeautyPanel.M(object : CustomerFaceBeautyControlView.UpdateFaceBeautyListener {
            override fun update() {
                bindData()
            }
        })
        binding.settingBeautyPanel.A(faceBeautyDataFactory)
        binding.customVideoRecordProgressView.setOnClickListener {
            Tracker.onClick(it)
            onClickStartStop()
        }
        binding.tvBeauty.setOnClickListener {
            Tracker.onClick(it)
            setBeautyPanelVisibility(true)
        }
        binding.spaceBeautyPanelTop.setOnClickListener {
            Tracker.onClick(it)
            setBeautyPanelVisibility(false)
        }
        binding.surfaceView.setRenderEnabled(true)
        // Stores the laid-out size of the surface and, if a camera widget already exists, re-lays
        // it out 300 ms later. For example, a view spanning left 0 to right 1080 and top 0 to
        // bottom 1920 yields the rect (0, 0, 1080, 1920).
        binding.surfaceView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                val rect = Rect(0, 0, right - left, bottom - top)
                videoRect.set(rect)
                cameraEffectWidget?.let {
                    LivingLog.e(this.TAG, "onLayoutChange, rect: $rect")
                    ThreadUtils.postDelayed({
                        VideoRenderEngine.updateWidgetLayout(
                            it,
                            rect,
                            binding.surfaceView.getTargetSurface(),
                            DisplayMode.CLIP
                        )
                    }, 300)
                }
            }
        })
    }

    /**
     * A null page state counts as neither preview nor re-record, so these checks fall through to
     * record behaviour.
     */
    private fun isPlayPreviewing() =
        viewModel.pageState.value == VideoRecordPageState.STATE_PREVIEW.value

    private fun isReRecording() =
        viewModel.pageState.value == VideoRecordPageState.STATE_RE_RECORD.value

    /**
     * Shared by the top-bar back button and the system back key. In re-record it asks before
     * discarding the take and returns to record mode. After a delete it shows the keep-or-record
     * dialog. Otherwise it simply finishes.
     */
    private fun onBackClick() {
        if (isReRecording()) {
            showDeleteConfirmDialog {
                FinderEventsManager.onClickPloyPhonicRingtoneRerecord(true)
                viewModel.pageState.value = VideoRecordPageState.STATE_RECORD.value
            }
        } else {
            // hasDeleteVideo is set only in the DELETE branch of onClickStartStop.
            if (viewModel.hasDeleteVideo) {
                // In showBackConfimDialog the confirm button finishes the activity. The cancel
                // button runs this lambda, which only reports the event, so the page stays open.
                showBackConfimDialog {
                    FinderEventsManager
                        .onClickPloyPhonicRingtoneRerecord(true)
                }
            } else {
                finish()
            }
        }
    }

    private fun isReRecordOrPreview() = isReRecording() || isPlayPreviewing()

    /**
     * Changes only recordStatus and pageState. The actual start or stop of the recorder or player
     * happens in the recordStatus observer that these changes trigger.
     */
    private fun onClickStartStop() {
        when (viewModel.recordStatus.value) {
            RecordStatus.START -> {
                // Setting STOP makes the observer stop the recorder in record mode, or the player
                // in the other modes.
                viewModel.recordStatus.value = RecordStatus.STOP
                if (!isReRecordOrPreview()) {
                    val time = viewModel.time.value ?: 0
                    // Applies a 15-second minimum. For example, stopping at 12 s shows a toast and
                    // the page stays in record mode; stopping at 20 s moves to re-record, which
                    // plays the take back.
                    if (time >= 15) {
                        val value = VideoRecordPageState.STATE_RE_RECORD.value
                        viewModel.pageState.value = value
                        setBeautyPanelVisibility(false)
                    } else {
                        "保存失败，录制小于15s".showToast()
                    }
                }
            }
            RecordStatus.STOP -> {
                if (!isReRecordOrPreview()) {
                    FinderEventsManager
                        .onClickPloyPhonicRingtoneRecord()
                    // Recording starts only after the view model's check allows it. If the check
                    // fails or is refused, recordStatus stays STOP.
                    beforeRecordCheck {
                        viewModel.recordStatus.value = RecordStatus.START
                    }
                } else {
                    // In re-record or preview, START makes the observer restart playback instead
                    // of recording.
                    viewModel.recordStatus.value = RecordStatus.START
                }
            }
            // DELETE is the status set for preview mode. Confirming the dialog returns to record
            // mode and marks that a video was deleted.
            RecordStatus.DELETE -> {
                showDeleteConfirmDialog {
                    FinderEventsManager.onClickPloyPhonicRingtoneRerecord(true)
                    viewModel.pageState.value = VideoRecordPageState.STATE_RECORD.value
                    viewModel.hasDeleteVideo = true
                }
            }
            else -> {
            }
        }
    }

    /**
     * The panel and its tap-to-close spacer are shown together, and the record button and beauty
     * entry are shown only when the panel is hidden.
     */
    private fun setBeautyPanelVisibility(visible: Boolean) {
        binding.settingBeautyPanel.setVisibleOrInvisible(visible)
        binding.spaceBeautyPanelTop.setVisibleOrInvisible(visible)
        binding.customVideoRecordProgressView.setVisibleOrInvisible(!visible)
        binding.tvBeauty.setVisibleOrInvisible(!visible)
    }

    private fun onStartVideoRecord() {
        // The file name uses the current time in milliseconds, so each take gets its own file in
        // the temp directory.
        val videoPath = File(FileUtils.getTempDir(), "video_${System.currentTimeMillis()}.mp4")
        startRecord(videoPath.absolutePath)
        viewModel.startVideo()
    }

    private fun onStopVideoRecord() {
        // Passing true saves the take, which leads to the recorder's onSuccess and then
        // viewModel.upload.
        stopVideoRecord(true)
        viewModel.stopVideo()
    }

    private fun subscribeRecordState(recordStatus: MutableLiveData<RecordStatus>) {
        recordStatus.observe(this) {
            // This reads the same LiveData as it. The page mode decides whether START or STOP acts
            // on the player or on the recorder.
            when (viewModel.recordStatus.value) {
                RecordStatus.STOP -> {
                    if (isReRecordOrPreview()) {
                        onStopVideoPlay()
                    } else {
                        onStopVideoRecord()
                    }
                }
                RecordStatus.START -> {
                    if (isReRecordOrPreview()) {
                        onStartVideoPlay()
                    } else {
                        onStartVideoRecord()
                    }
                }
                else -> {
                }
            }
            // The progress view receives every status, including DELETE.
            binding.customVideoRecordProgressView.setStatus(it)
        }
    }

    private fun onStopVideoPlay() {
        recordVideoPlayer?.stopPlay()
    }

    /**
     * Only the OK button runs clickOk; cancel and Trigger do nothing.
     */
    private fun showDeleteConfirmDialog(clickOk: () -> Unit) {
        val dialog = CustomDialogNew(this)
        dialog.setTitleText("是否确认删除且重新录制")
        dialog.setDismissListener(object : CustomDialogNew.DismissListener() {
            override fun Trigger(`object`: Any?) {
            }

            override fun onCLickOk() {
                clickOk()
            }

            override fun onClickCancel() {
            }
        })
        dialog.show()
    }

    private fun subscribePageState(pageState: MutableLiveData<Int>) {
        pageState.observe(this) {
            LivingLog.d(TAG, "cur page state: $it")
            // The view model's clearData runs on every page-state change, before the new mode is
            // set up.
            viewModel.clearData()
            when (it) {
                VideoRecordPageState.STATE_RE_RECORD.value -> {
                    showPlayerView()
                    updateTopBarView(false, true, "重新录制")
                    // Because the page is now in re-record, setting START makes the recordStatus
                    // observer call onStartVideoPlay.
                    viewModel.recordStatus.value = RecordStatus.START
                }
                VideoRecordPageState.STATE_PREVIEW.value -> {
                    showPlayerView()
                    // In preview, the title is shown only while the ring is under audit, and the
                    // save button is hidden.
                    updateTopBarView(viewModel.auditing, false, "")
                    viewModel.recordStatus.value = RecordStatus.DELETE
                }
                VideoRecordPageState.STATE_RECORD.value -> {
                    updateTopBarView(false, false, "")
                    showRecordView()
                }
                else -> {
                }
            }
        }
    }

    private fun showPlayerView() {
        LivingLog.d(TAG, "showPlayerView")
        binding.tvBeauty.invisible()
        // The camera widget is released before the player is attached, so the camera and the
        // player never run together.
        closeCameraAndReleaseManager()
        // Without a video path the player is neither attached nor started.
        if (!TextUtils.isEmpty(viewModel.playVideoPath.value)) {
            showRecordOrPlayer(true)
            onStartVideoPlay()
        }
        binding.customVideoRecordProgressView.isPreviewMode = true
    }

    private fun showRecordView() {
        LivingLog.d(TAG, "showRecordView")
        // The camera preview is posted right away. The UI reset below waits 400 ms when
        // BackgroundStartUtils.isXiaoMi() is true, and 0 ms otherwise.
        startPreview()
        val time = if (BackgroundStartUtils.isXiaoMi()) 400L else 0L
        mHandler.postDelayed({
            // Clearing the path also fires the subscribePlayVideo observer.
            viewModel.playVideoPath.value = ""
            showRecordOrPlayer(false)
            recordVideoPlayer?.stopPlay()
            binding.tvBeauty.visible()
            binding.customVideoRecordProgressView.isPreviewMode = false
            // STOP makes the observer call onStopVideoRecord. When no recorder exists yet,
            // stopVideoRecord only clears mIsRecording.
            viewModel.recordStatus.value = RecordStatus.STOP
            // Resets the progress view to a 30 000 ms total with the 15 000 ms minimum mark.
            binding.customVideoRecordProgressView.resetProgress(30 * 1000, 15 * 1000)
        }, time)
    }

    private fun subscribeCurTime(time: MutableLiveData<Int>) {
        time.observe(this) {
            binding.customVideoRecordProgressView.updateRecordDuration(it)
            // recording stops by itself at the 30s limit
            if (30 <= it) {
                // At 30 the status is normally START, so the click path sets STOP and, since 30 ≥
                // 15, switches to re-record.
                onClickStartStop()
            }
        }
    }

    /**
     * Copies the beauty map into Float values, with nulls becoming 0; for example, 0.7 becomes
     * 0.7f. The values are applied 200 ms later, and this does nothing if no widget exists then.
     */
    private fun bindData() {
        val params = ArrayMap<String, Float>()
        faceBeautyDataFactory.faceBeautyMap.entries.forEach {
            params[it.key] = (it.value ?: 0.0).toFloat()
        }
        ThreadUtils.postDelayed({
            cameraEffectWidget?.setBeautyParams(params)
        }, 200)
    }

    private fun subscribePlayVideo() {
        // The new path value itself is ignored. Only in re-record does the observer stop the
        // player and set re-record again, which re-runs the page-state observer and restarts
        // playback.
        viewModel.playVideoPath.observe(this) { videoPath ->
            if (isReRecording()) {
                recordVideoPlayer?.stopPlay()
                viewModel.pageState.value = VideoRecordPageState.STATE_RE_RECORD.value
            }
        }
    }

    /**
     * Does nothing unless there is a non-empty path and the player view has been created by
     * showRecordOrPlayer.
     */
    private fun onStartVideoPlay() {
        if (!TextUtils.isEmpty(viewModel.playVideoPath.value)) {
            val playerView = recordVideoPlayer
            if (playerView != null) {
                playerView.setMute(true)
                playerView.setBackgroundColor(Color.TRANSPARENT)
                playerView.setVideoListener(object : WDVideoListener {
                    override fun onStop() {
                    }

                    override fun onStart() {
                    }

                    override fun onPause() {
                    }

                    // Shows the remaining time in seconds. For example, a duration of 20 000 and a
                    // position of 5 000 give 15 000, which is shown as 15. Both progress limits
                    // are reset to the clip length on each callback.
                    override fun onProgress(longTime: Int, nowPosition: Int) {
                        val long = longTime
                        val curPosition = long - nowPosition
                        binding.customVideoRecordProgressView.resetProgress(long, long)
                        binding.customVideoRecordProgressView.updateRecordDuration(
                            curPosition / 1000,
                            isReRecording()
                        )
                    }
                })
                // The value is non-null here because the empty check above also rejects null.
                val videoPath = viewModel.playVideoPath.value!!
                playerView.setVideoPath(videoPath)
                // The clip keeps looping until stopPlay is called.
                playerView.setLooping(true)
                playerView.startPlay()
            }
        }
    }

    /**
     * Called from both onPause and onDetachedFromWindow. When binding.settingBeautyPanel.I()
     * returns true, it writes the whole beauty map as JSON, storing null values as 0.0.
     */
    private fun checkNeedSave() {
        if (binding.settingBeautyPanel.I()) {
            val jsonObject = JSONObject()
            faceBeautyDataFactory.faceBeautyMap.entries.forEach {
                jsonObject.putOpt(it.key, it.value ?: 0.0)
            }
            FaceBeautySharedPreferences.b(jsonObject.toString())
        }
    }

    /**
     * The loading dialog is hidden on both outcomes. On failure, isSaveing is reset so another
     * save can run and the error message is shown. On success, the recorded time is reported and
     * the activity finishes.
     */
    private fun uploadVideo() {
        showLoading()
        viewModel.save {
            it.either({
                hideLoading()
                viewModel.isSaveing = false
                ToastUtils.showShortToast(AppEnv.context, it.message)
            }, {
                hideLoading()
                FinderEventsManager.onClickPloyPhonicRingtoneSubmit(viewModel.time.value)
                "提交成功，如果存在视频彩铃，审核通过后会自动覆盖".showToast()
                finish()
            })
        }
    }

    /**
     * Registered in onCreate under a key that includes this instance's hashCode, and unregistered
     * in onDestroy.
     */
    private val closeCameraActivityBroadCastReceiver = CloseCameraActivityBroadCastReceiver()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoRecordBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        // The view model must exist before initData writes its LiveData, and initData runs before
        // the observers are added.
        viewModel = ViewModelProviders.of(this).get(VideoRecordViewModel::class.java)
        initData()
        initView()
        initSubscribe()
        // mHomeReceiver is declared further down, but property initializers run during
        // construction, so it is set before onCreate uses it.
        registerReceiver(
            mHomeReceiver,
            IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
        )
        closeCameraActivityBroadCastReceiver.register(
            this,
            "cp_activity${hashCode()}",
            object : CloseCameraActivityBroadCastReceiver.Listener {
                override fun closeActivity() {
                    // A close request that arrives while already finishing is ignored.
                    if (!isFinishing) {
                        closeCameraAndReleaseManager()
                        finish()
                    }
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        closeCameraActivityBroadCastReceiver.unregister(this)
        // Passing false discards any take still in progress, so no upload starts from teardown.
        stopVideoRecord(false)
        hideLoading()
        closeCameraAndReleaseManager()
        unregisterReceiver(mHomeReceiver)
    }

    /**
     * Beauty settings are saved on both detach and pause.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        checkNeedSave()
    }

    override fun onPause() {
        super.onPause()
        checkNeedSave()
    }

    /**
     * Pressing home leads to doFinish.
     */
    private val mHomeReceiver =
        HomeKeyEventBroadCastReceiverLite(object : HomeKeyEventBroadCastReceiverLite.Listener {
            override fun onHome() {
                doFinish()
            }
        })

    /**
     * Waits 600 ms, then checks isFinishing and isDestroyed again, because the activity may have
     * ended during the delay. It then exits with the push_up_out animation.
     */
    private fun doFinish() {
        mHandler.postDelayed({
            if (!isFinishing && !isDestroyed) {
                finish()
                overridePendingTransition(
                    0,
                    com.banyutj.tj.R.anim.push_up_out
                )
            }
        }, 600L)
    }


    companion object {

        val KEY_INIT_STATE = "key_init_state"
        val KEY_COLOR_RING = "key_color_ring"

        /**
         * Each extra is added only when it is non-null. With no initial state, the page opens in
         * record mode.
         */
        fun startActivity(
            context: Context,
            initState: Int?,
            colorRing: ColorRing?
        ) {
            val intent = Intent()
            if (initState != null) {
                intent.putExtra(KEY_INIT_STATE, initState)
            }
            if (colorRing != null) {
                intent.putExtra(KEY_COLOR_RING, colorRing)
            }
            FinderEventsManager.onClickPloyPhonicRingtone()
            val permissionManager = PermissionManager()
            // When storage permission is already granted, the screen opens directly, but only if
            // context is an Activity. Otherwise camera permission is requested, and the result
            // decides between this screen and the no-permission screen.
            if (permissionManager.hasStoragePermission(AppEnv.context)) {
                intent.setClass(context, VideoRecordsActivity::class.java)
                (context as? Activity)?.startActivity(intent)
            } else {
                permissionManager.requestCameraPermission(
                    context as Activity,
                    object : PermissionManager.PermissionRequstCallBack() {
                        override fun onFail() {
                            CameraNoPermissionActivity.startActivity(
                                context,
                                EnumCameraNoPermission.VIDEO_RECORD_NO_PERMISSION.value
                            )
                        }

                        override fun onSuccess() {
                            intent.setClass(context, VideoRecordsActivity::class.java)
                            context.startActivity(intent)
                        }
                    })
            }
        }
    }

    /**
     * Sets the save button visibility, the back-button text and the title visibility in one step.
     * The default backText of "" gives a back button with no text.
     */
    private fun updateTopBarView(
        isShowTitle: Boolean,
        isShowRight: Boolean,
        backText: String = ""
    ) {
        binding.videoRecordTopbar.setRightVisible(isShowRight)
        binding.videoRecordTopbar.setLeftText(backText)
        binding.videoRecordTopbar.setTitleVisible(isShowTitle)
    }

    /**
     * A failed check shows the error message. A refused check shows its optional toast. Only an
     * allowed result runs canRecord.
     */
    private fun beforeRecordCheck(canRecord: () -> Unit) {
        viewModel.beginRecordCheck { either ->
            either.either(
                {
                    ToastUtils.showShortToast(AppEnv.context, it.message)
                }, {
                    if (!it.allow) {
                        it.toast?.showToast()
                    } else {
                        canRecord()
                    }
                }
            )
        }

    }

    /**
     * Runs on mHandler, and the isPreview check keeps a repeated call from adding a second widget.
     * Before the first layout, videoRect is empty, so the widget covers the full display metrics,
     * for example 1080×2340.
     */
    private fun startPreview() {
        mHandler.post {
            if (isPreview) {
                return@post
            }
            val metrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(metrics)
            val info = RenderItemInfo().apply {
                uid = UserUtils.getUid()
                renderType = RenderItemInfo.RenderType.LiveTX
                frontCamera = true
                isGestureFind = false
                isForceFaceFind = true
            }
            val rect = Rect(0, 0, metrics.widthPixels, metrics.heightPixels)
            if (!videoRect.isEmpty) {
                rect.set(videoRect)
            }
            cameraEffectWidget = LiveCameraEffectWidget(
                false, info, true, true,
                WidgetZorder.normal_video.ordinal
            )
            cameraEffectWidget?.let {
                it.setActivity(this)
                it.setWidgetListener(liveWidgetListener)
                VideoRenderEngine.addWidget(
                    it,
                    binding.surfaceView.getTargetSurface(),
                    rect,
                    DisplayMode.CLIP
                )
                LivingLog.e(TAG, "init, rect: $rect")
                // The widget is added first, and mirroring is then turned off for the target
                // surface.
                it.setLiveMirror(binding.surfaceView.getTargetSurface(), false)
                // isPreview becomes true only after addWidget, which is what
                // closeCameraAndReleaseManager relies on.
                isPreview = true
            }
        }
    }

    /**
     * Only onFirstFrameAvailable does anything: it pushes the current beauty values once the
     * camera delivers its first frame.
     */
    private val liveWidgetListener = object : LiveWidgetListener {
        override fun onTargetFrame(yuvFrame: ByteArray?, width: Int, height: Int) {
        }

        override fun onSeiMeta(
            userid: String?,
            streamType: Int,
            subCmdType: Long,
            data: ByteArray?
        ) {
        }

        override fun onBufferingStart(userid: String?, streamType: String?) {
        }

        override fun onBufferingStop(userid: String?, streamType: String?) {
        }

        override fun onError(errorCode: Int, extraCode: Long) {
        }

        override fun onCompletion() {
        }

        override fun onBufferingProgress(
            userid: String?,
            streamType: String?,
            percent: Int
        ) {
        }

        override fun onInfo(infoCode: Int, extraCode: Long) {
        }

        override fun onSizeChanged(width: Int, height: Int) {
        }

        override fun onFirstFrameAvailable(
            userid: String?,
            streamType: String?,
            renderType: RenderItemInfo.RenderType
        ) {
            if (cameraEffectWidget != null) {
                bindData()
            }
        }
    }

    /**
     * Removal happens only while isPreview is true, so repeated calls from showPlayerView, the
     * close broadcast and onDestroy do no harm.
     */
    private fun closeCameraAndReleaseManager() {
        if (isPreview) {
            cameraEffectWidget?.stopCamera()
            VideoRenderEngine.removeWidget(cameraEffectWidget)
            isPreview = false
        }
    }

    /**
     * Passing false detaches the player and drops it, so a fresh QHVideoPlayView is built next
     * time. Passing true attaches it once, and hadAddPlayer blocks a second addView.
     */
    private fun showRecordOrPlayer(isReRecordOrPreview: Boolean) {
        if (!isReRecordOrPreview) {
            binding.root.removeView(recordVideoPlayer)
            recordVideoPlayer = null
            hadAddPlayer = false
        } else if (!hadAddPlayer) {
            hadAddPlayer = true
            if (recordVideoPlayer == null) {
                recordVideoPlayer = QHVideoPlayView(this, null)
            }
            // Index 1 places the player just after the root's first child in drawing order.
            binding.root.addView(recordVideoPlayer, 1)
        }
    }

    /**
     * The recorder is prepared and started before mIsRecording is set.
     */
    private fun startRecord(videoPath: String) {
        initRenderRecorder()
        mRenderRecorder?.start(videoPath)
        this.mIsRecording = true
    }

    /**
     * The listener is re-attached on every start. onSuccess hands the video and cover paths to
     * viewModel.upload, and onFailed only logs the error.
     */
    private fun initRenderRecorder() {
        if (mRenderRecorder == null) {
            mRenderRecorder = VideoRenderEngine.createRenderRecorder(true)
        }
        mRenderRecorder?.setRecordOffsetY(0)
        mRenderRecorder?.setListener(object : IVideoRenderRecorderListener {
            override fun onSuccess(videoPath: String?, coverPath: String?, stopType: Int) {
                LivingLog.d(
                    this.TAG,
                    "record success, videopath:$videoPath, coverPath: $coverPath, stopTpye:$stopType"
                )
                viewModel.upload(videoPath, coverPath)
            }

            override fun onFailed(
                errType: IVideoRenderRecorderListener.ErrorType?,
                errorCode: Int,
                extra: Int
            ) {
                LivingLog.d(
                    this.TAG,
                    "record fail, errType:$errType, errCode:$errorCode, extra:$extra"
                )
            }

        })
    }

    /**
     * The recorder is dropped after stopping, so the next startRecord creates a new one through
     * initRenderRecorder.
     */
    private fun stopVideoRecord(isSave: Boolean) {
        mRenderRecorder?.let {
            it.stopRecordVideo(isSave)
            mRenderRecorder = null
        }
        this.mIsRecording = false
    }

    private fun showLoading() {
        showLoading(StringUtils.getString(R.string.album__loading))
    }

    /**
     * A single dialog is created once and reused, with only its message updated.
     */
    private fun showLoading(loadingText: String) {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
            loadingDialog?.setImmersive(true)
        }
        loadingDialog?.setMessage(loadingText)
        loadingDialog?.show()
    }

    /**
     * Dismisses only when the dialog is showing, so it does nothing on a page that never loaded.
     */
    internal fun hideLoading() {
        if (loadingDialog?.isShowing == true) {
            loadingDialog?.dismiss()
        }
    }

    /**
     * The confirm button keeps the earlier video and finishes. The cancel button, which records a
     * new video, runs clickOk.
     */
    private fun showBackConfimDialog(clickOk: () -> Unit) {
        val dialog = CustomDialogNew(this)
        dialog.setTitleText("必须要保存一个来电视频")
        dialog.setCancelText("录制新的")
        dialog.setConfirmText("保留之前")
        dialog.setDismissListener(object : CustomDialogNew.DismissListener() {
            override fun Trigger(`object`: Any?) {

            }

            override fun onCLickOk() {
                finish()
            }

            override fun onClickCancel() {
                clickOk.invoke()
            }
        })
        dialog.show()
    }

    override fun handleMessage(msg: Message?) {
    }

    override fun getImmerseConfig(): ImmerseConfig = ImmerseConfig(true, true, 0)

    /**
     * The system back key follows the same path as the top-bar back button.
     */
    override fun onBackPressed() {
        onBackClick()
    }
}
