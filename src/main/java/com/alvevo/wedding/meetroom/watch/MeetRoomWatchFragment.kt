package com.alvevo.wedding.meetroom.watch

import com.alvevo.wedding.meetroom.watch.ui.MeetRoomNoticePopup
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.banyutj.tj.R
import com.lormera.message.msgbean.BaseCustomMsgBean
import com.lormera.message.msgbean.MsgEmotionBean
import com.lormera.message.msgbean.MsgKickRoomBean
import com.lormera.message.msgbean.MsgMeetNoticeBean
import com.lormera.message.msgbean.MsgLinkInviteBean
import com.lormera.message.msgbean.MsgLinkSyncBean
import com.lormera.message.msgbean.MsgLiveFinishBean
import com.lormera.message.msgbean.MsgMeetGameSyncBean
import com.bralefen.baseui.base.BaseFragment
import com.bralefen.baseui.dialog.CustomDialogNew
import com.bralefen.env.AppEnv
import com.bralefen.utils.ToastUtils
import com.bralefen.video_render.tencent.TXLiveCloudEngine
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.gift.BackpackListener
import com.alvevo.wedding.gift.GetGiftPanelListener
import com.alvevo.wedding.gift.GiftDataSource
import com.alvevo.wedding.gift.GiftPanelManager
import com.alvevo.wedding.gift.model.BackpackBean
import com.alvevo.wedding.gift.model.BackpackService
import com.alvevo.wedding.gift.model.GiftCategory
import com.alvevo.wedding.meetroom.live.ui.MeetLiveHostView
import com.alvevo.wedding.proom.live.ui.ProomChatListView
import com.alvevo.wedding.watch.bean.TCChatEntity
import com.alvevo.wedding.watch.ui.TCChatMsgListAdapter
import com.lormera.message.ChatEntityUtil
import com.lormera.message.im.startChatDialog
import com.lormera.message.msgbean.MsgBarrageBean
import com.alvevo.wedding.live.model.LiveInfoBean
import com.alvevo.wedding.live.model.LiveInfoService
import com.alvevo.wedding.meetroom.watch.model.MeetRoomWatchViewModel
import com.alvevo.wedding.user.model.UserInfoBean
import com.alvevo.wedding.user.ui.DialogMiniCardFragment
import com.alvevo.wedding.user.ui.MiniCardCallback
import com.alvevo.wedding.user.model.UserMiniCardBean
import com.alvevo.wedding.watch.bean.LiveEnterBean
import com.alvevo.wedding.wallet.model.BalanceService

/**
 * A viewer in a meet room (hosted by MeetRoomWatchActivity): loads the room, plays the seats and the game through
 * MeetRoomLinkWatchManger, takes the room's messages and asks before leaving while on a seat.
 */
class MeetRoomWatchFragment : BaseFragment(), MeetRoomLinkWatchListener, MiniCardCallback {

