/*
 * Runs the screen where a user picks a live room type, previews the front camera with beauty
 * settings, and then starts broadcasting. A tab strip or six type views write the chosen type into
 * viewModel.liveType, and one observer turns each type into container visibility, camera start and
 * whether the start button counts as enabled. Camera preview state lives in cameraEffectWidget,
 * cameraActive and previewRect: startPreview creates the widget, the surfaceView layout listener
 * resizes it, and closeCameraAndReleaseManager tears it down. Pressing start calls
 * viewModel.requestPrepare; a successful result releases the camera, finishes this screen and
 * routes to the live activity that matches the chosen type.
 */
package com.alvevo.wedding.live

import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.os.Message
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import com.astuetz.PagerSlidingTabStripEx2
import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.faceunity.nama.repo.FaceBeautySource
import com.bralefen.base.WeakHandler
import com.bralefen.baseui.base.BaseActivity
import com.bralefen.baseui.dialog.LoadingDialog
import com.bralefen.baseui.immerse.ImmerseConfig
import com.bralefen.baseui.immerse.applyMarginInsets
import com.bralefen.env.AppEnv
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.kotlin.Failure
import com.bralefen.utils.CloseCameraActivityBroadCastReceiver
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.HomeKeyEventBroadCastReceiverLite
import com.bralefen.utils.LivingLog
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.bralefen.video_render.DisplayMode
import com.bralefen.video_render.RenderItemInfo
import com.bralefen.video_render.engine.VideoRenderEngine
import com.bralefen.video_render.widget.LiveCameraEffectWidget
import com.bralefen.video_render.widget.LiveWidgetListener
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.baseui.NoDoubleClickListener
import com.alvevo.wedding.databinding.ActivityLivePrepareBinding
import com.alvevo.wedding.fullImageUrl
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.live.ui.ChooseBeauty2Listener
import com.alvevo.wedding.live.ui.DialogChooseBeauty2
import com.alvevo.wedding.live.ui.DialogLivePassword
import com.alvevo.wedding.live.ui.DialogLivePasswordListener
import com.alvevo.wedding.live.ui.PopupTipsPrepare
import com.alvevo.wedding.meetroom.live.MeetRoomLiveActivity
import com.alvevo.wedding.proom.live.ProomLiveActivity
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.watch.ui.TextureVideoViewOutlineProvider
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

/**
 * Implements WeakHandler.IHandler only so that handler can be built from this activity; handler is
 * used just for post and postDelayed, so handleMessage receives nothing.
 */
class LivePrepareActivity : BaseActivity(), WeakHandler.IHandler {
    private lateinit var binding: ActivityLivePrepareBinding
    private lateinit var viewModel: LivePrepareViewModel

    /**
     * Created inside the runnable posted by startPreview, so it is null during the rest of
     * onCreate and any calls made through it before then are skipped.
     */
    private var cameraEffectWidget: LiveCameraEffectWidget? = null
    private var loadingDialog: LoadingDialog? = null
    /**
     * Set true once the widget is added and its camera started, and reset by
     * closeCameraAndReleaseManager, so both preview creation and release run at most once per
     * activation.
     */
    private var cameraActive = false
    private var attached = false
    private val handler = WeakHandler(this)
    /**
     * Holds the last measured size of surfaceView; it stays empty until the first layout pass, and
     * startPreview only uses it when it is not empty.
     */
    private var previewRect = Rect()
    private val closeCameraReceiver = CloseCameraActivityBroadCastReceiver()
    private var popupTips = PopupTipsPrepare()
    /**
     * Index order matches the pos values of switchPrepareContainer: 0 normal, 1 exclusive, 2
     * multi, 3 angel, 4 meet, 5 encrypted multi.
     */
    private val typeTabViews = ArrayList<View>()
    /**
     * Read once when the activity is constructed; the liveType observer compares it against 20 for
     * the angel type and 10 for the meet type.
     */
    private val userLevel = UserUtils.getMatchmakerLevel()
    /**
     * Registered in onCreate for ACTION_CLOSE_SYSTEM_DIALOGS and unregistered in onDestroy; onHome
     * finishes the screen after a delay through doFinish.
     */
    private val homeKeyReceiver = HomeKeyEventBroadCastReceiverLite(object : HomeKeyEventBroadCastReceiverLite.Listener {
        override fun onHome() {
            doFinish()
        }
    })
    private val widgetListener: LiveWidgetListener = object : LiveWidgetListener {
        // The first rendered frame pushes the value from FaceBeautySource.d() into meiyanBean, and
        // the meiyanBean observer then applies it to the widget through setBeautyParams.
        override fun onFirstFrameAvailable(uid: String?, id: String?, type: RenderItemInfo.RenderType) {
            if (cameraEffectWidget != null) {
                viewModel.meiyanBean.value = FaceBeautySource.d()
            }
        }

        override fun onBufferingProgress(uid: String?, id: String?, percent: Int) {
        }

        override fun onBufferingStart(uid: String?, id: String?) {
        }

        override fun onBufferingStop(uid: String?, id: String?) {
        }

        override fun onCompletion() {
        }

        override fun onError(what: Int, extra: Long) {
        }

        override fun onInfo(what: Int, extra: Long) {
        }

        override fun onSeiMeta(uid: String?, id: Int, type: Long, bytes: ByteArray?) {
        }

        override fun onSizeChanged(width: Int, height: Int) {
        }

        override fun onTargetFrame(bytes: ByteArray?, width: Int, height: Int) {
        }
    }

