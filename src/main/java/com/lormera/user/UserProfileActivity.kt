package com.lormera.user

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.lormera.common.AppConfigService
import com.lormera.cp.CPActivity
import com.lormera.cp.linkApply
import com.lormera.cp.model.CPCallBean
import com.lormera.cp.model.CPLinkTicketBean
import com.lormera.message.im.startChat
import com.lormera.user.bean.CYUserAllInfoBean
import com.lormera.user.profile.EnumUserProfileFrom
import com.lormera.user.profile.info.UserProfileInfoFragment
import com.lormera.user.violation.DialogViolation
import com.lormera.user.violation.ViolationType
import com.lormera.user.violation.isReportRevoking
import com.lormera.user.violation.isReportSubmitting
import com.lormera.user.violation.revoke.RevokeViolationActivity
import com.privelor.tj.friend.dialog.EditRemarkDialog
import com.bralefen.baseui.dialog.LoadingDialog
import com.bralefen.kotlin.extension.gone
import com.bralefen.kotlin.extension.setVisibleOrGone
import com.bralefen.kotlin.extension.visible
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.base.SnackBarActivity
import com.alvevo.wedding.databinding.ActivityUserProfileBinding
import com.alvevo.wedding.user.model.ModifyUserViewModel
import com.alvevo.wedding.user.model.UserProfileViewModel
import com.alvevo.wedding.user.ui.GalleryThumbClickListener
import com.alvevo.wedding.user.ui.GalleryThumbScene
import com.alvevo.wedding.user.ui.UserGalleryAdapter
import com.alvevo.wedding.user.ui.UserGalleryItemBean
import com.alvevo.wedding.user.ui.UserGalleryThumbAdapter
import com.alvevo.wedding.user.ui.UserMoreDialog
import com.alvevo.wedding.user.ui.UserMoreListener
import kotlin.jvm.internal.Ref

/**
 * A user's profile: photo gallery with thumbnails, name, id, online state, verification, the
 * info tab (UserProfileInfoFragment) and the ring video. Another user's profile adds message,
 * voice and video call actions and the more dialog (remark, report, revoke report, block).
 */
class UserProfileActivity : SnackBarActivity(), GalleryThumbClickListener, UserMoreListener {
    lateinit var binding: ActivityUserProfileBinding
    lateinit var viewModel: UserProfileViewModel
    lateinit var modifyViewModel: ModifyUserViewModel
    private var loadingDialog: LoadingDialog? = null
    private val thumbAdapter = UserGalleryThumbAdapter(this, GalleryThumbScene.SCENE_PROFILE_INFO)
    private var ringVideoUrl: String? = null