    private lateinit var viewModel: MeetRoomWatchViewModel
    private val liveEngine = TXLiveCloudEngine()
    private val liveInfoService = LiveInfoService()
    private val backpackService = BackpackService()
    private var linkManager: MeetRoomLinkWatchManger? = null
    private var giftPanelManager: GiftPanelManager? = null
    private var pendingInvite: MsgLinkInviteBean? = null
    private var recFrom: String? = null
    private val chatEntities = ArrayList<TCChatEntity>()
    private var chatAdapter: TCChatMsgListAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_meetroom_watch, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(MeetRoomWatchViewModel::class.java)
        linkManager = MeetRoomLinkWatchManger(view, liveEngine, this)
        giftPanelManager = activity?.let { GiftPanelManager(view, it, true) }
        giftPanelManager?.setBackpackListener(object : BackpackListener {
            override fun onBackpackSent() = loadGiftPanel()
        })
        chatAdapter = TCChatMsgListAdapter(activity, chatEntities).apply { setOnItemClickListener { it.uid?.let(::showMiniCard) } }
        view.findViewById<ProomChatListView>(R.id.meetroom_chat_msg).setChatAdapter(chatAdapter)
        viewModel.observableLiveInfo.observe(viewLifecycleOwner, Observer { info ->
            viewModel.liveType = info.live_type ?: viewModel.liveType
            info.matchmaker_info?.let { view.findViewById<MeetLiveHostView>(R.id.meetroom_top_view).updateHostInfo(it, null) }
            pendingInvite?.let {
                pendingInvite = null
                linkManager?.onLinkInvite(it)
            }
        })
        val args = arguments ?: return
        val liveInfo: LiveInfoBean? = args.getParcelable(KEY_LIVE_INFO)
        enterRoom(
            args.getString(KEY_LIVE_ID) ?: liveInfo?.live_id ?: return, args.getParcelable(KEY_INVITE),
            args.getString(KEY_GIFT_PANEL), args.getString(KEY_GIFT_ID), args.getString(KEY_REC_FROM),
            args.getString(KEY_DOT_FROM), args.getParcelable(KEY_ENTER_BEAN)
        )
        liveInfo?.let { viewModel.observableLiveInfo.value = it }
    }

    /** Enters (or switches to) the room: its info is loaded and a pending invite is answered once it has come. */
    fun enterRoom(
        liveId: String, invite: MsgLinkInviteBean?, giftPanel: String?, giftId: String?,
        recFrom: String?, dotFrom: String?, enterBean: LiveEnterBean?
    ) {
        if (viewModel.liveId != null && viewModel.liveId != liveId) {
            suspendLink()
        }
        viewModel.liveId = liveId
        viewModel.linkInviteBean = invite
        this.recFrom = recFrom
        pendingInvite = invite
        loadLiveInfo(liveId)
    }

    private fun loadLiveInfo(liveId: String) {
        liveInfoService.requestLiveInfo(liveId, null) { either ->
            either.either({ ToastUtils.showShortToast(AppEnv.getContext(), "直播间已关闭") }, { viewModel.observableLiveInfo.value = it })
        }
    }

    fun handleCustomMessage(msg: BaseCustomMsgBean) {
        val liveId = viewModel.liveId
        when (msg) {
            is MsgMeetGameSyncBean -> viewModel.observableGameSync.value = msg
            is MsgLinkSyncBean -> if (msg.live_id == liveId) viewModel.observableLinkSync.value = msg
            is MsgLinkInviteBean -> if (msg.live_id == liveId) {
                viewModel.linkInviteBean = msg
                linkManager?.onLinkInvite(msg)
            }
            is MsgEmotionBean -> if (msg.live_id == liveId) linkManager?.showEmotion(msg)
            is MsgBarrageBean -> if (msg.live_id == liveId) ChatEntityUtil.fromBarrage(msg)?.let {
                chatEntities.add(it)
                chatAdapter?.notifyDataSetChanged()
                view?.findViewById<ProomChatListView>(R.id.meetroom_chat_msg)?.scrollToItem(chatEntities.size - 1)
            }
            is MsgLiveFinishBean -> if (msg.live_id == liveId) {
                ToastUtils.showShortToast(AppEnv.getContext(), msg.text ?: "直播已结束")
                suspendLink()
                activity?.finish()
            }
            // the host's new notice, as a bubble under the host bar for a while
            is MsgMeetNoticeBean -> if (msg.live_id == liveId) MeetRoomNoticePopup(activity, view?.findViewById(R.id.meetroom_top_view)).show(msg.notice, true)
            is MsgKickRoomBean -> if (msg.live_id == liveId) {
                suspendLink()
                activity?.finish()
            }
        }
    }

    /** Leaving while on a seat asks first; the seat is given up on the way out. */
    fun confirmExit() {
        val activity = activity ?: return
        if (!viewModel.isLinking()) {
            activity.finish()
            return
        }
        val dialog = CustomDialogNew(activity)
        dialog.setMessage("正在连麦中，确认离开房间吗？")
        dialog.setDismissListener(object : CustomDialogNew.DismissListener() {
            override fun Trigger(value: Any?) {}
            override fun onCLickOk() {
                suspendLink()
                activity.finish()
            }
            override fun onClickCancel() {}
        })
        dialog.show()
    }

    /** Gives up the seat (if any) and leaves the RTC room. */
    fun suspendLink() {
        if (viewModel.isLinking()) {
            linkManager?.disconnectLink()
        }
        linkManager?.leaveLinkStream()
    }

    fun onNetworkRecovered() {
        viewModel.liveId?.let { loadLiveInfo(it) }
    }

    override fun onEndLinkClick() {
        linkManager?.disconnectLink()
    }

    override fun onLinkButtonClick() {}

    override fun onLinkPublish() {}

    override fun showGiftPanel(user: UserInfoBean) {
        val panel = giftPanelManager ?: return
        val info = viewModel.observableLiveInfo.value ?: return
        info.live_id?.let { panel.bindRoom(it, info.matchmaker_info?.uid ?: "") }
        if (panel.updateProomUsers(user, linkManager?.getLinkSeats()?.toMutableList(), info.matchmaker_info?.uid)) {
            panel.setShowing(true)
            loadGiftPanel()
        }
    }

    /** The panel's gifts, the viewer's backpack and balance (the panel checks a gift's price against it). */
    private fun loadGiftPanel() {
        BalanceService().getMyBalance { either -> either.either({}, { w -> w.amount?.let { giftPanelManager?.setBalance(it.toLong()) } }) }
        GiftDataSource.loadGiftPanel(object : GetGiftPanelListener {
            override fun onGetGiftPanel(giftPanelData: GiftCategory) {
                val gifts = giftPanelData.items ?: return
                backpackService.getBackpack { either ->
                    either.either({ giftPanelManager?.showBackpack(BackpackBean(null, -1), gifts) }, { giftPanelManager?.showBackpack(it, gifts) })
                }
            }
        })
    }

    override fun showUserInfo(user: UserInfoBean) = showMiniCard(user.uid)

    /** The card of uid (a seat's user or a chat line's sender). */
    private fun showMiniCard(uid: String) {
        val info = viewModel.observableLiveInfo.value
        DialogMiniCardFragment(uid, info?.matchmaker_info?.uid ?: "", viewModel.liveId, this, viewModel.liveType)
            .show(childFragmentManager, "dialog_mini_card")
    }

    override fun onUserInfoAction(user: UserInfoBean) = showGiftPanel(user)

    override fun onUserInfoClick(user: UserInfoBean) = showGiftPanel(user)

    override fun onUserIdClick(userId: String) {}

    /** 私聊 on the card: the chat with the card's user over the room. */
    override fun onMiniCardClick(user: UserMiniCardBean) =
        startChatDialog(user.uid, user.nickname ?: "", user.toOperatorBean(), childFragmentManager)

    override fun onDestroyView() {
        super.onDestroyView()
        suspendLink()
    }

    companion object {
        private const val KEY_POSITION = "key_position"
        private const val KEY_LIVE_ID = "key_live_id"
        private const val KEY_LIVE_INFO = "key_live_info"
        private const val KEY_INVITE = "key_invite"
        private const val KEY_GIFT_PANEL = "key_gift_panel"
        private const val KEY_GIFT_ID = "key_gift_id"
        private const val KEY_REC_FROM = "key_rec_from"
        private const val KEY_DOT_FROM = "key_dot_from"
        private const val KEY_ENTER_BEAN = "key_enter_bean"

        @JvmStatic
        fun newInstance(
            position: Int, liveId: String, liveInfo: LiveInfoBean?, invite: MsgLinkInviteBean?, giftPanel: String?,
            giftId: String?, recFrom: String?, dotFrom: String?, enterBean: LiveEnterBean?
        ): MeetRoomWatchFragment = MeetRoomWatchFragment().apply {
            arguments = Bundle().apply {
                putInt(KEY_POSITION, position)
                putString(KEY_LIVE_ID, liveId)
                putParcelable(KEY_LIVE_INFO, liveInfo)
                putParcelable(KEY_INVITE, invite)
                putString(KEY_GIFT_PANEL, giftPanel)
                putString(KEY_GIFT_ID, giftId)
                putString(KEY_REC_FROM, recFrom)
                putString(KEY_DOT_FROM, dotFrom)
                putParcelable(KEY_ENTER_BEAN, enterBean)
            }
        }
    }
}
