package com.alvevo.wedding.watch.ui

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import com.banyutj.tj.R
import com.lormera.message.msgbean.MsgLinkInviteBean
import com.lormera.message.tencentim.conversation2.MessageUnreadListener
import com.bralefen.base.WeakHandler
import com.bralefen.baseui.base.BaseFragment
import com.bralefen.manager.LogManager
import com.bralefen.utils.StringUtils
import com.bralefen.video_render.tencent.TXLiveCloudEngine
import com.alvevo.wedding.databinding.LayoutPortraitLiveBinding
import com.alvevo.wedding.gift.GiftEffectManager
import com.alvevo.wedding.gift.GiftPanelManager
import com.alvevo.wedding.input.InputDialogFragment
import com.alvevo.wedding.input.InputDialogListener
import com.alvevo.wedding.live.HoldOnManager
import com.alvevo.wedding.live.model.LiveInfoBean
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.live.ui.DialogLiveMore
import com.alvevo.wedding.live.ui.LiveControlPermission
import com.alvevo.wedding.live.ui.LiveControlStatus
import com.alvevo.wedding.live.ui.LiveMoreListener
import com.alvevo.wedding.mission.LiveGiftMissionViewModel
import com.alvevo.wedding.user.ui.MiniCardCallback
import com.alvevo.wedding.utils.isSpecialLiveType
import com.alvevo.wedding.watch.LinkWatchListener
import com.alvevo.wedding.watch.LinkWatchManager
import com.alvevo.wedding.watch.WatchDeductManager
import com.alvevo.wedding.watch.model.WatchDetailViewModel
import com.alvevo.wedding.watch.model.WatchDetailWrapperViewModel

class WatchDetailItemFragment : BaseFragment(), View.OnClickListener, InputDialogListener, TCChatMsgListAdapter.OnItemClickListener, LinkWatchListener, MiniCardCallback, WeakHandler.IHandler {

    companion object

    private var introFlag = false

    private var liveId: String? = null

    private var mIsLinkMode = false

    private var hasLoaded = false

    private var liveEngine: TXLiveCloudEngine? = null

    private var giftPanelManager: GiftPanelManager? = null

    private var linkWatchManager: LinkWatchManager? = null

    private var giftEffectManager: GiftEffectManager? = null

    private var watchDeductManager: WatchDeductManager? = null

    private var holdOnManager: HoldOnManager? = null

    private var binding: LayoutPortraitLiveBinding? = null

    private var chatMsgListAdapter: TCChatMsgListAdapter? = null

    private var inputDialogFragment: InputDialogFragment? = null

    private var viewModel: WatchDetailViewModel? = null

    private var watchDetailWrapperViewModel: WatchDetailWrapperViewModel? = null

    private var giftMissionViewModel: LiveGiftMissionViewModel? = null

    private var isReleased = false

    private var mLinkInvite: MsgLinkInviteBean? = null

    private var pendingFlag: Boolean = false

    private var sourceTag: String? = null

    private var cachedText: String = ""

    private var messageUnreadListener = object : MessageUnreadListener {
        // Every unread count change re-runs the global config check.
        override fun updateUnread(count: Long) {
            checkGlobalConfig(count)
        }
    }

    /**
     * Skipping applies only when the current room is neither first nor last, so a room is still
     * there after the removal. With 5 ids, positions 1 to 3 skip; positions 0 and 4 show the limit
     * overlay instead.
     */
    private fun showSpecialOrRoomLimit(msg: String?, liveInfoBean: LiveInfoBean? = null) {
        // Skip the unavailable room by dropping it from the list and entering the one that moves into its place
        if (watchDetailWrapperViewModel?.liveIds != null && watchDetailWrapperViewModel?.liveIds!!.count() - 2 >= watchDetailWrapperViewModel?.currentPosition!! && 1 <= watchDetailWrapperViewModel?.currentPosition!!) {
            LogManager.getInstance().log("WatchDetailItem2", "showSpecial:${watchDetailWrapperViewModel?.currentPosition}")
            watchDetailWrapperViewModel?.liveIds!!.removeAt(watchDetailWrapperViewModel?.currentPosition!!)

            // The current session is released before the list change is published and the next
            // room's session starts.
            releaseWatch(false)
            watchDetailWrapperViewModel?.liveIdsUpdated?.value = true

            cachedText = watchDetailWrapperViewModel!!.liveIds[watchDetailWrapperViewModel!!.currentPosition]

            initWatchSession()
            return
        }
        binding?.roomLimit?.showLimit(msg, liveInfoBean)
    }

    private fun showLiveMoreDialog() {
        // The dialog needs the activity as its context, so nothing is shown while detached.
        if (activity == null) {
            return
        }

        // A state with no value yet counts as false, meaning video on and not muted.
        val liveVideoOff = viewModel?.observableMuteVideoState?.value ?: false
        val liveMute = viewModel?.observableMuteState?.value ?: false

        // The first flag is off while video is muted.
        val permission = LiveControlPermission(
            !liveVideoOff,
            true,
            false,
        )

        val status = LiveControlStatus(
            liveMute,
            liveVideoOff,
        )

        DialogLiveMore(
            context = activity!!,
            livetype = viewModel?.liveType,
            permission = permission,
            status = status,
            listener = object : LiveMoreListener {
                override fun onToggleMute() {
                    linkWatchManager?.toggleMute()
                }

                override fun onExitClick() {
                    this@WatchDetailItemFragment.onExitClick()
                }

                override fun onShareClick() {

                }
            }).apply {
            show()
        }
    }