    override fun getImmerseConfig(): ImmerseConfig {
        return ImmerseConfig(true, true, 0)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Sent before super.onCreate and before this instance registers its own receiver below, so
        // this activity's listener does not yet exist when its own broadcast goes out.
        CloseCameraActivityBroadCastReceiver.sendCloseBroadcast(this, TAG + hashCode())
        super.onCreate(savedInstanceState)
        binding = ActivityLivePrepareBinding.inflate(layoutInflater)
        viewModel = ViewModelProviders.of(this).get(LivePrepareViewModel::class.java)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(binding.root)
        initView()
        // In this mode the type is forced to multiple and the tab strip and three other type views
        // are hidden; initData is skipped so the normal default is never set.
        if (UserManager.isProomOnly()) {
            viewModel.liveType.value = LiveTypeBean.LIVE_TYPE_MULTIPLE
            binding.typeMulti.setTitle("七人交友房")
            binding.viewTab.visibility = View.INVISIBLE
            binding.typeMultiAngel.visibility = View.INVISIBLE
            binding.typeMeet.visibility = View.INVISIBLE
            binding.typeMultiEncrypt.visibility = View.INVISIBLE
        } else {
            initData()
        }
        // Only posts the camera setup; the widget exists after the current message finishes.
        startPreview()

        registerReceiver(homeKeyReceiver, IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
        // When the broadcast for this tag arrives, the camera is released before finishing so the
        // render engine drops the widget even if onDestroy comes later.
        closeCameraReceiver.register(this, TAG + hashCode(), object : CloseCameraActivityBroadCastReceiver.Listener {
            override fun closeActivity() {
                if (!isFinishing) {
                    closeCameraAndReleaseManager()
                    finish()
                }
            }
        })
    }

    private fun initData() {
        viewModel.liveType.value = LiveTypeBean.LIVE_TYPE_NORMAL
    }

    private fun initView() {
        binding.immerseHolder.applyMarginInsets()
        binding.viewTab.apply {
            this.setTextColorStateListResource(R.drawable.prepare_tab_text_color_state_list)
            this.setTabPaddingLeftRight(DisplayUtils.dp2px(17f))
            this.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
            this.setSelectedTabEnlarged(true)
            // Tab position maps to a type: 0 normal, 1 exclusive voice, 2 multiple; the tab titles
            // come from the list given here and getCount returns its size of three.
            this.setOnPagerTabListener(object : PrepareTabListener(listOf("视频房", "语音房", "七人房")) {
                override fun setCurrent(position: Int) {
                    super.setCurrent(position)
                    if (position == 0) {
                        viewModel.liveType.value = LiveTypeBean.LIVE_TYPE_NORMAL
                    } else if (position == 1) {
                        viewModel.liveType.value = LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE
                    } else if (position == 2) {
                        viewModel.liveType.value = LiveTypeBean.LIVE_TYPE_MULTIPLE
                    }
                    // Keeps the strip's visual selection in step with the stored position, since
                    // setCurrent only records the index.
                    binding.viewTab.selectTab(position)
                }
            })
        }
        val radius = DisplayUtils.dp2px(8f).toFloat()
        binding.typeNormal.apply {
            outlineProvider = TextureVideoViewOutlineProvider(radius)
            clipToOutline = true
        }
        binding.typeExclusive.apply {
            outlineProvider = TextureVideoViewOutlineProvider(radius)
            clipToOutline = true
        }
        binding.typeMulti.apply {
            outlineProvider = TextureVideoViewOutlineProvider(radius)
            clipToOutline = true
        }
        binding.typeMultiAngel.apply {
            outlineProvider = TextureVideoViewOutlineProvider(radius)
            clipToOutline = true
        }
        binding.typeMeet.apply {
            outlineProvider = TextureVideoViewOutlineProvider(radius)
            clipToOutline = true
        }
        binding.typeMultiEncrypt.apply {
            outlineProvider = TextureVideoViewOutlineProvider(radius)
            clipToOutline = true
        }

        typeTabViews.add(binding.typeNormal)
        typeTabViews.add(binding.typeExclusive)
        typeTabViews.add(binding.typeMulti)
        typeTabViews.add(binding.typeMultiAngel)
        typeTabViews.add(binding.typeMeet)
        typeTabViews.add(binding.typeMultiEncrypt)

        // Each type view only writes liveType; all UI changes for that choice happen in the
        // liveType observer.
        binding.typeNormal.setOnClickListener {
            Tracker.onClick(it)
            viewModel.liveType.value = LiveTypeBean.LIVE_TYPE_NORMAL
        }
        binding.typeExclusive.setOnClickListener {
            Tracker.onClick(it)
            viewModel.liveType.value = LiveTypeBean.LIVE_TYPE_EXCLUSIVE
        }
        binding.typeMulti.setOnClickListener {
            Tracker.onClick(it)
            viewModel.liveType.value = LiveTypeBean.LIVE_TYPE_MULTIPLE
        }
        binding.typeMultiAngel.setOnClickListener {
            Tracker.onClick(it)
            viewModel.liveType.value = LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL
        }
        binding.typeMeet.setOnClickListener {
            Tracker.onClick(it)
            viewModel.liveType.value = LiveTypeBean.LIVE_TYPE_MEET
        }
        binding.typeMultiEncrypt.setOnClickListener {
            Tracker.onClick(it)
            viewModel.liveType.value = LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE
        }
        binding.closeButton.setOnClickListener {
            Tracker.onClick(it)
            finish()
        }
        val avatarDetail = UserManager.getUserDetail()

        // Shows the current user's avatar, built from the full image URL and the avatar frame, in
        // the voice layout.
        binding.voiceAvatar.bindAvatar(UserAvatarBean(
                fullImageUrl(avatarDetail.avatar),
                UserUtils.isMale(),
                false,
                0,
                false,
                avatarDetail.avatar_frame
        ))
        binding.prepareMeiyan.setOnClickListener {
            Tracker.onClick(it)
            showMeiyanDialog()
        }
        // The widget is resized only once it exists; the new size is still stored in previewRect
        // first, so a widget created later by startPreview can start at the laid-out size.
        binding.surfaceView.addOnLayoutChangeListener(View.OnLayoutChangeListener { _, left, top, right, bottom, _, _, _, _ ->
            cameraEffectWidget?.let { widget ->
                val rect = Rect(0, 0, right - left, bottom - top)
                previewRect.set(rect)
                LivingLog.info(TAG, "onLayoutChange, rect: $rect")
                VideoRenderEngine.updateWidgetLayout(widget, rect, binding.surfaceView.getTargetSurface(), DisplayMode.CLIP)
            }
        })
        binding.prepareStartLive.apply {
            setOnClickListener(object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View?) {
                    // isSelected works as the enabled flag here; the liveType observer sets it,
                    // and an unselected button only shows an upgrade toast for the angel or meet
                    // type.
                    if (binding.prepareStartLive.isSelected) {
                        // The encrypted multi room asks for a password first; the prepare request
                        // is sent from the dialog's confirm callback instead.
                        if (viewModel.liveType.value == LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE) {
                            showPasswordDialog()
                        } else {
                            requestPrepare()
                        }
                    } else {
                        if (viewModel.liveType.value == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL) {
                            ToastUtils.showShortToast(AppEnv.getContext(), "升级至王牌红娘可开启")
                        }else if (viewModel.liveType.value == LiveTypeBean.LIVE_TYPE_MEET) {
                            ToastUtils.showShortToast(AppEnv.getContext(), "升级至高级红娘可开启")
                        }
                    }
                }
            })
        }
        // LiveData delivers the current value once the activity is at least started, so the
        // initial type from onCreate is applied then and not at assignment time.
        viewModel.liveType.observe(this@LivePrepareActivity) { bean ->
            bean?.let {
                when(bean) {
                    LiveTypeBean.LIVE_TYPE_NORMAL -> {
                        switchPrepareContainer(0)
                        binding.prepareMeiyan.visibility = View.VISIBLE
                        binding.prepareVoiceBgView.visibility = View.GONE
                        // Width 0 is used for the video types and -1, which equals MATCH_PARENT,
                        // for the voice and meet layouts that hide the beauty button.
                        binding.prepareStartLive.layoutParams.width = 0
                        // Does nothing while cameraEffectWidget is still null, before
                        // startPreview's runnable has run.
                        cameraEffectWidget?.startCamera()
                        binding.prepareStartLive.isSelected = true
                    }
                    LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE -> {
                        // No entry of typeTabViews has index 6, so every type view ends up
                        // deselected for exclusive voice.
                        switchPrepareContainer(6)
                        binding.prepareMeiyan.visibility = View.GONE
                        binding.prepareVoiceBgView.visibility = View.VISIBLE
                        FrescoImageLoader.getInstance().loadResource(binding.prepareVoiceBgView, R.drawable.common_pic_live_yuyinzhuanshu_bg)
                        binding.prepareStartLive.layoutParams.width = -1
                        binding.prepareStartLive.isSelected = true
                    }
                    LiveTypeBean.LIVE_TYPE_EXCLUSIVE -> {
                        switchPrepareContainer(1)
                        binding.prepareMeiyan.visibility = View.VISIBLE
                        binding.prepareVoiceBgView.visibility = View.GONE
                        binding.prepareStartLive.layoutParams.width = 0
                        cameraEffectWidget?.startCamera()
                        binding.prepareStartLive.isSelected = true
                    }
                    LiveTypeBean.LIVE_TYPE_MULTIPLE -> {
                        switchPrepareContainer(2)
                        binding.prepareMeiyan.visibility = View.VISIBLE
                        binding.prepareVoiceBgView.visibility = View.GONE
                        binding.prepareStartLive.layoutParams.width = 0
                        cameraEffectWidget?.startCamera()
                        binding.prepareStartLive.isSelected = true
                    }
                    LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL -> {
                        switchPrepareContainer(3)
                        binding.prepareMeiyan.visibility = View.VISIBLE
                        binding.prepareVoiceBgView.visibility = View.GONE
                        binding.prepareStartLive.layoutParams.width = 0
                        cameraEffectWidget?.startCamera()
                        // Gated by level: for example a userLevel of 15 enables the meet type,
                        // which needs more than 10, but not the angel type, which needs more than
                        // 20.
                        binding.prepareStartLive.isSelected = userLevel > 20
                    }
                    LiveTypeBean.LIVE_TYPE_MEET -> {
                        switchPrepareContainer(4)
                        binding.prepareMeiyan.visibility = View.GONE
                        binding.prepareVoiceBgView.visibility = View.VISIBLE
                        FrescoImageLoader.getInstance().loadResource(binding.prepareVoiceBgView, R.drawable.common_pic_live_yujian_bg)
                        binding.prepareStartLive.layoutParams.width = -1
                        binding.prepareStartLive.isSelected = userLevel > 10
                    }
                    LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE -> {
                        switchPrepareContainer(5)
                        binding.prepareMeiyan.visibility = View.VISIBLE
                        binding.prepareVoiceBgView.visibility = View.GONE
                        binding.prepareStartLive.layoutParams.width = 0
                        cameraEffectWidget?.startCamera()
                        binding.prepareStartLive.isSelected = true
                    }
                    else -> {
                    }
                }
            }
        }
        // Both the first-frame callback and the beauty dialog write meiyanBean, and this observer
        // is the one place they reach the widget.
        viewModel.meiyanBean.observe(this@LivePrepareActivity) { map ->
            cameraEffectWidget?.setBeautyParams(map)
        }
        observePrepare()
    }

    /**
     * pos 0 and 1 show the video container, 2 to 5 the proom container and 6 the voice container;
     * any other value leaves the containers as they are but still updates the type views'
     * selection.
     */
    private fun switchPrepareContainer(pos: Int) {
        when (pos) {
            0, 1  -> {
                binding.prepareVideoContainer.visibility = View.VISIBLE
                binding.prepareVoiceContainer.visibility = View.GONE
                binding.prepareProomContainer.visibility = View.GONE
            }
            2, 3, 4, 5  -> {
                binding.prepareVideoContainer.visibility = View.GONE
                binding.prepareVoiceContainer.visibility = View.GONE
                binding.prepareProomContainer.visibility = View.VISIBLE
            }
            6  -> {
                binding.prepareVideoContainer.visibility = View.GONE
                binding.prepareVoiceContainer.visibility = View.VISIBLE
                binding.prepareProomContainer.visibility = View.GONE
            }
        }
        typeTabViews.forEachIndexed { index, view ->
            view.isSelected = index == pos
        }
    }

    /**
     * The loading dialog stays up until observePrepare gets a result, which hides it on both
     * failure and success.
     */
    private fun requestPrepare() {
        showLoading()
        viewModel.requestPrepare()
    }

    private fun showPasswordDialog() {
        val d = DialogLivePassword(this)
        d.setPasswordListener(object : DialogLivePasswordListener {
            override fun onPasswordConfirmed(code: String) {
                d.dismiss()
                // The password is kept in messageLiveData so startLive can pass it to
                // ProomLiveActivity for the encrypted type.
                viewModel.messageLiveData.value = code
                requestPrepare()
            }
            override fun clickCancel() {
            }

        })
        d.show()
    }

    private fun observePrepare() {
        // On failure, a coded failure shows the server's message and any other failure shows a
        // generic retry string; the camera keeps running so the user can try again.
        viewModel.prepareResult.observe(this) { result ->
            result?.either({ failure ->
                hideLoading()
                if (failure is Failure.FailureCodeMsg) {
                    LivingLog.error("live-prepare", "---subscribePrepare--- errcode:${failure.code},errmsg:${failure.message}")
                    ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                } else {
                    LivingLog.error("live-prepare", "---subscribePrepare--- errmsg:$failure")
                    ToastUtils.showShortToast(
                            AppEnv.getContext(),
                            StringUtils.getString2(R.string.network_request_failure_later_retry)
                    )
                }
            }, {
                // Order matters: the bean is stored before startLive, which reads prepareLiveData,
                // and the camera is released before the next activity opens.
                viewModel.prepareLiveData.value = it
                closeCameraAndReleaseManager()
                hideLoading()
                startLive()
            })
        }
    }

    private fun startLive() {
        // If no prepare bean is stored, nothing happens and the screen stays open.
        viewModel.prepareLiveData.value?.let { liveBean ->
            finish()
            // Falls back to the normal type when none was chosen; the branches below compare the
            // types' value fields, not the objects.
            val liveType = viewModel.liveType.value ?: LiveTypeBean.LIVE_TYPE_NORMAL
            val shareTypeValue = viewModel.shareTypeLiveData.value
            // Passes the ordinal of the share type, or -1 when none is set.
            val share = shareTypeValue?.ordinal ?: -1
            when {
                // Normal, exclusive voice and exclusive go to LiveActivity together with the
                // pushSingle flag, which defaults to false.
                liveType.value == LiveTypeBean.LIVE_TYPE_NORMAL.value || liveType.value == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value
                        || liveType.value == LiveTypeBean.LIVE_TYPE_EXCLUSIVE.value -> {
                    LiveActivity.startLive(this, liveBean, liveType.value, viewModel.pushSingle.value ?: false, share)
                }
                liveType.value == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value
                        || liveType.value == LiveTypeBean.LIVE_TYPE_MULTIPLE.value -> {
                    ProomLiveActivity.start(this, liveBean, liveType.value)
                }
                liveType.value == LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value -> {
                    // Only the encrypted multi room gets the password from messageLiveData.
                    ProomLiveActivity.start(this, liveBean, liveType.value, viewModel.messageLiveData.value)
                }
                liveType.value == LiveTypeBean.LIVE_TYPE_MEET.value -> {
                    MeetRoomLiveActivity.start(this, liveBean)
                }
                else -> {
                    ToastUtils.showShortToast(AppEnv.getContext(), "不支持的开播类型")
                }
            }
        }

    }

    /**
     * The dialog is created once and reused; hideLoading only hides it, and onDestroy dismisses
     * it.
     */
    private fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
            loadingDialog?.setMessage(StringUtils.getString2(R.string.album__loading))
        }
        loadingDialog?.show()
    }

    private fun hideLoading() {
        loadingDialog?.apply {
            if (isShowing) {
                hide()
            }
        }
    }

    /**
     * Safe to call repeatedly: it runs on prepare success, on the close broadcast and in
     * onDestroy, but only the first call with cameraActive true stops the camera and removes the
     * widget.
     */
    private fun closeCameraAndReleaseManager() {
        if (cameraActive) {
            cameraEffectWidget?.stopCamera()
            VideoRenderEngine.removeWidget(cameraEffectWidget)
            cameraActive = false
        }
    }

    private fun showMeiyanDialog() {
        val dialog = DialogChooseBeauty2(this, object : ChooseBeauty2Listener {
            override fun onSetBeauty(stringFloatMap: Map<String, Float>?) {
                // The chosen map goes through meiyanBean, so the observer applies it to the
                // widget; a null map is passed along as it is.
                viewModel.meiyanBean.value = stringFloatMap
            }
        })
        dialog.show()
        EventManager.onEvent("beauty_button_click", "live_preparation_beauty")
    }

    private fun startPreview() {
        // The cameraActive check stops a second widget being created if the preview is already
        // running.
        handler.post {
            if (cameraActive) {
                return@post
            }
            val outMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(outMetrics)
            val renderItemInfo = RenderItemInfo().apply {
                uid = UserUtils.getUid()
                renderType = RenderItemInfo.RenderType.LiveTX
                frontCamera = true
                isGestureFind = false
                isForceFaceFind = true
            }
            // Full screen including the status bar, unless the preview view has already been laid out
            val rect = Rect(0, 0, outMetrics.widthPixels, outMetrics.heightPixels + QMUIStatusBarHelper.getStatusbarHeight(AppEnv.getContext()))
            // Example: if surfaceView has already been laid out as 1080 by 2000, that rect
            // replaces the full-screen size computed above.
            if (!previewRect.isEmpty) {
                rect.set(previewRect)
            }
            // The last argument is the z-order taken from the ordinal of
            // WidgetZorder.normal_video.
            cameraEffectWidget = LiveCameraEffectWidget(
                    false, renderItemInfo, true, true, WidgetZorder.normal_video.ordinal)
            cameraEffectWidget?.let { widget ->
                widget.setActivity(this)
                widget.setWidgetListener(widgetListener)
                // Registers the widget with the render engine on the surfaceView target surface in
                // CLIP mode, the same mode the layout listener uses when resizing.
                VideoRenderEngine.addWidget(widget, binding.surfaceView.getTargetSurface(), rect, DisplayMode.CLIP)
                LivingLog.info(TAG,"init, rect: $rect")
                widget.startCamera()
                cameraActive = true
            }
        }
    }

    override fun handleMessage(msg: Message?) {
    }

    /**
     * Waits 600 ms after the home key signal and finishes only if the activity is not already
     * finishing or destroyed, leaving with the push_up_out animation.
     */
    private fun doFinish() {
        handler.postDelayed({
            if (!isFinishing && !isDestroyed) {
                finish()
                overridePendingTransition(0, R.anim.push_up_out)
            }
        }, 600)
    }

    /**
     * Unregisters both receivers and releases the camera if a successful prepare or the close
     * broadcast has not already done so.
     */
    override fun onDestroy() {
        super.onDestroy()
        closeCameraReceiver.unregister(this)
        closeCameraAndReleaseManager()
        loadingDialog?.dismiss()
        unregisterReceiver(homeKeyReceiver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = false
    }

    /**
     * Keeps the tab titles and the current index; getTitle throws for a position outside the list,
     * and subclasses override setCurrent to act on a tab change.
     */
    open class PrepareTabListener(private val tabs: List<String>) :
        PagerSlidingTabStripEx2.OnPagerTabListener {
        private var current = 0
        override fun getCount(): Int {
            return tabs.size
        }

        override fun getTitle(position: Int): String {
            return tabs[position]
        }

        override fun setCurrent(position: Int) {
            current = position
        }

        override fun getCurrent(): Int {
            return current
        }
    }

    companion object {
        private const val TAG = "live-prepare"
    }
}
