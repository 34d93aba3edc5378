package com.alvevo.wedding.watch.ui

import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import com.banyutj.tj.R
import com.lormera.message.msgbean.MsgLinkInviteBean
import com.lormera.message.msgbean.MsgPrivateInfoBean
import com.lormera.message.tencentim.conversation2.MessageUnreadListener
import com.bralefen.base.WeakHandler
import com.bralefen.baseui.base.BaseFragment
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.ThreadUtils
import com.bralefen.utils.UserUtils
import com.bralefen.video_render.tencent.TXLiveCloudEngine
import com.alvevo.wedding.constants.ActivityConstants
import com.alvevo.wedding.databinding.LayoutPortraitLiveBinding
import com.alvevo.wedding.gift.GiftEffectManager
import com.alvevo.wedding.gift.GiftPanelManager
import com.alvevo.wedding.input.InputDialogListener
import com.alvevo.wedding.live.model.LiveInfoBean
import com.alvevo.wedding.live.model.PKInfoBean
import com.alvevo.wedding.live.model.PKStatus
import com.alvevo.wedding.mission.LiveGiftMissionListener
import com.alvevo.wedding.mission.LiveGiftMissionViewModel
import com.alvevo.wedding.singlegroup.model.SingleGroupWrapperWatchViewModel
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.ui.MiniCardCallback
import com.alvevo.wedding.utils.isWeddingLiveType
import com.alvevo.wedding.watch.LinkWatchListener
import com.alvevo.wedding.watch.LinkWatchManager
import com.alvevo.wedding.watch.WatchDetailActivity2
import com.alvevo.wedding.watch.WatchTimeTask
import com.alvevo.wedding.watch.model.WatchDetailViewModel

