package com.alvevo.wedding.watch.ui

import android.text.TextUtils
import android.view.View
import com.lormera.message.ChatEntityUtil
import com.lormera.message.msgbean.BaseCustomMsgBean
import com.lormera.message.msgbean.MsgBarrageBean
import com.lormera.message.msgbean.MsgContributionsBean
import com.lormera.message.msgbean.MsgEmotionBean
import com.lormera.message.msgbean.MsgEnterRoomBean
import com.lormera.message.msgbean.MsgGiftBean
import com.lormera.message.msgbean.MsgJoinSingleHoodBean
import com.lormera.message.msgbean.MsgKickRoomBean
import com.lormera.message.msgbean.MsgLinkBalanceNoEnoughBean
import com.lormera.message.msgbean.MsgLinkInviteBean
import com.lormera.message.msgbean.MsgLinkKickBean
import com.lormera.message.msgbean.MsgLinkRejectBean
import com.lormera.message.msgbean.MsgLinkSuccessBean
import com.lormera.message.msgbean.MsgLinkSyncBean
import com.lormera.message.msgbean.MsgLinkUserRejectBean
import com.lormera.message.msgbean.MsgLiveFinishBean
import com.lormera.message.msgbean.MsgPKBean
import com.lormera.message.msgbean.MsgPrivateInfoBean
import com.lormera.message.msgbean.MsgRoomFriendBean
import com.lormera.message.msgbean.MsgRoomShareBean
import com.lormera.message.msgbean.MsgSayHelloBean
import com.lormera.message.msgbean.MsgSwitchLiveTypeBean
import com.lormera.message.msgbean.MsgSystemBean
import com.lormera.message.tencentim.conversation2.MessageUnreadListener
import com.bralefen.base.WeakHandler
import com.bralefen.baseui.base.BaseFragment
import com.bralefen.env.AppEnv
import com.bralefen.utils.ThreadUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.bralefen.video_render.tencent.TXLiveCloudEngine
import com.alvevo.wedding.constants.ActivityConstants
import com.alvevo.wedding.databinding.LayoutPortraitLiveBinding
import com.alvevo.wedding.gift.GiftEffectManager
import com.alvevo.wedding.gift.GiftPanelManager
import com.alvevo.wedding.h5plugin.H5PluginManager
import com.alvevo.wedding.home.InviteRecordManager
import com.alvevo.wedding.input.InputDialogListener
import com.alvevo.wedding.live.HoldOnManager
import com.alvevo.wedding.live.model.PKStatus
import com.alvevo.wedding.live.model.mergePKInfo
import com.alvevo.wedding.mission.LiveGiftMissionViewModel
import com.alvevo.wedding.singlegroup.model.SingleGroupWrapperWatchViewModel
import com.alvevo.wedding.user.ui.MiniCardCallback
import com.alvevo.wedding.utils.isPrivateLiveType
import com.alvevo.wedding.watch.LinkWatchListener
import com.alvevo.wedding.watch.LinkWatchManager
import com.alvevo.wedding.watch.WatchDeductManager
import com.alvevo.wedding.watch.model.WatchDetailViewModel

/**
 * 看播详情页的 Fragment。
 */