    companion object {
        private const val KEY_UID = "uid"
        private const val KEY_FROM = "from"

        @JvmStatic
        fun startActivity(context: Context, uid: String?) {
            startActivity(context, uid, null)
        }

        @JvmStatic
        fun startActivity(context: Context, uid: String?, from: String?) {
            val intent = Intent(context, UserProfileActivity::class.java)
            intent.putExtra(KEY_UID, uid)
            intent.putExtra(KEY_FROM, from)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startProfileActivity(context: Context, uid: String, from: EnumUserProfileFrom) {
            startActivity(context, uid, from.value)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProviders.of(this).get(UserProfileViewModel::class.java)
        modifyViewModel = ViewModelProviders.of(this).get(ModifyUserViewModel::class.java)
        viewModel.uid = intent.getStringExtra(KEY_UID)
        viewModel.from = intent.getStringExtra(KEY_FROM)
        initView()
        initObservers()
        if (viewModel.isSelf) {
            viewModel.loadMyProfileData()
        } else {
            viewModel.loadOtherProfileData()
            viewModel.checkBlocked()
        }
    }

    private fun initView() {
        binding.userProfileTopBar.setBackClickListener { finish() }
        binding.userProfileTopBar.setRightIcon(R.drawable.nav_btn_black_more)
        binding.userProfileTopBar.setRightClickListener {
            Tracker.onClick(it)
            showMoreDialog()
        }
        binding.userProfileGalleryThumb.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.userProfileGalleryThumb.adapter = thumbAdapter
        binding.userProfileGallery.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                thumbAdapter.setSelectedPosition(position)
            }
        })
        binding.userProfileIdCopy.setOnClickListener {
            Tracker.onClick(it)
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText("uid", viewModel.uid ?: ""))
            ToastUtils.showShortAppToast(StringUtils.getString(R.string.user_profile_id_copied))
        }
        val fragments = listOf(UserProfileInfoFragment.newInstance())
        val titles = listOf(StringUtils.getString(R.string.user_profile_tab_info))
        binding.userProfileViewPager.adapter =
            UserProfileViewPagerAdapter(supportFragmentManager, fragments, titles)
        binding.userProfileTabBar.setViewPager(binding.userProfileViewPager)
        // One's own profile has no actions towards oneself.
        binding.userProfileBottomAction.setVisibleOrGone(!viewModel.isSelf)
        binding.userProfileActionMessage.setOnClickListener {
            Tracker.onClick(it)
            viewModel.uid?.let { uid -> startChat(this, uid, 0, viewModel.from) }
        }
        binding.userProfileActionAudio.setOnClickListener {
            Tracker.onClick(it)
            startCpCall(true)
        }
        binding.userProfileActionVideo.setOnClickListener {
            Tracker.onClick(it)
            startCpCall(false)
        }
    }

    private fun initObservers() {
        viewModel.userDetailData.observe(this, UserDetailObserver<Any>(this))
        viewModel.photoWall.observe(this, Observer { photos ->
            val items = photos.map { UserGalleryItemBean(it) }
            binding.userProfileGallery.adapter = UserGalleryAdapter(items, false)
            thumbAdapter.updateItems(items, 0)
            binding.userProfileGalleryThumb.setVisibleOrGone(items.size > 1)
        })
        modifyViewModel.signature.observe(this, Observer {
            binding.tvUserProfileSignature.text = it
        })
        viewModel.detailFailed.observe(this, Observer {
            if (it) ToastUtils.showShortAppToast(StringUtils.getString(R.string.network_request_failure_later_retry))
        })
        viewModel.observeBlockResult().observe(this, BlockResultObserver<Any>(this))
        viewModel.observeCancelBlockResult().observe(this, UnblockResultObserver<Any>(this))
        viewModel.observeCheckBlockRequest().observe(this, CheckBlockStateObserver<Any>(this))
        viewModel.observerRevokeReportResult().observe(this, ReportStatusObserver<Any>(this))
    }

    override fun onClickThumb(index: Int) {
        binding.userProfileGallery.currentItem = index
    }

    private fun showMoreDialog() {
        if (viewModel.isSelf) return
        viewModel.checkIsReportStatus { either ->
            either.either({
            }, { res ->
                res.reportStatus?.let { status ->
                    viewModel.isReported = isReportSubmitting(status) || isReportRevoking(status)
                    viewModel.isReportRevoked = isReportRevoking(status)
                }
                res.isRewardReason?.let { viewModel.isRewardReason = it }
            })
            openMoreDialog(viewModel.isReported)
        }
    }

    private fun openMoreDialog(revokeVisible: Boolean) {
        if (isFinishing) return
        val dialog = UserMoreDialog(this)
        dialog.setBlockState(viewModel.isBlocked, revokeVisible)
        dialog.setListener(this)
        dialog.show()
    }

    override fun onClickModifyRemark() {
        EditRemarkDialog.create(this, viewModel.uid)?.show()
    }

    override fun onClickBlock(block: Boolean) {
        showLoading()
        // block is the current state: a blocked user is unblocked, anyone else blocked.
        if (block) viewModel.cancelBlock() else viewModel.block()
    }

    override fun onClickReport() {
        if (viewModel.isReported) {
            // A report already stands: no second one.
            ToastUtils.showShortAppToast(StringUtils.getString(R.string.revoke_report_goto_kefu))
            return
        }
        DialogViolation.newInstance(viewModel.uid, ViolationType.Content_Type_Profile.value)
            .show(supportFragmentManager, "violation")
    }

    override fun onClickRevokeReport() {
        val uid = viewModel.uid ?: return
        if (viewModel.isReportRevoked) {
            ToastUtils.showShortAppToast(StringUtils.getString(R.string.revoke_report_only_one_time))
        } else if (viewModel.isRewardReason) {
            RevokeViolationActivity.newInstance(this, uid, ViolationType.Content_Type_Profile.value)
        } else {
            showLoading()
            viewModel.revokeReport()
        }
    }

    private fun startCpCall(isVoice: Boolean) {
        val user: CYUserAllInfoBean = viewModel.userDetailData.value ?: return
        val from = viewModel.from ?: if (isVoice) "个人资料页_语音拨打" else "个人资料页_视频拨打"
        val video = Ref.ObjectRef<String?>()
        video.element = user.userExtendInfoBean?.usingColorRing?.url
        val handler = StartCpCallResultHandler(this, user, isVoice, video, from)
        if (AppConfigService.getShenHeSwitch()) {
            // Review mode starts the call at once with a locally built ticket.
            CPActivity.startCall(this, false, CPCallBean(user.uid, user.nickname, user.avatar, user.isMale(),
                CPLinkTicketBean.buildCPLinkTicketBean(), isVoice, true, null, null, video.element), from)
        } else {
            linkApply(this, user.uid, isVoice, from, handler)
        }
    }

    /**
     * Plays the user's ring video muted and looping over the gallery; no URL hides the player.
     */
    fun onStartPlayRingVideo(url: String?) {
        ringVideoUrl = url
        val player = binding.profileVideoPlayer
        if (TextUtils.isEmpty(url)) {
            player.stopPlay()
            player.gone()
            return
        }
        player.visible()
        player.setMute(true)
        player.setLooping(true)
        player.setVideoUrl(url!!)
        player.startPlay()
    }

    override fun onResume() {
        super.onResume()
        if (!TextUtils.isEmpty(ringVideoUrl)) binding.profileVideoPlayer.startPlay()
    }

    override fun onPause() {
        super.onPause()
        binding.profileVideoPlayer.stopPlay()
    }

    override fun onDestroy() {
        super.onDestroy()
        hideLoading()
    }

    fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }
        loadingDialog?.show()
    }

    fun hideLoading() {
        loadingDialog?.dismiss()
    }
}
