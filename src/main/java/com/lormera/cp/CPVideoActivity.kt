/*
 * Shows one user's video profile page. The user arrives as a FeedUserInfoBean intent extra, and
 * initData pushes it into the view model's userInfo LiveData. The observer registered in initView
 * then fills the avatar, nickname and description and starts the video. Buttons open the full
 * profile, start a voice or video call, or open a chat, and the more menu handles reporting,
 * blocking and unblocking. Block requests show a shared loading dialog that the result observers
 * hide, and they then update viewModel.isBlocked, which the next more menu reads.
 */
package com.lormera.cp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.banyutj.tj.R
import com.lormera.cp.model.CPCallBean
import com.lormera.cp.model.CPVideoViewModel
import com.lormera.message.im.startChat
import com.lormera.user.UserProfileActivity
import com.lormera.user.violation.DialogViolation
import com.lormera.user.violation.ViolationType
import com.lormera.cp.ui.GestureFlingListener
import com.bralefen.baseui.dialog.LoadingDialog
import com.bralefen.baseui.immerse.ImmerseConfig
import com.bralefen.baseui.immerse.applyMarginWindowInsets
import com.bralefen.env.AppEnv
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ThreadUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.base.SnackBarActivity
import com.alvevo.wedding.baseui.ConfirmDialog
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.baseui.NoDoubleClickListener
import com.alvevo.wedding.databinding.ActivityCpVideoBinding
import com.alvevo.wedding.live.model.FeedUserInfoBean
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.ProfileListManager
import com.alvevo.wedding.user.ProfileType
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.ui.UserMoreDialog
import com.alvevo.wedding.user.ui.UserMoreListener
import com.alvevo.wedding.video.WDVideoListener

class CPVideoActivity : SnackBarActivity() {