class WatchDetailItemFragment : BaseFragment(), View.OnClickListener, InputDialogListener,
    TCChatMsgListAdapter.OnItemClickListener, LinkWatchListener, MiniCardCallback, WeakHandler.IHandler {

    private var liveEngine: TXLiveCloudEngine? = null
    private var giftPanelManager: GiftPanelManager? = null
    private var linkWatchManager: LinkWatchManager? = null
    private var giftEffectManager: GiftEffectManager? = null
    private var watchDeductManager: WatchDeductManager? = null
    private var holdOnManager: HoldOnManager? = null

    private var binding: LayoutPortraitLiveBinding? = null

    private var msgListAdapter: TCChatMsgListAdapter? = null
    private var signStartDialog: DialogSignStart? = null

    private var viewModel: WatchDetailViewModel? = null
    private var singleGroupViewModel: SingleGroupWrapperWatchViewModel? = null
    private var giftMissionViewModel: LiveGiftMissionViewModel? = null

    private var anchorUid: String? = null

    private val handler = WeakHandler(this)

    private var lastPkState: Int? = -1

    private val h5PluginManager: H5PluginManager = H5PluginManager()

    private var messageUnreadListener = object: MessageUnreadListener{
        override fun updateUnread(unread: Long) {
            // Unread counts from the message layer are forwarded to the fragment.
            onUnreadCountChanged(unread)
        }
    }

    /**
     * 根据自定义消息类型分发处理。
     */
    fun handleCustomMessage(msgBean: BaseCustomMsgBean) {
        // Dispatch is by numeric type. A body that fails its cast, or a type not listed, is
        // ignored. Each "return" inside a let leaves the whole method, which is fine because only
        // one branch runs per call.
        when (msgBean.type) {
            2 -> {
                (msgBean as? MsgLiveFinishBean)?.let {
                    if (isCurrentRoom(it.live_id)) {
                        showLiveFinish(it)
                    }
                }
            }
            4 -> {
                (msgBean as? MsgPrivateInfoBean)?.let {
                    if (it.isValid()) {
                        binding?.livePrivateTipsContainer?.visibility = View.VISIBLE
                        binding?.livePrivateTips?.text = it.text
                    }
                }
            }
            21 -> {
                (msgBean as? MsgEnterRoomBean)?.let {
                    if (!isCurrentRoom(it.live_id)) return
                    // An enter message without its user is dropped entirely, including the banner.
                    // The chat line itself may be null and is then skipped.
                    val enterUser = it.operate_by ?: return
                    ChatEntityUtil.fromUserEnter(it)?.let { chat ->
                        addChatMessage(chat)
                    }
                    binding?.userEnterView?.showUserEnter(
                        UserEnterBean(
                            enterUser, it.live_id!!,
                            TextUtils.equals(UserUtils.getUid(), enterUser.uid),
                            enterUser.privilege?.enter_effect,
                            it.enter_effect_text
                        )
                    )
                }
            }
            23 -> {
                (msgBean as? MsgKickRoomBean)?.let {
                    if (!isCurrentRoom(it.live_id)) return
                    it.text?.let { text ->
                        ToastUtils.showShortToast(AppEnv.getContext(), text)
                    }
                    // In private live only the room is left. Otherwise the kick closes the whole
                    // activity.
                    if (viewModel?.isPrivateLive() == true) {
                        exitRoom(true)
                    } else {
                        activity?.finish()
                    }
                }
            }
            25 -> {
                (msgBean as? MsgSwitchLiveTypeBean)?.let {
                    // Live-type switches are applied without a room check.
                    viewModel?.switchLiveType(it)
                }
            }
            31 -> {
                (msgBean as? MsgBarrageBean)?.let {
                    if (!isCurrentRoom(it.live_id)) return
                    ChatEntityUtil.fromBarrage(it)?.let { chat ->
                        addChatMessage(chat)
                    }
                }
            }
            32 -> {
                (msgBean as? MsgRoomFriendBean)?.let {
                    // This type has no room check. Both users must be present before anything is
                    // shown.
                    if (it.operate_by == null || it.receiver == null) return
                    addChatMessage(ChatEntityUtil.fromRoomFriend(it))
                    // Friend status is updated only when the current user made the request and the
                    // receiver uid is non-empty.
                    if (TextUtils.equals(it.operate_by.uid, UserUtils.getUid())) {
                        if (!TextUtils.isEmpty(it.receiver.uid)) {
                            viewModel?.updateFriendStatus(it.receiver.uid, true)
                        }
                    }
                }
            }
            33 -> {
                (msgBean as? MsgSayHelloBean)?.let {
                    if (!isCurrentRoom(it.live_id)) return
                    addChatMessage(ChatEntityUtil.fromSayHello(it))
                }
            }
            34 -> {
                (msgBean as? MsgLinkSuccessBean)?.let {
                    // Link success messages have no room check. A null chat entry is skipped.
                    ChatEntityUtil.fromLinkUserSuccess(it)?.let { chat ->
                        addChatMessage(chat)
                    }
                }
            }
            35 -> {
                (msgBean as? MsgLinkBalanceNoEnoughBean)?.let {
                    // Balance warnings are handled without a room check.
                    watchDeductManager?.onBalanceNotEnough(it)
                }
            }
            37 -> {
                (msgBean as? MsgSystemBean)?.let {
                    if (!isCurrentRoom(it.live_id)) return
                    ChatEntityUtil.fromSystem(it)?.let { chat ->
                        addChatMessage(chat)
                    }
                }
            }
            38 -> {
                (msgBean as? MsgContributionsBean)?.let {
                    if (!isCurrentRoom(it.live_id)) return
                    viewModel?.updateContributions(it.contributions)
                }
            }
            // Type 41 adds a chat line and refreshes the group status. Type 42 below only
            // refreshes.
            41 -> {
                (msgBean as? MsgJoinSingleHoodBean)?.let {
                    if (!isCurrentRoom(it.live_id)) return
                    if (it.operate_by == null || it.receiver == null) return
                    addChatMessage(ChatEntityUtil.fromJoinSingleHood(it))
                    singleGroupViewModel?.refreshSingleGroupStatus(it.receiver?.uid, it.live_id, null)
                }
            }
            42 -> {
                (msgBean as? MsgJoinSingleHoodBean)?.let {
                    if (!isCurrentRoom(it.live_id)) return
                    if (it.operate_by == null || it.receiver == null) return
                    singleGroupViewModel?.refreshSingleGroupStatus(it.receiver?.uid, it.live_id, null)
                }
            }
            50 -> {
                (msgBean as? MsgEmotionBean)?.let {
                    if (!isCurrentRoom(it.live_id)) return
                    linkWatchManager?.showEmotion(it)
                }
            }
            51 -> {
                (msgBean as? MsgGiftBean)?.let {
                    if (!isCurrentRoom(it.live_id)) return
                    giftEffectManager?.addGiftEffect(it)
                    addChatMessage(ChatEntityUtil.fromGift(it, clickUserListener))
                    // The order is effect, then chat line, then the view model is told about the
                    // gift along with the current link users.
                    viewModel?.onGiftReceived(linkWatchManager?.getLinkUsers())
                }
            }
            71 -> {
                (msgBean as? MsgRoomShareBean)?.let {
                    if (!isCurrentRoom(it.live_id)) return
                    ChatEntityUtil.fromRoomShare(it)?.let { chat ->
                        addChatMessage(chat)
                    }
                }
            }
            203 -> {
                (msgBean as? MsgLinkInviteBean)?.let {
                    // Invites are dropped while already linked. Invites for other rooms are still
                    // passed on, with the room flag set to false, instead of being filtered out.
                    if (isLinkWatching()) return
                    handleLinkInvite(it, isCurrentRoom(it.live_id))
                }
            }
            205 -> {
                (msgBean as? MsgLinkUserRejectBean)?.let {
                    if (!isCurrentRoom(it.live_id)) return
                    val isMine = TextUtils.equals(it.operate_by?.uid, UserUtils.getUid())
                    // A reject is shown only to the user who rejected, not to other viewers.
                    if (isMine) {
                        ChatEntityUtil.fromLinkUserReject(it)?.let { chat ->
                            addChatMessage(chat)
                        }
                    }
                }
            }
            207 -> {
                (msgBean as? MsgLinkSyncBean)?.let {
                    if (!isCurrentRoom(it.live_id)) return
                    viewModel?.syncLinkInfo(it, linkWatchManager?.getLinkUsers())
                }
            }
            209 -> {
                (msgBean as? MsgLinkKickBean)?.let {
                    if (!isCurrentRoom(it.live_id)) return
                    // Whether this counts as private comes from the message's live_type, not from
                    // the view model.
                    exitRoom(isPrivateLiveType(it.live_type))
                }
            }
            221 -> {
                (msgBean as? MsgLinkRejectBean)?.let {
                    if (!isCurrentRoom(it.live_id)) return
                    linkWatchManager?.onLinkRejected()
                }
            }
            303 -> {
                (msgBean as? MsgLinkInviteBean)?.let {
                    // Room invites don't depend on the current room. They are skipped while
                    // linked, when detached from an activity, or while inside a live room.
                    if (isLinkWatching() || activity == null) return
                    if (ActivityConstants.isInLiveRoom()) return
                    // The invite is recorded only if the dialog was actually shown.
                    if (DialogActivityProomInvite.showInvite(activity!!, it)) {
                        InviteRecordManager.addInviteRecord(it)
                    }
                }
            }
            430 -> {
                (msgBean as? MsgPKBean)?.let {
                    if (!isCurrentRoom(it.live_id)) return
                    val oldPK = viewModel?.getPkInfoData()?.value
                    it.pk_info?.let { pk ->
                        if (oldPK != null) {
                            if (pk.combo == null) {
                                pk.combo = oldPK.combo   // 连击数据用之前的数据
                            }
                            if (pk.rank_plate == null) {
                                pk.rank_plate =
                                    oldPK.rank_plate   // 排行榜数据用之前的数据
                            }
                        }
                        viewModel?.getPkInfoData()?.value = pk
                        // The entry animation plays only outside private live. In private live the
                        // data is still stored.
                        if (viewModel?.isPrivateLive() != true) {
                            binding?.livePkAnim?.startPKAnim(pk)
                        }
                    }
                }
            }
            431 -> {
                (msgBean as? MsgPKBean)?.let {
                    if (!isCurrentRoom(it.live_id)) return
                    val oldPK = viewModel?.getPkInfoData()?.value
                    it.pk_info?.let { pk ->
                        if (oldPK != null) {
                            // mergePKInfo folds the old data into the new. rank_plate still needs
                            // its own fallback afterwards.
                            mergePKInfo(oldPK, pk)
                            if (pk.rank_plate == null) {
                                pk.rank_plate =
                                    oldPK.rank_plate   // 排行榜数据用之前的数据
                            }
                        }
                        viewModel?.getPkInfoData()?.value = pk
                    }
                }
            }
            // pk停止
            432 -> {
                (msgBean as? MsgPKBean)?.let {
                    if (!isCurrentRoom(it.live_id)) return
                    val oldPK = viewModel?.getPkInfoData()?.value
                    it.pk_info?.let { pk ->
                        if (oldPK != null) {
                            // Unlike 430, the missing combo here comes from this message's own PK
                            // user entry matched against the current user's uid, not from the
                            // previous data. It still only runs when earlier PK data exists.
                            if (pk.combo == null) {
                                pk.combo =
                                    pk.getAuthorPKUser(UserUtils.getUid())?.combo
                            }
                            if (pk.rank_plate == null) {
                                pk.rank_plate =
                                    oldPK.rank_plate   // 排行榜数据用之前的数据
                            }
                        }
                        // The state is forced to "ending" whatever the server sent, so the delayed
                        // check below can tell whether a newer PK message has replaced it in the
                        // meantime.
                        pk.state = PKStatus.PK_STATE_IN_END.ordinal // pk结束中
                        viewModel?.getPkInfoData()?.value = pk
                        // 5 秒后若仍处于结束中，则重置为未开始状态
                        ThreadUtils.postDelayed({
                            // This reads the current value rather than the captured pk. If a 430
                            // or 431 message arrived within the 5 seconds, its state is no longer
                            // "ending", so a fresh PK is not wiped.
                            viewModel?.getPkInfoData()?.value?.let { pk ->
                                if (pk.state == PKStatus.PK_STATE_IN_END.ordinal) {
                                    pk.state = PKStatus.PK_STATE_UNSPECIFIED.ordinal  // pk结束
                                    // The object is changed in place and then assigned again so
                                    // observers are notified.
                                    viewModel?.getPkInfoData()?.value = pk
                                    viewModel?.onPkEnd()
                                }
                            }
                        }, 5000)
                    }
                }
            }
            1002 -> {
                // Plugin messages go to the H5 plugins as is, without a room or cast check.
                h5PluginManager.onCustomMessage(msgBean)
            }
        }
    }
}
