package com.alvevo.wedding.watch.ui

import android.animation.Animator
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer

import com.lormera.message.ClickUserListener
import com.lormera.message.msgbean.MsgLinkInviteBean
import com.lormera.message.msgbean.MsgSwitchLiveTypeBean
import com.lormera.message.tencentim.conversation2.MessageUnreadListener
import com.bralefen.base.WeakHandler
import com.bralefen.baseui.base.BaseFragment
import com.bralefen.utils.ThreadUtils
import com.bralefen.utils.UserUtils
import com.bralefen.video_render.tencent.TXLiveCloudEngine
import com.alvevo.wedding.databinding.LayoutPortraitLiveBinding
import com.alvevo.wedding.gift.BackpackListener
import com.alvevo.wedding.gift.GiftEffectManager
import com.alvevo.wedding.gift.GiftPanelListener
import com.alvevo.wedding.gift.GiftPanelManager
import com.alvevo.wedding.h5plugin.H5PluginManager
import com.alvevo.wedding.input.InputDialogFragment
import com.alvevo.wedding.input.InputDialogListener
import com.alvevo.wedding.live.HoldOnListener
import com.alvevo.wedding.live.HoldOnManager
import com.alvevo.wedding.live.model.LiveInfoBean
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.mission.LiveGiftMissionViewModel
import com.alvevo.wedding.singlegroup.model.SingleGroupWrapperWatchViewModel
import com.alvevo.wedding.user.ui.MiniCardCallback
import com.alvevo.wedding.utils.getLiveTypeBackground
import com.alvevo.wedding.watch.DeductListener
import com.alvevo.wedding.watch.LinkWatchListener
import com.alvevo.wedding.watch.LinkWatchManager
import com.alvevo.wedding.watch.PrivilegeEnterManager
import com.alvevo.wedding.watch.SignTimeListener
import com.alvevo.wedding.watch.WatchDeductManager
import com.alvevo.wedding.watch.WatchTimeTask
import com.alvevo.wedding.watch.bean.LiveEnterBean
import com.alvevo.wedding.watch.bean.TCChatEntity
import com.alvevo.wedding.watch.model.WatchDetailViewModel
import com.alvevo.wedding.watch.model.WatchDetailWrapperViewModel
import com.alvevo.wedding.watch.popup.WatchPopupTips

/**
 * One page of the watch screen. It reads its setup from fragment arguments and owns the gift,
 * link, deduct and hold-on managers for that live room.
 */