    companion object {

        private const val KEY_USER_INFO = "key_user_info"

        /**
         * Puts the bean under KEY_USER_INFO, the same key initData reads back with
         * getParcelableExtra.
         */
        @JvmStatic
        fun startActivity(context: Context, userBean: FeedUserInfoBean) {
            val intent = Intent()
            intent.putExtra(KEY_USER_INFO, userBean)
            intent.setClass(context, CPVideoActivity::class.java)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityCpVideoBinding
    private lateinit var viewModel: CPVideoViewModel
    /**
     * Re-entry guard for onClickCall. It is set on the first tap and cleared 1000 ms after
     * linkApply reports either outcome, so taps in between are ignored.
     */
    private var isCalling = false
    /**
     * Created on the first showLoading call and reused afterwards, so there is at most one loading
     * dialog per activity.
     */
    private var loading: LoadingDialog? = null

    override fun getImmerseConfig(): ImmerseConfig {
        return ImmerseConfig(true, false, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCpVideoBinding.inflate(layoutInflater)
        viewModel = ViewModelProviders.of(this).get(CPVideoViewModel::class.java)
        setContentView(binding.root)
        // initView registers the userInfo observer that the value set in initData then triggers.
        initView()
        initData()

        EventManager.logEvent("enter_videopersonal")
    }

    override fun onResume() {
        super.onResume()
        // Restarts playback when the page returns to the foreground. The userInfo observer also
        // starts playback once the URL is set.
        binding.videoView.startPlay()
    }

    override fun onDestroy() {
        super.onDestroy()
        loading?.dismiss()
        binding.videoView.stopPlay()
    }

    override fun finish() {
        super.finish()
        // Stops playback as soon as finish runs, because the delayed finish calls after opening a
        // profile would otherwise leave the video running until onDestroy.
        binding.videoView.stopPlay()
    }

    private fun initData() {
        // If the extra is missing or reads back null, the page finishes at once without showing
        // anything.
        val userInfo = if (intent.hasExtra(KEY_USER_INFO)) {
            intent.getParcelableExtra<FeedUserInfoBean>(KEY_USER_INFO)
        } else {
            null
        }
        if (userInfo != null) {
            viewModel.userInfo.value = userInfo
            // The block check's result arrives through observeCheckBlockRequest, subscribed in
            // subscribeCheckBlockState.
            viewModel.checkBlocked()
        } else {
            finish()
        }
    }

    /**
     * Builds the "·"-joined subtitle from age, marriage status and profession. For example, age
     * 28, marriage 0 and an empty profession gives "28岁·" followed by marriageOptions[0]. A null,
     * zero or unmapped marriage code all fall back to option 0.
     */
    private fun getDesc(feedBean: FeedUserInfoBean): String {
        val data = mutableListOf<String>()
        var index = 0
        if ((feedBean.age ?: 0) > 0) {
            data.add(feedBean.age.toString() + "岁")
            index++
        }
        if ((feedBean.marriage ?: 0) > 0) {
            data.add(
                UserManager.marriageOptions[
                        UserManager.marriageCodeMap[feedBean.marriage] ?: 0
                ]
            )
        } else {
            data.add(UserManager.marriageOptions[0])
        }
        // index only counts the age entry, so index + 1 is at most 2 and this check passes
        // whenever profession is non-empty.
        if (index + 1 < 3 && !TextUtils.isEmpty(feedBean.profession)) {
            data.add(feedBean.profession!!)
        }
        return data.joinToString("·")
    }

    private fun initView() {
        binding.contentLayout.applyMarginWindowInsets()
        binding.titleBar.setLeftIcon(R.drawable.common_icon_nav_white_back)
        binding.titleBar.setRightIcon(R.drawable.common_icon_nav_white_more)
        // Opens the full profile and resets the 1v1 sliding profile list for this uid. It then
        // finishes this page after 500 ms. If the uid is null, nothing happens.
        binding.allProfileButton.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                EventManager.logEvent("videopersonal_click", "全部资料")
                viewModel.userInfo.value?.let { userInfo ->
                    val uid = userInfo.uid ?: return@let
                    UserProfileActivity.startActivity(this@CPVideoActivity, uid)
                    ProfileListManager.reset(ProfileType.SLIDING_TYPE_1V1.ordinal, uid)
                    ThreadUtils.postDelayed({
                        this@CPVideoActivity.finish()
                    }, 500)
                }
            }
        })
        binding.titleBar.setRightClickListener {
            showMoreDialog()
        }
        binding.videoView.setBackgroundColor(Color.TRANSPARENT)
        // Keeps galleryVideoStatus in step with the player: it is visible and unselected while
        // paused or stopped, and hidden and selected while playing.
        binding.videoView.setVideoListener(object : WDVideoListener {
            override fun onPause() {
                binding.galleryVideoStatus.visibility = View.VISIBLE
                binding.galleryVideoStatus.isSelected = false
            }

            override fun onStart() {
                binding.galleryVideoStatus.visibility = View.INVISIBLE
                binding.galleryVideoStatus.isSelected = true
                // The big avatar acts as a cover until playback actually starts.
                showBigAvatar(false)
            }

            override fun onStop() {
                binding.galleryVideoStatus.visibility = View.VISIBLE
                binding.galleryVideoStatus.isSelected = false
            }

            override fun onProgress(total: Int, progress: Int) {

            }
        })
        // Toggles playback. Before resuming, the status icon is shown unselected until onStart
        // hides it.
        binding.playButton.setOnClickListener {
            if (binding.videoView.isPlaying) {
                binding.videoView.pause()
            } else {
                binding.galleryVideoStatus.visibility = View.VISIBLE
                binding.galleryVideoStatus.isSelected = false
                binding.videoView.resume()
            }
        }
        // A left fling does the same as the all-profile button; a right fling does nothing.
        binding.playButton.setFlingListener(object : GestureFlingListener {
            override fun flingLeft() {
                viewModel.userInfo.value?.let { userInfo ->
                    val uid = userInfo.uid ?: return@let
                    UserProfileActivity.startActivity(this@CPVideoActivity, uid)
                    ProfileListManager.reset(ProfileType.SLIDING_TYPE_1V1.ordinal, uid)
                    ThreadUtils.postDelayed({
                        this@CPVideoActivity.finish()
                    }, 500)
                }
            }

            override fun flingRight() {

            }
        })
        // The boolean passed to onClickCall chooses voice (true) or video (false).
        binding.voiceCallButton.setOnClickListener {
            EventManager.logEvent("videopersonal_click", "语音拨打")
            viewModel.userInfo.value?.let {
                onClickCall(it, true, this@CPVideoActivity)
            }
        }
        binding.videoCallButton.setOnClickListener {
            EventManager.logEvent("videopersonal_click", "视频拨打")
            viewModel.userInfo.value?.let {
                onClickCall(it, false, this@CPVideoActivity)
            }
        }
        binding.chatButton.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                EventManager.logEvent("videopersonal_click", "私信")
                viewModel.userInfo.value?.let {
                    // A null nickname is passed to the chat as an empty string.
                    startChat(it.uid, it.nickname ?: "", it.toOperatorBean())
                }
            }
        })
        // Fires each time userInfo is set. It shows the big avatar as a cover, loads the default
        // avatar by gender when the avatar is empty, and starts the video only when a URL is
        // present.
        viewModel.userInfo.observe(this) { userInfo ->
            showBigAvatar(true)
            if (TextUtils.isEmpty(userInfo.avatar)) {
                FrescoImageLoader.getInstance().loadResource(binding.cpVideoBigAvatar, UserManager.getDefaultAvatarResByFlag(userInfo.isMale))
            } else {
                FrescoImageLoader.getInstance().loadImage(binding.cpVideoBigAvatar, userInfo.avatar, "")
            }
            userInfo.video?.let {
                binding.videoView.setVideoUrl(it)
                binding.videoView.startPlay()
            }
            binding.avatarView.setAvatar(userInfo.avatar, userInfo.isMale, userInfo.isOnline)
            binding.cpVideoNickname.text = userInfo.nickname
            binding.zhenrenVerifiedView.setRealVerified(userInfo.isZhenrenVerified)
            binding.cpVideoDesc.text = getDesc(userInfo)
        }
        subscribeCheckBlockState()
        subscribeBlockResult()
    }

    /**
     * Requests a call link through linkApply and, on success, opens CPActivity with the returned
     * value. The method label records whether the call came from the voice or the video button,
     * and it is passed to both linkApply and CPActivity.
     */
    private fun onClickCall(item: FeedUserInfoBean, isVoice: Boolean, activity: Activity) {
        if (isCalling) {
            return
        }
        isCalling = true

        val method = if (isVoice) "个人视频页_语音拨打" else "个人视频页_视频拨打"
        val video = item.video
        // either takes the error branch first and the success branch second. The success value
        // fills the fifth CPCallBean argument and is asserted non-null.
        linkApply(activity, item.uid, isVoice, method) {
            it.either({ error ->
                if (error != null && error.code == 120004 && UserManager.isMale) {
                    // 错误码 120004 且为男性用户时，转入余额不足呼叫
                    CPActivity.startNoMoneyCall(
                        activity,
                        false,
                        CPCallBean(
                            item.uid,
                            item.nickname,
                            item.avatar,
                            item.isMale,
                            null,
                            isVoice,
                            true,
                            null,
                            null,
                            video
                        ),
                        method
                    )
                }
                // Other errors only release the guard after 1000 ms; no message is shown here.
                ThreadUtils.postDelayed({
                    isCalling = false
                }, 1000)
            }, {
                // The success path builds the bean with the link value and no trailing video URL,
                // unlike the low-balance path. Code 120004 for a male current user opens
                // startNoMoneyCall with null in that slot and the video URL appended.
                CPActivity.startCall(
                    activity,
                    false,
                    CPCallBean(
                        item.uid,
                        item.nickname,
                        item.avatar,
                        item.isMale,
                        it!!,
                        isVoice,
                        true,
                        null
                    ),
                    method
                )
                ThreadUtils.postDelayed({
                    isCalling = false
                }, 1000)
            })
        }
    }


    /**
     * The menu receives the current block flag. If already blocked, choosing block cancels it at
     * once under a loading dialog; otherwise a confirm dialog asks first.
     */
    private fun showMoreDialog() {
        val dialog = UserMoreDialog(this)
        dialog.setListener(object : UserMoreListener {
            override fun onClickReport() {
                showViolationDialog()
            }

            override fun onClickBlock(isBlock: Boolean) {
                if (isBlock) {
                    showLoading()
                    viewModel.cancelBlock()
                } else {
                    showBlockDialog()
                }
            }

            override fun onClickRevokeReport() {
                // Only the loading dialog is shown here; no request is made.
                showLoading()
            }

            override fun onClickModifyRemark() {

            }
        })
        dialog.setBlockState(viewModel.isBlocked)
        dialog.show()
    }

    /**
     * A failed check is ignored, so viewModel keeps whatever block state it already had. A
     * successful check replaces it through updateBlocked.
     */
    private fun subscribeCheckBlockState() {
        viewModel.observeCheckBlockRequest().observe(this) { result ->
            result.either({
                //no op

            }, {
                viewModel.updateBlocked(it)
            })
        }
    }

    /**
     * Both block and unblock results hide the loading dialog. Failures show the server message as
     * a toast, and successes flip isBlocked, which the next showMoreDialog passes to the menu.
     */
    private fun subscribeBlockResult() {
        viewModel.observeBlockResult().observe(this) { result ->
            result.either({ failure ->
                hideLoading()
                ToastUtils.showShortToast(AppEnv.context, failure.message)
            }, {
                hideLoading()
                viewModel.isBlocked = true
            })
        }
        viewModel.observeCancelBlockResult().observe(this) { result ->
            result.either({ failure ->
                hideLoading()
                ToastUtils.showShortToast(AppEnv.context, failure.message)
            }, {
                hideLoading()
                viewModel.isBlocked = false
            })
        }
    }


    private fun showBlockDialog() {
        val dialog = ConfirmDialog(this, object : ConfirmDialogListener {
            override fun onClickOk() {
                showLoading()
                viewModel.block()
            }

            override fun onClickCancel() {

            }
        })
        dialog.setTitle(StringUtils.getString(R.string.black_list_alert_title))
        dialog.setContent(StringUtils.getString(R.string.black_list_alert_content))
        dialog.show()
    }

    private fun showLoading() {
        // Showing a dialog on a destroyed activity is skipped.
        if (isDestroyed) {
            return
        }
        if (loading == null) {
            loading = LoadingDialog(this)
        }
        loading?.show()
    }

    /**
     * Dismisses only a dialog that is currently showing, and does nothing after the activity is
     * destroyed.
     */
    internal fun hideLoading() {
        if (isDestroyed) {
            return
        }
        loading?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    private fun showBigAvatar(show: Boolean) {
        binding.cpVideoBigAvatar.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Any existing "dialog_violation" fragment is removed in the same transaction that shows the
     * new one, so only one report dialog exists at a time. Without a uid, nothing is shown.
     */
    private fun showViolationDialog() {
        viewModel.userInfo.value?.uid?.let {
            val dialogFragment =
                DialogViolation.newInstance(it, ViolationType.Content_Type_Profile.value)
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            val fragment =
                supportFragmentManager.findFragmentByTag("dialog_violation")
            if (fragment != null) {
                fragmentTransaction.remove(fragment)
            }
            dialogFragment.show(fragmentTransaction, "dialog_violation")
        }
    }
}
