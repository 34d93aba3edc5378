package com.alvevo.wedding.watch.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.lormera.message.ChatEntityUtil
import com.lormera.message.im.startChatDialog
import com.lormera.message.msgbean.MsgLinkInviteBean
import com.lormera.message.tencentim.conversation2.MessageUnreadListener
import com.lormera.message.tencentim.conversation2.WDConversationUnreadManager
import com.bralefen.base.WeakHandler
import com.bralefen.baseui.base.BaseFragment
import com.bralefen.env.AppEnv
import com.bralefen.manager.LogManager
import com.bralefen.utils.LivingLog
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.video_render.tencent.TXLiveCloudEngine
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.databinding.LayoutPortraitLiveBinding
import com.alvevo.wedding.dispatch.model.LinkApplyEvent
import com.alvevo.wedding.dispatch.model.OpenGiftPanelEvent
import com.alvevo.wedding.emotion.ui.EmotionChatBean
import com.alvevo.wedding.gift.GiftEffectManager
import com.alvevo.wedding.gift.GiftPanelManager
import com.alvevo.wedding.h5plugin.H5PluginManager
import com.alvevo.wedding.input.InputDialogFragment
import com.alvevo.wedding.input.InputDialogListener
import com.alvevo.wedding.live.model.LiveInfoBean
import com.alvevo.wedding.mission.LiveGiftMissionViewModel
import com.alvevo.wedding.singlegroup.model.SingleGroupWrapperWatchViewModel
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.model.UserInfoBean
import com.alvevo.wedding.user.model.UserMiniCardBean
import com.alvevo.wedding.user.ui.MiniCardCallback
import com.alvevo.wedding.utils.isExclusiveLiveType
import com.alvevo.wedding.wallet.model.BalanceService
import com.alvevo.wedding.wallet.model.RechargeSuccessEvent
import com.alvevo.wedding.wallet.model.WXPayResultBean
import com.alvevo.wedding.watch.LinkWatchListener
import com.alvevo.wedding.watch.LinkWatchManager
import com.alvevo.wedding.watch.PrivilegeEnterManager
import com.alvevo.wedding.watch.bean.LiveEnterBean
import com.alvevo.wedding.watch.bean.SingleHoodJoinBean
import com.alvevo.wedding.watch.bean.TCChatEntity
import com.alvevo.wedding.watch.model.WatchDetailViewModel
import com.alvevo.wedding.watch.model.WatchDetailWrapperViewModel
import com.alvevo.wedding.watch.popup.WatchPopupTips
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WatchDetailItemFragment(
) : BaseFragment(), View.OnClickListener, InputDialogListener,
    TCChatMsgListAdapter.OnItemClickListener, LinkWatchListener, MiniCardCallback, WeakHandler.IHandler {

    companion object {
        private const val ARG_POSITION = "arg_position"   //房间的position
        private const val ARG_LIVEID = "arg_live_bean"    //房间的id
        private const val ARG_AUTO_APPLY = "enter_auto_apply"
        private const val ARG_INFO = "enter_live_info"
        private const val ARG_INVITE = "enter_invite_info"
        private const val ARG_GIFT_PANEL = "enter_gift_panel"
        private const val ARG_GIFT_ID = "enter_gift_id"
        private const val ARG_REC_FROM = "key_rec_from"
        private const val ARG_DOT_FROM = "key_dot_from"
        private const val ARG_ENTER = "key_enter_bean"

        fun newInstance(
            position: Int,
            liveId: String,
            liveInfo: LiveInfoBean? = null,
            inviteInfo: MsgLinkInviteBean? = null,
            enterAutoApply: Boolean = false,
            giftPanel: String? = null,
            giftId: String? = null,
            recFrom: String? = null,
            dotFrom: String? = null,
            enterBean: LiveEnterBean? = null
        ): WatchDetailItemFragment {
            // Values travel in arguments, not constructor fields, so they survive the framework
            // recreating the fragment through its no-arg constructor. Nullable values are put only
            // when present, so readers must handle absent keys.
            val args = Bundle()
            args.putInt(ARG_POSITION, position)
            args.putString(ARG_LIVEID, liveId)
            args.putBoolean(ARG_AUTO_APPLY, enterAutoApply)
            liveInfo?.let { args.putParcelable(ARG_INFO, it) }
            inviteInfo?.let { args.putParcelable(ARG_INVITE, it) }
            giftPanel?.let { args.putString(ARG_GIFT_PANEL, it) }
            giftId?.let { args.putString(ARG_GIFT_ID, it) }
            recFrom?.let { args.putString(ARG_REC_FROM, it) }
            dotFrom?.let { args.putString(ARG_DOT_FROM, it) }
            enterBean?.let { args.putParcelable(ARG_ENTER, it) }
            val fragment = WatchDetailItemFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var popupTips: WatchPopupTips? = null
    private var linkWatchManager: LinkWatchManager? = null
    private var giftEffectManager: GiftEffectManager? = null
    private var privilegeEnterManager: PrivilegeEnterManager? = null
    private var binding: LayoutPortraitLiveBinding? = null
    private var chatAdapter: TCChatMsgListAdapter? = null
    private var inputDialog: InputDialogFragment? = null
    private var viewModel: WatchDetailViewModel? = null
    private val handler = WeakHandler(this)
    private val h5PluginManager = H5PluginManager()
    private var messageUnreadListener: MessageUnreadListener = object : MessageUnreadListener {
        override fun updateUnread(count: Long) {
            forwardBalance(this@WatchDetailItemFragment, count)
        }
    }

    override fun onClick(v: View?) {
        // Recorded before dispatch so every click is tracked, including unhandled ids.
        Tracker.onClick(v)
        when (v?.id) {
            R.id.iv_avatar -> {
                ToastUtils.showShortToast(AppEnv.getContext(), "你点到了头像")
            }
            R.id.tv_follow -> {
                ToastUtils.showShortToast(AppEnv.getContext(), "你点到了关注")
            }
            R.id.live_bottom_more -> {
                showLiveMoreDialog()
                EventManager.trackWithParams(
                    "setting_up_entrance_click",
                    "guest",
                    "three_livingroom_setting_up"
                )
            }
            R.id.watch_finish_close -> {
                activity?.finish()
            }
            R.id.btn_message_input -> {
                EventManager.trackWithType("livingroom_message_click", "3人房")
                showInputDialog(null)
            }
            R.id.live_bottom_gift -> {
                // Clears the targeted user so the gift panel opens without a preselected
                // recipient.
                clearUserInfo()
                popupTips?.onGiftClick()
                EventManager.trackWithSource("present_icon_click", "livingroom_user_statusbar_icon")

            }
            R.id.live_bottom_sixin -> {
                EventManager.trackWithType(
                    "livingroom_im_click",
                    "3人房"
                )
                dismissImDialog()
            }
            R.id.live_bottom_emotion -> {
                EventManager.trackWithType(
                    "livingroom_biaoqing_click",
                    "3人房"
                )
                showEmotionDialog()
            }
            R.id.live_bottom_share -> {
                showShareDialog()
                EventManager.trackWithSource("share_button_click", "live_play_user")
            }
            R.id.live_bottom_firstcharge -> {

            }
            R.id.iv_back -> {
                showExitDialog()
            }

        }
    }

    private var hasLoaded = false

    private var liveInfo: LiveInfoBean? = null
    private var anchorUid: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setLiveId below, which reads liveId.
        readArguments()

        viewModel = ViewModelProviders.of(this).get(WatchDetailViewModel::class.java)
        // Scoped to the activity, so this instance is shared by every item fragment in it. It is
        // null if the fragment has no activity yet.
        wrapperViewModel = activity?.let {
            ViewModelProviders.of(it).get(WatchDetailWrapperViewModel::class.java)
        }
        singleGroupViewModel =
            ViewModelProviders.of(this).get(SingleGroupWrapperWatchViewModel::class.java)

        giftMissionViewModel =
            ViewModelProviders.of(this).get(LiveGiftMissionViewModel::class.java)

        viewModel?.setLiveId(liveId)

        initObservers()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LayoutPortraitLiveBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        giftEffectManager?.release()
        privilegeEnterManager?.release()
        // Recreated in onViewCreated for each new view.
        liveEngine = null
        inputDialog?.onRelease()


        // Pairs with addUnreadListener in onViewCreated. Registration lasts exactly one view
        // lifetime.
        WDConversationUnreadManager.removeUnreadListener(messageUnreadListener)

        // Nulled after onRelease so a later view lifecycle cannot reuse a released dialog.
        inputDialog = null

    }

    override fun onDetach() {
        super.onDetach()
        LivingLog.e("WatchDetailItem2", "onDetach, " + this)
        // Leaves without the leave message, the same as the onPause path.
        releaseWatch(false)
        popupTips?.release()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(e: SingleHoodJoinBean) {
        val chatEntity = TCChatEntity()
        // Built locally as a chat entry. It does not come from the message stream.
        chatEntity.setContent("加入${e.matchmaker}单身团，有适合的嘉宾第一时间通知你")
        // -200：单身团加入提示消息
        chatEntity.setType(-200)
        chatEntity.setUid(e.uid)
        chatEntity.setExtra(e)
        addChatMessage(chatEntity)
        chatAdapter?.setSingleHoodJoinBean(e)
    }

    override fun onMsgItemClick(msg: TCChatEntity?) {
        val viewModel = viewModel
        // Type -200 marks the single-group join notice built in
        // onEventMainThread(SingleHoodJoinBean). Only that path stores a SingleHoodJoinBean as
        // extra, so the cast below depends on the two staying paired.
        if (msg != null && msg.getType() == -200) {
            val isJoin = viewModel?.liveInfoData()?.value?.joined
            // A null joined (no live info loaded yet) is not false, so the click then does
            // nothing. Only an explicit false triggers the join.
            if (isJoin == false) {
                val bean: SingleHoodJoinBean = msg.getExtra() as SingleHoodJoinBean
                singleGroupViewModel?.joinSingleGroup(
                    anchorId = bean.uid,
                    liveId = bean.live_id
                )
                EventManager.trackWithSource("single_group_join", "3人房弹幕消息区banner")
            }
        } else {
            // Every other message, including a null one, opens the mini card. In that case the
            // sender uid is null.
            showMiniCard(
                msg?.getSenderUid(),
                viewModel?.liveInfoData()?.value?.matchmaker_info?.uid,
                viewModel?.liveInfoData()?.value?.live_id
            )
        }
    }


    override fun onPause() {
        super.onPause()
        LivingLog.e("WatchDetailItem2", "onPause, " + this)
        // While the wrapper's page equals lastPkState, pause keeps the watch session. With
        // lastPkState at its initial -1, a null wrapperViewModel yields null, does not match, and
        // releaseWatch runs.
        if (wrapperViewModel?.getPage() == lastPkState) {
            return
        }
        releaseWatch(needSendLeaveMessage = false)
    }


    override fun onResume() {
        super.onResume()
        LivingLog.e("WatchDetailItem2", "onResume, hasRender:$hasRender, $this")
        // Runs on every resume to rebuild what onPause released. Keep the two paired.
        initWatchSession()

    }


    override fun onStart() {
        super.onStart()
        LivingLog.e("WatchDetailItem2", "onStart, $this")
        // Stream calls are skipped until something has rendered.
        if ((hasRender)) {
            linkWatchManager?.resumeStreamMute()
        }
    }

    override fun onStop() {
        super.onStop()
        LivingLog.e("WatchDetailItem2", "onStop, $this")
        if (hasRender) {
            linkWatchManager?.stopPublish()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        liveEngine = TXLiveCloudEngine()
        initView()

        WDConversationUnreadManager.addUnreadListener(messageUnreadListener)


    }

    private var hasRender = false


    override fun onUserInfoClick(user: UserInfoBean) {
        onGiftUserSent(user)
    }

    private var liveId: String? = null
    private var introFlag = false


    private var lastPkState: Int? = -1

    private var cachedText: String? = ""


    private var wrapperViewModel: WatchDetailWrapperViewModel? = null
    private var singleGroupViewModel: SingleGroupWrapperWatchViewModel? = null
    private var giftMissionViewModel: LiveGiftMissionViewModel? = null

    private var liveEngine: TXLiveCloudEngine? = null

    private var giftPanelManager: GiftPanelManager? = null

    fun checkLinkInfoFinished() {
        if (isLinkWatching()) {
            LogManager.instance().log("WatchDetailItem2", "checkLinkInfoFinished")
            // A null cachedText skips the replay. Nothing happens unless a link watch is active.
            cachedText?.let {
                viewModel?.handleLinkInfo(it)
            }

        }

    }

    // 以当前选中的礼物为该用户打开礼物面板
    override fun onSendGiftClick(user: UserInfoBean) {
        val gift = viewModel?.selectedGiftData()?.value
        // With no gift selected, the panel is not opened.
        if (gift != null) {
            giftPanelManager?.showGiftPanel(user, gift, false)
        }
    }


    // 3分钟后再次发送消息1000
    fun rescheduleMessage() {
        // Clearing first keeps at most one pending message 1000. For example, 3 * 60 * 1000L =
        // 180000 ms, so each call restarts the full 3-minute wait.
        handler.removeMessages(1000)
        handler.sendEmptyMessageDelayed(1000, 3 * 60 * 1000L)
    }

    override fun sendMessage(msg: String) {
        viewModel?.sendTextMessage(msg)
        // Dismissed only after the text is handed to the view model.
        inputDialog?.dismiss()
    }

    override fun onUserIdClick(img: String) {
        // Exclusive live types forbid @-mentions, so a toast replaces the input dialog.
        if (isExclusiveLiveType(viewModel?.getLiveType())) {
            val notice = StringUtils.getString(R.string.exclusive_at_tips)
            ToastUtils.showShortToast(AppEnv.getContext(), notice)
        } else {
            showInputDialog(img)
        }
    }

    override fun onOptionSelected(option: Int) {
    }

    fun stopLinkPublish() {
        linkWatchManager?.forceStopPublish()
    }


    override fun onMiniCardClick(miniCard: UserMiniCardBean) {
        val operatorBean = miniCard.toOperatorBean()
        // A null nickname is passed as an empty string, since the chat dialog takes a non-null
        // name.
        startChatDialog(
            miniCard.uid,
            miniCard.nickname ?: "",
            operatorBean,
            childFragmentManager
        )
    }

    private fun updateLayout() {
    }

    private fun setRelease(needRelease: Boolean) {

    }

    private fun resetViews() {
    }

    override fun onDismiss() {
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: RechargeSuccessEvent) {
        // The balance is taken from BalanceService after a recharge. The gift panel is refreshed
        // only if it is showing.
        viewModel?.balanceData?.value = BalanceService.currentBalance()
        val giftManager = giftPanelManager ?: return
        if (giftManager.isShowing()) {
            viewModel?.refreshGiftPanel()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: OpenGiftPanelEvent) {
        // Only source 2 sets introFlag. Any source clears the selected user.
        if (event.getSource() == 2) {
            introFlag = true
        }
        clearUserInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: WXPayResultBean?) {
        h5PluginManager.onPayResult(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LinkApplyEvent) {
        linkWatchManager?.onApplyButtonClick()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(chatBean: EmotionChatBean) {
        // Every item fragment may receive this broadcast. Only the room whose liveId matches shows
        // the emotion.
        if (isCurrentRoom(chatBean.liveId)) {
            addChatMessage(ChatEntityUtil.fromEmotion(chatBean))
        }
    }
}