class WatchDetailItemFragment : BaseFragment(), View.OnClickListener, InputDialogListener,
    TCChatMsgListAdapter.OnItemClickListener, LinkWatchListener, MiniCardCallback,
    WeakHandler.IHandler {

    private var liveEngine: TXLiveCloudEngine? = null
    private var giftPanelManager: GiftPanelManager? = null
    private var linkWatchManager: LinkWatchManager? = null
    private var giftEffectManager: GiftEffectManager? = null
    private var binding: LayoutPortraitLiveBinding? = null
    private var viewModel: WatchDetailViewModel? = null
    private var singleGroupViewModel: SingleGroupWrapperWatchViewModel? = null
    private var giftMissionViewModel: LiveGiftMissionViewModel? = null
    private var currentLiveInfo: LiveInfoBean? = null
    private var linkInviteBean: MsgLinkInviteBean? = null
    private var countDownTimer: CountDownTimer? = null

    private var anchorId: String? = null

    private var isLinkMode = false
    private var isInitialized = false

    private var enterGiftPanel: String? = null
    private var anchorUid: String? = null
    private var liveSource: String? = null
    private val handler = WeakHandler(this)
    private var lastPkState: Int? = -1
    private var cachedText: String = ""
    private val watchTimeTask = WatchTimeTask()

    private var messageUnreadListener = object : MessageUnreadListener {
        override fun updateUnread(count: Long) {
            forwardBalance(count)
        }
    }

    // 取消定时器和屏幕顶部提示
    private fun cancelTimerAndSnackbar() {
        // The snackbar belongs to WatchDetailActivity2, so with any other host neither it nor the
        // timer is touched.
        if (activity !is WatchDetailActivity2) {
            return
        }
        (activity as WatchDetailActivity2).run {
            // The qualified this makes sure the fragment's own timer is cancelled, not a member of
            // the activity.
            this@WatchDetailItemFragment.countDownTimer?.cancel()

            // Dismiss only when the snackbar is currently shown.
            if (snackbar?.isShown() == true) {
                snackbar?.dismiss()
            }
        }
    }

    private fun observeLiveInfo() {
        if (activity == null) {
            return
        }
        viewModel?.run {
            // The observer is tied to this fragment's lifecycle, so updates stop once the fragment
            // is destroyed.
            liveInfoLv?.observe(this@WatchDetailItemFragment,
                Observer<LiveInfoBean> { liveInfo ->
                    val isWedding = isWeddingLiveType(liveInfo.live_type)
                    applyLinkState(isWedding)
                    forwardLiveInfo(liveInfo)

                    viewModel?.onLiveInfoUpdated()
                    ActivityConstants.setCurrentLiveId(liveInfo.live_id)

                    forwardInteger(liveInfo.live_type)

                    // 婚恋师相关操作
                    liveInfo.matchmaker_info?.uid?.run {
                        // The mission UI needs the root view as its parent, so nothing is set up
                        // until the binding exists.
                        if (binding?.root != null) {
                            giftMissionViewModel?.init(
                                matchmakerInfo = liveInfo.matchmaker_info,
                                anchorId = liveInfo.matchmaker_info?.uid!!,
                                liveId = liveInfo.live_id,
                                parentView = binding?.root!!,
                                lifecycleOwner = this@WatchDetailItemFragment
                            )
                            // 延迟更新礼物任务状态
                            handler.sendEmptyMessageDelayed(
                                WHAT_UPDATE_GIFT_MISSION_STATUS_ADD_DELAYED,
                                3000
                            )
                            // The link state is read from viewModel each time it is asked for, not
                            // captured here.
                            giftMissionViewModel?.setMissionListener(object : LiveGiftMissionListener {
                                override fun isLinking(): Boolean {
                                    return viewModel?.isLinking() == true
                                }
                            })
                        }
                    }

                    // Wedding rooms hide the PK views and the feedback button on every live info
                    // update.
                    if (isWedding) {
                        binding?.pkingContainer?.visibility = View.GONE
                        binding?.pkInfoLayout?.visibility = View.GONE
                        binding?.liveFeedbackButton?.visibility = View.GONE
                    } else {
                        // For non-wedding rooms the feedback button is only made visible, never
                        // hidden, so matchmakers keep its previous visibility.
                        if (!UserUtils.isMatchmaker()) {
                            binding?.liveFeedbackButton?.visibility = View.VISIBLE
                        }
                    }
                })
        }
    }

    private fun dismissDialog() {
        // The dismiss is posted to the UI thread, so this method may be called from any thread.
        ThreadUtils.runOnUiThread(Runnable {
            if (signStartDialog?.isShowing == true) {
                signStartDialog?.dismiss()
            }
        })
    }


    private fun observePkInfo() {
        viewModel?.run {
            pkInfoLv?.observe(this@WatchDetailItemFragment, Observer<PKInfoBean> { pkInfo ->
                val pkInfoBean = pkInfo ?: return@Observer
                // 新婚恋页面 pk相关View直接隐藏
                if (viewModel?.isNewWeddingRoom() == true) {
                    binding?.pkInfoLayout?.visibility = View.GONE
                    binding?.pkingContainer?.visibility = View.GONE
                    return@Observer
                }

                // A missing state counts as unspecified, so it falls through to the idle branch
                // below.
                var pkState = pkInfoBean.state ?: PKStatus.PK_STATE_UNSPECIFIED.ordinal

                // The server state is compared with PKStatus ordinals, so the enum order must
                // match the integer values the server sends.
                if (pkState == PKStatus.PK_STATE_IN_PROGRESS.ordinal) {
                    //PK进度界面
                    binding?.pkingContainer.run {
                        // The entry animation runs only when the container reports it has not
                        // started. If the container is null, the comparison is false and no
                        // animation plays.
                        if (this?.isStarted() == false) {
                            binding?.livePkAnim?.startAnim(pkInfoBean)
                        }
                        binding?.pkInfoLayout?.visibility = View.GONE
                        binding?.pkingContainer?.visibility = View.VISIBLE

                        binding?.pkingContainer?.updateState(pkState, pkInfoBean)
                        binding?.pkingContainer?.updateScore(pkInfoBean)
                    }
                } else if (pkState == PKStatus.PK_STATE_IN_END.ordinal) {
                    binding?.pkInfoLayout?.visibility = View.GONE
                    binding?.pkingContainer?.visibility = View.VISIBLE
                    //pk结束动画界面
                    binding?.pkingContainer?.updateState(pkState, pkInfoBean)
                } else {
                    // In any other state the progress view is hidden. The rank plate is shown only
                    // for a non-empty rank_plate; otherwise pkInfoLayout keeps whatever visibility
                    // it had.
                    binding?.pkingContainer?.visibility = View.GONE
                    if (!TextUtils.isEmpty(pkInfoBean.rank_plate)) {
                        binding?.pkInfoLayout?.visibility = View.VISIBLE

                        FrescoImageLoader.getInstance()
                            .loadImage(binding?.pkInfoLevel, pkInfoBean.rank_plate, "")


                        // The click listener is replaced on every update, so only one is ever
                        // attached.
                        binding?.pkInfoLayout?.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                EventManager.onEvent(
                                    "livingroom_pk_list",
                                    "段位牌",
                                    "用户"
                                )

                                openPkRankDetail()
                            }
                        })
                    }
                }
            })
        }
    }

    private fun setCloseListener() {
        val finishLayout = binding?.playFinish
        if (finishLayout != null) {
            val back = finishLayout.findViewById<View>(R.id.watch_finish_close)
            if (back != null) {
                back.setOnClickListener(this)
            }
        }
    }

    private fun observePrivateInfo() {
        viewModel?.privateInfoLv?.observe(this@WatchDetailItemFragment,
            Observer<MsgPrivateInfoBean?> {
                // Null or invalid private info leaves the current tip as it is.
                if (it == null || !it.isValid()) {
                    return@Observer
                }
                binding?.livePrivateTipsContainer?.visibility = View.VISIBLE
                binding?.livePrivateTips?.text = it.text
                // Each tip hides itself after 5000 ms, but only if the container is still visible.
                ThreadUtils.postDelayed(Runnable {
                    if (binding?.livePrivateTipsContainer?.visibility == View.VISIBLE) {
                        binding?.livePrivateTipsContainer?.visibility = View.GONE
                    }
                }, 5000)
            })
    }

    fun isLinkWatching(): Boolean {
        // Reports false when no link manager exists.
        return linkWatchManager?.isConnected() ?: false
    }

    companion object {
        private const val WHAT_UPDATE_GIFT_MISSION_STATUS_ADD_DELAYED = 1004
    }
}