    private fun playLottieAnimation() {
        val animView = binding?.linkPrepareAnimView
        // A running animation is left alone instead of being restarted.
        if (animView?.isAnimating == true) return
        animView?.visibility = View.VISIBLE
        animView?.playAnimation()
    }

    /**
     * Each result is handled only while pendingFlag is set, and the flag is cleared first.
     * Repeated emissions for the same enter are then ignored.
     */
    private fun subscribeEnterLiveInfo() {
        viewModel?.enterLiveInfo?.observe(this, androidx.lifecycle.Observer {
            it.either({
                if (pendingFlag) {
                    pendingFlag = false
                    when (it.code) {
                        // Code 102 shows the finished view. Codes 105 and 106 skip with the
                        // unavailable text, and any other code skips with the server message.
                        102 -> {
                            binding?.playFinish?.show()
                        }

                        105 -> {
                            showSpecialOrRoomLimit(StringUtils.getString(R.string.switch_room_unavailable))
                        }

                        106 -> {
                            showSpecialOrRoomLimit(StringUtils.getString(R.string.switch_room_unavailable))
                        }

                        else -> {
                            showSpecialOrRoomLimit(it.message)
                        }
                    }
                }
            }, {
                if (pendingFlag) {
                    pendingFlag = false
                    // A special live type is refused unless a link invite is waiting. With an
                    // invite, entry goes ahead.
                    if (it.live_type.isSpecialLiveType() && mLinkInvite == null) {
                        showSpecialOrRoomLimit(StringUtils.getString(R.string.switch_room_is_exclusive), it)
                        return@either
                    } else {
                        cachedText = it.live_id

                        // Exclusive voice rooms start with video marked as off.
                        viewModel?.observableMuteVideoState?.value = it.live_type == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value

                        viewModel?.setLiveInfo(it)
                        viewModel?.saveLiveInfo(it)

                        h5PluginManager.setMatchmaker(it.matchmaker_info?.uid, it.live_id)

                        // The pk container gets a matchmaker uid only when the live info carries
                        // one.
                        if (it.matchmaker_info?.uid != null) {
                            binding?.pkingContainer?.setMatchmakerUid(it.matchmaker_info?.uid!!)
                        }
                    }
                }
            })
        })
    }

    private fun subscribeBalance() {
        viewModel?.balanceData?.observe(this, Observer<Long> { balance ->
            if (balance != null) {
                giftPanelManager?.updateBalance(balance)
            }
        })
    }

    /**
     * Unlike enter results, a failure here does not clear pendingFlag, so a later failure releases
     * again and reshows the finished view.
     */
    private fun subscribeCheckLiveFinish() {
        viewModel?.checkLiveFinish?.observe(this, androidx.lifecycle.Observer {
            it.either({
                if (pendingFlag) {
                    releaseWatch(true)
                    binding?.playFinish?.show()
                    LogManager.getInstance().log("WatchDetailItem2", "live finished code:${it.code}")
                }
            }, {
                // The local side thinks it is linked but the live info has no link id, so the
                // local link is dropped. For special types the whole screen is closed.
                if (isLinkWatching() && TextUtils.isEmpty(it.myLinkId)) {
                    linkWatchManager?.cancelLink()

                    LogManager.getInstance().log("WatchDetailItem2", "link exit when check liveInfo, live_id: ${it.live_id}, type: ${it.live_type}")

                    if (it.live_type.isSpecialLiveType()) {
                        activity?.finish()
                    }
                }
            })
        })
    }

    /**
     * The stored invite is sent only for the room it names, with autoLink forced on. It is then
     * cleared so it goes out at most once.
     */
    private fun sendPendingLinkInvite(liveInfoBean: LiveInfoBean) {
        if (mLinkInvite != null && TextUtils.equals(mLinkInvite?.live_id, liveInfoBean.live_id)) {
            mLinkInvite?.autoLink = true
            dispatchLinkInvite(mLinkInvite!!)
            mLinkInvite = null
        }
    }

    private fun subscribeViewModel() {
        subscribeLiveInfo(viewModel?.liveInfoData)
        subscribeEnterLiveInfo()
        subscribeLiveType()
        subscribeCheckLiveFinish()
        subscribeSignStartTime()
        subscribeJoinState()
        subscribeTips()
        subscribeLiveDetail()
        subscribeBalance()
        subscribeUnreadCount()
        subscribeLinkState()
        subscribeGiftEffect()
        subscribeMuteState()
        subscribeVideoState()
        subscribeHoldOn()
        giftMissionViewModel?.attach(this)
    }
}