internal class WatchDetailItemFragment : BaseFragment(), View.OnClickListener,
    InputDialogListener, TCChatMsgListAdapter.OnItemClickListener, LinkWatchListener,
    MiniCardCallback, WeakHandler.IHandler {

    private var liveEngine: TXLiveCloudEngine? = null
    private var giftPanelManager: GiftPanelManager? = null
    private var linkWatchManager: LinkWatchManager? = null
    private var giftEffectManager: GiftEffectManager? = null
    private var watchDeductManager: WatchDeductManager? = null
    private var privilegeEnterManager: PrivilegeEnterManager? = null
    private var holdOnManager: HoldOnManager? = null
    private var binding: LayoutPortraitLiveBinding? = null
    private val chatEntities: ArrayList<TCChatEntity> = ArrayList()
    private var chatAdapter: TCChatMsgListAdapter? = null
    private var inputDialog: InputDialogFragment? = null

    private val handler: WeakHandler = WeakHandler(this)

    private var signStartDialog: DialogSignStart? = null
    private var viewModel: WatchDetailViewModel? = null
    private var wrapperViewModel: WatchDetailWrapperViewModel? = null
    private var singleGroupViewModel: SingleGroupWrapperWatchViewModel? = null
    private var giftMissionViewModel: LiveGiftMissionViewModel? = null
    private var started = false

    /**
     * Stays -1 unless ARG_POSITION is supplied.
     */
    private var lastPkState: Int? = -1
    private var cachedText: String? = ""
    private var liveInfo: LiveInfoBean? = null
    private var linkInvite: MsgLinkInviteBean? = null
    private var isLinkMode = false
    private var enterGiftPanel: String? = null
    private var anchorUid: String? = null
    private var ended = false
    private var liveId: String? = null
    private var anchorId: String? = null
    private var enterBean: LiveEnterBean? = null
    private var exiting = false
    private val watchTimeTask: WatchTimeTask = WatchTimeTask()
    private val h5PluginManager = H5PluginManager()
    private var popupTips: WatchPopupTips? = null
    private var countDownTimer: CountDownTimer? = null
    private var tipShown = false

    private var messageUnreadListener = object : MessageUnreadListener {
        override fun updateUnread(num: Long) {
            forwardBalance(num)
        }
    }

    private var clickUserListener = object : ClickUserListener {
        override fun onClickUser(uid: String) {
            // Both ids come from the current live info and are null until it has loaded.
            handleUserClick(uid, viewModel?.getLiveInfoData()?.value?.matchmaker_info?.uid,
                    viewModel?.getLiveInfoData()?.value?.live_id)
        }
    }

    private var signTimeListener = object : SignTimeListener {
        override fun onTick(remainTime: Long) {
            forwardLong(remainTime)
        }

        override fun onFinish() {
            onSignFinished()
        }

        // Cancelling the sign timer ends the link, while finishing it goes to onSignFinished
        // instead.
        override fun onCancel() {
            endLinkFromFragment()
        }
    }

    /**
     * Must run after binding is set; otherwise the listener is silently not attached.
     */
    private fun setupLottieAnimation() {
        binding?.linkPrepareAnimView?.let { lottieAnimationView ->
            lottieAnimationView.addAnimatorListener(object : Animator.AnimatorListener {

                override fun onAnimationEnd(animation: Animator?) {
                    // End and cancel both hide the view, so a stopped animation does not leave it
                    // on screen; the change is posted to the UI thread.
                    ThreadUtils.runOnUiThread(Runnable{
                        binding?.linkPrepareAnimView?.visibility = View.GONE
                    })
                }

                override fun onAnimationCancel(animation: Animator?) {
                    ThreadUtils.runOnUiThread(Runnable{
                        binding?.linkPrepareAnimView?.visibility = View.GONE
                    })
                }

                override fun onAnimationStart(animation: Animator?) {
                }

                override fun onAnimationRepeat(animation: Animator?) {
                }
            })
        }
    }

        companion object {
        const val ARG_POSITION = "arg_position"
        const val ARG_ENTER_BEAN = "arg_live_bean"
        private const val ARG_ENTER_INFO = "enter_live_info"
        private const val ARG_ENTER_INVITE = "enter_invite_info"
        private const val ARG_ENTER_AUTO_APPLY = "enter_auto_apply"

        const val ARG_ENTER_GIFT_PANEL = "enter_gift_panel"
        private const val ARG_ENTER_GIFT_ID = "enter_gift_id"
        private const val ARG_KEY_REC_FROM = "key_rec_from"
        private const val ARG_KEY_DOT_FROM = "key_dot_from"
        private const val ARG_KEY_ENTER_BEAN = "key_enter_bean"
    }

    /**
     * Later keys overwrite cachedText, so an invite's live_id wins over the info's, which wins
     * over the ARG_ENTER_BEAN string. The invite also clears liveInfo, so both are never kept
     * together.
     */
    private fun readArguments() {
        if (arguments?.containsKey(ARG_POSITION) == true) {
            lastPkState = arguments?.getInt(ARG_POSITION)
        }
        if (arguments?.containsKey(ARG_ENTER_BEAN) == true) {
            cachedText = arguments?.getString(ARG_ENTER_BEAN)
        }
        if (arguments?.containsKey(ARG_ENTER_INFO) == true) {
            liveInfo = arguments?.getParcelable(ARG_ENTER_INFO)
            cachedText = liveInfo?.live_id
        }
        if (arguments?.containsKey(ARG_ENTER_INVITE) == true) {
            linkInvite = arguments?.getParcelable(ARG_ENTER_INVITE)
            cachedText = linkInvite?.live_id
            liveInfo = null
        }
        // False both when the key is absent and when there are no arguments.
        isLinkMode = arguments?.getBoolean(ARG_ENTER_AUTO_APPLY, false) ?: false
        if (arguments?.containsKey(ARG_ENTER_GIFT_PANEL) == true) {
            enterGiftPanel = arguments?.getString(ARG_ENTER_GIFT_PANEL)
        }
        if (arguments?.containsKey(ARG_ENTER_GIFT_ID) == true) {
            anchorUid = arguments?.getString(ARG_ENTER_GIFT_ID)
        }

        if (arguments?.containsKey(ARG_KEY_REC_FROM) == true) {
            liveId = arguments?.getString(ARG_KEY_REC_FROM)
        }

        if (arguments?.containsKey(ARG_KEY_DOT_FROM) == true) {
            anchorId = arguments?.getString(ARG_KEY_DOT_FROM)
        }

        if (arguments?.containsKey(ARG_KEY_ENTER_BEAN) == true) {
            enterBean = arguments?.getParcelable(ARG_KEY_ENTER_BEAN)
        }
    }

    private fun observeJoined() {
        singleGroupViewModel?.getJoinedData()?.observe(this,
            Observer<Boolean> { joined ->
                forwardBoolean(joined)
                // Before live info has loaded this is null, and only forwardBoolean takes effect.
                val info = viewModel?.getLiveInfoData()?.value
                info?.let {
                    // Sets the flag on the object the LiveData already holds; no new value is
                    // posted, so observers of live info are not notified.
                    it.joined = joined
                    // The group info request needs the matchmaker uid, so it is skipped when that
                    // is unknown.
                    if (info.matchmaker_info?.uid != null) {
                        singleGroupViewModel?.requestGroupInfo(
                            info.matchmaker_info?.uid,
                            info.live_id,
                            null
                        )
                    }

                    // Only a true value marks the adapter; false never clears an earlier mark.
                    if (joined) {
                        chatAdapter?.markJoined()
                    }
                }
            })
    }

    private fun initOverlayManagers() {
        // Leaves every manager null when the view or host activity is gone, so each use below goes
        // through a safe call.
        if (binding?.roomContainer == null || activity == null) return

        giftPanelManager = GiftPanelManager(binding?.roomContainer!!, activity!!, false)
        giftPanelManager?.setPanelListener(object : GiftPanelListener {
            override fun onPanelVisibilityChanged(visible: Boolean) {
                // While link-watching, opening or closing the panel leaves the loading state
                // untouched.
                if (isLinkWatching()) return
                // The loading state is the inverse of panel visibility: hidden panel, loading
                // state true.
                wrapperViewModel?.loadingState?.value = !visible
            }
            override fun isGiftAvailable(uid: String): Boolean {
                // Not available for oneself or for a uid the view model flags
                return !TextUtils.equals(uid, UserUtils.getUid()) &&
                        !(viewModel?.isInLink(uid) ?: false)
            }

            override fun onPanelClose() {
                viewModel?.loadMyBalance()
            }

            override fun onPanelRefresh() {
                viewModel?.refreshGiftPanel()
            }
        })
        giftPanelManager?.setBackpackListener(object : BackpackListener {
        })

        // liveEngine must already be set here; the !! throws otherwise, after the gift panel has
        // already been created.
        linkWatchManager = LinkWatchManager(binding?.roomContainer!!, liveEngine!!, this)

        watchDeductManager = WatchDeductManager(binding?.roomContainer!!, object : DeductListener {
            override fun onDeductContinue() {
                linkWatchManager?.refreshVoiceState()
            }

            // Ends the link with false, then cancels it and closes the screen; onDeductFinish runs
            // the same steps with true.
            override fun onBalanceNotEnough() {
                handleLinkFinish(false)
                linkWatchManager?.cancelLink()
                activity?.finish()
            }

            override fun onDeductFinish() {
                handleLinkFinish(true)
                linkWatchManager?.cancelLink()
                activity?.finish()
            }
        }, this)

        holdOnManager = HoldOnManager(object : HoldOnListener {
            override fun isLinking(): Boolean {
                return linkWatchManager?.isMyStreamActive ?: false
            }

            override fun onHoldOn() {
                linkWatchManager?.toggleMute()
            }

            override fun onLeave() {

                // The comparison to false means a missing viewModel (null result) keeps the link
                // instead of cancelling it.
                if (viewModel?.shouldKeepLink() == false) {

                    linkWatchManager?.cancelLink()
                }
            }
        })
        holdOnManager?.attach(activity as FragmentActivity)
        holdOnManager?.setEnabled(true)
    }


    private fun observeLiveType() {
        viewModel?.getSwitchLiveTypeData()?.observe(this,
            Observer<MsgSwitchLiveTypeBean> { bean ->
                binding?.roomContainer?.setBackgroundResource(getLiveTypeBackground(bean.live_type))
                // True only for the exclusive voice type; any other type resets the flag to false.
                viewModel?.getExclusiveVoiceData()?.value = (
                        bean.live_type == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value)
                forwardInteger(bean.live_type)
            })
    }

}
