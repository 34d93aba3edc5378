package com.alvevo.wedding.proom.live.model

import android.app.Activity
import android.view.View
import com.banyutj.tj.R
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lormera.message.ClickUserListener
import com.lormera.message.MsgUtil
import com.lormera.message.WedChatListener
import com.lormera.message.WedChatManager
import com.lormera.message.model.MessageActionService
import com.lormera.message.msgbean.BaseCustomMsgBean
import com.lormera.message.msgbean.MsgEnterRoomBean
import com.lormera.message.msgbean.MsgForceCloseBean
import com.lormera.message.msgbean.MsgGiftBean
import com.lormera.message.msgbean.MsgLinkApplyBean
import com.lormera.message.msgbean.MsgLinkSyncBean
import com.lormera.message.msgbean.MsgSayHelloBean
import com.bralefen.env.AppEnv
import com.bralefen.manager.EventBusManager
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.bralefen.video_render.tencent.TXLiveCloudEngine
import com.bralefen.video_render.tencent.TXRoomInfo
import com.bralefen.video_render.tencent.TXVideoConfig
import com.alvevo.wedding.constants.toFailureCodeMsg
import com.alvevo.wedding.gift.GetGiftPanelListener
import com.alvevo.wedding.gift.GiftDataSource
import com.alvevo.wedding.gift.GiftPanelListener
import com.alvevo.wedding.gift.GiftPanelManager
import com.alvevo.wedding.gift.model.BackpackBean
import com.alvevo.wedding.gift.model.BackpackService
import com.alvevo.wedding.gift.model.GiftActivityBean
import com.alvevo.wedding.gift.model.GiftCategory
import com.alvevo.wedding.gift.request.GiftGetActivityRequest
import com.alvevo.wedding.live.model.LinkAppliesBean
import com.alvevo.wedding.live.model.LinkAppliesItemBean
import com.alvevo.wedding.live.model.LinkInviteResultBean
import com.alvevo.wedding.live.model.LinkInviteService
import com.alvevo.wedding.live.model.LinkSeat
import com.alvevo.wedding.live.model.LiveAchievementBean
import com.alvevo.wedding.live.model.LiveInfoBean
import com.alvevo.wedding.live.model.LiveInfoService
import com.alvevo.wedding.live.model.LivePrepareBean
import com.alvevo.wedding.live.model.LiveService
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.live.request.StartLiveRequest
import com.alvevo.wedding.proom.live.request.ProomCanCrownRequest
import com.alvevo.wedding.proom.live.request.ProomCrownRequest
import com.alvevo.wedding.proom.live.request.ProomLinkAppliesRequest
import com.alvevo.wedding.proom.live.request.ProomLinkApplyRejectRequest
import com.alvevo.wedding.proom.live.request.ProomLinkKickRequest
import com.alvevo.wedding.proom.live.request.ProomLinkMuteRequest
import com.alvevo.wedding.live.ui.LinkApplyOptClickCallback
import com.alvevo.wedding.proom.live.ui.ProomLinkAppliesDialog
import com.alvevo.wedding.proom.live.ui.ProomLinkView
import com.alvevo.wedding.proom.live.ui.ProomLinkViewListener
import com.alvevo.wedding.proom.watch.request.ProomLinkAcceptRequest
import com.alvevo.wedding.proom.watch.model.ProomVipService
import com.alvevo.wedding.proom.watch.model.VipListBean
import com.alvevo.wedding.share.ShareService
import com.alvevo.wedding.user.model.UserInfoBean
import com.alvevo.wedding.wallet.model.BalanceService
import com.alvevo.wedding.wallet.model.WalletBalanceBean
import com.alvevo.wedding.wallet.model.WalletListener
import com.alvevo.wedding.proom.watch.ProomWatchMessageManager
import com.alvevo.wedding.watch.WatchMessageListener
import com.alvevo.wedding.watch.bean.LiveBannerBean
import com.alvevo.wedding.watch.model.LiveBannerService
import com.alvevo.wedding.watch.request.DotReportRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest

/**
 * The host's side of a 7-person / angel / encrypted room: start and stop the live, publish on the seat-0 stream,
 * the room's IM messages, link applies, the gift panel, balance, VIP list, banner, share and the angel crown.
 */
class ProomLiveViewModel : ViewModel(), WalletListener {

    val liveInfo = MutableLiveData<LiveInfoBean>()
    val liveType = MutableLiveData<Int>()
    val livePassword = MutableLiveData<String>()
    val prepareBean = MutableLiveData<LivePrepareBean>()
    val linkMuteState = MutableLiveData<Boolean>()
    val linkMuteVideoState = MutableLiveData<Boolean>()
    val linkApplyCount = MutableLiveData<Int>()
    val checkLiveInfoResult = MutableLiveData<Either<Failure.FailureCodeMsg, LiveInfoBean>>()
    val giftMessage = MutableLiveData<MsgGiftBean>()
    val linkApplyMessage = MutableLiveData<MsgLinkApplyBean>()
    val sayHelloMessage = MutableLiveData<MsgSayHelloBean>()
    val enterRoomMessage = MutableLiveData<MsgEnterRoomBean>()
    val linkInviteCancelResult = MutableLiveData<Either<Failure, String>>()
    val liveBanner = MutableLiveData<LiveBannerBean>()
    val vipList = MutableLiveData<VipListBean>()

    private val liveService = LiveService()
    val startLiveResult get() = liveService.getLiveInfoData()
    val stopLiveResult: MutableLiveData<Either<Failure, LiveAchievementBean>> get() = liveService.getAchievementData()
    private val linkInviteService = LinkInviteService()
    val linkInviteResult: MutableLiveData<Either<Failure, LinkInviteResultBean>> get() = linkInviteService.getInviteResult()

    private val giftCategory = MutableLiveData<GiftCategory>()
    private val backpackData = MutableLiveData<BackpackBean>()
    private val balanceData = MutableLiveData<Long>()
    private val meiyanBean = MutableLiveData<Map<String, Float>?>()
    private val crownStatus = MutableLiveData<CrownStatusBean>()
    private val canCrown = MutableLiveData<AngelCanCrownBean>()

    private val cloudEngine = TXLiveCloudEngine()
    private val liveInfoService = LiveInfoService()
    private val vipService = ProomVipService()
    private val bannerService = LiveBannerService()
    private val backpackService = BackpackService()
    private val shareService = ShareService()
    private val messageService = MessageActionService()

    private var liveId: String? = null
    private var forwardSn: String? = null
    private var pendingStart = false
    private var finishInfo: String? = null
    private var clickType = 0
    private var linkSeats: MutableList<LinkSeat> = ArrayList()
    private var giftPanelManager: GiftPanelManager? = null
    private var viewListener: ProomLiveViewListener? = null
    private var publishing = false

    /** The room's messages as the host screen reads them: typed beans on the event bus, as LiveViewModel posts its room's. */
    private val roomMessages = ProomWatchMessageManager(object : WatchMessageListener {
        override fun onMessage(msg: BaseCustomMsgBean) = EventBusManager.getInstance().getEventBus().post(msg)
    })

    private val messageListener = object : WedChatListener {
        override fun onMessage(baseMsg: BaseCustomMsgBean?) {
            val msg = baseMsg ?: return
            when (msg.type) {
                21 -> MsgUtil.parseBean(msg, MsgEnterRoomBean::class.java)?.takeIf { isCurrentLive(it.live_id) }?.let { enterRoomMessage.value = it }
                33 -> MsgUtil.parseBean(msg, MsgSayHelloBean::class.java)?.takeIf { isCurrentLive(it.live_id) }?.let { sayHelloMessage.value = it }
                51 -> MsgGiftBean.parseFromBaseMsgBean(msg)?.takeIf { isCurrentLive(it.live_id) }?.let { giftMessage.value = it }
                301 -> MsgUtil.parseBean(msg, MsgLinkApplyBean::class.java)?.takeIf { isCurrentLive(it.live_id) }?.let {
                    linkApplyCount.value = it.applied_count
                    linkApplyMessage.value = it
                }
                307 -> MsgUtil.parseBean(msg, MsgLinkSyncBean::class.java)?.takeIf { isCurrentLive(it.live_id) }?.let {
                    linkSeats = it.seats?.toMutableList() ?: ArrayList()
                    bindSeats()
                    it.applied_count?.let { count -> linkApplyCount.value = count }
                    viewListener?.onSeatsChanged()
                }
                5 -> MsgUtil.parseBean(msg, MsgForceCloseBean::class.java)?.takeIf { isCurrentLive(it.live_id) }?.let { finishInfo = it.text }
            }
            viewListener?.onCustomMessage(msg)
        }
    }

    private fun isCurrentLive(msgLiveId: String?): Boolean = liveId != null && liveId == msgLiveId

    fun initialize() {
        WedChatManager.addMsgListener(messageListener)
        roomMessages.register()
        BalanceService.addListener(this)
    }

    /** The room's views: the gift panel lives on root; the listener hears seat changes and room messages. */
    fun initLiveView(root: View, listener: ProomLiveViewListener) {
        viewListener = listener
        giftPanelManager = GiftPanelManager(root, root.context as? Activity, true)
        linkViews = SEAT_VIEW_IDS.mapIndexedNotNull { seatId, id ->
            root.findViewById<ProomLinkView>(id)?.also { it.setup(true, seatId, seatId > 0, seatListener) }
        }
    }

    private var linkViews: List<ProomLinkView> = emptyList()

    /** The host's seat views follow the synced seats (seat 0 the host). */
    private fun bindSeats() {
        linkViews.forEachIndexed { seatId, view -> view.bindSeat(linkSeats?.firstOrNull { it.seat_id == seatId }, UserUtils.getUserUid()) }
    }

    private fun seatOf(seatId: Int): LinkSeat? = linkSeats?.firstOrNull { it.seat_id == seatId && it.user_info != null }

    /** The host's taps on a seat: a guest's card, the guest's mic, taking the guest off the seat. */
    private val seatListener = object : ProomLinkViewListener {
        override fun onSeatClicked(seatId: Int) {
            seatOf(seatId)?.user_info?.uid?.let { viewListener?.onClickUser(it) }
        }

        override fun onMicStateChanged(seatId: Int) {
            val seat = seatOf(seatId)?.takeIf { seatId > 0 } ?: return
            sendForResult(ProomLinkMuteRequest(mapOf("live_id" to liveId, "link_id" to seat.link_id, "muted" to (seat.muted != true)))) { either ->
                either.either({ failure -> failure.message?.let { ToastUtils.showShortToast(AppEnv.getContext(), it) } }, {})
            }
        }

        override fun onSeatKicked(seatId: Int) {
            val seat = seatOf(seatId)?.takeIf { seatId > 0 } ?: return
            sendForResult(ProomLinkKickRequest(mapOf("live_id" to liveId, "link_id" to seat.link_id)), LinkKickResultHandler)
        }

        override fun onCameraStateChanged(seatId: Int) {}
        override fun onSeatInvited(seatId: Int) {}
        override fun onSeatLocked(seatId: Int) {}
    }

    /** Seats start empty; IM seat syncs (307) fill them. */
    fun initLinkSeats() {
        linkSeats = ArrayList()
    }

    fun getLinkSeats(): List<LinkSeat>? = linkSeats

    fun getLiveId(): String? = liveId

    fun updateLiveId(liveId: String?) {
        this.liveId = liveId
    }

    fun getFinishInfo(): String? = finishInfo

    fun getBalanceData(): MutableLiveData<Long> = balanceData

    fun getMeiyanBean(): MutableLiveData<Map<String, Float>?> = meiyanBean

    fun getCrownStatus(): MutableLiveData<CrownStatusBean> = crownStatus

    fun getCanCrown(): MutableLiveData<AngelCanCrownBean> = canCrown

    /** Starts the live once the prepared stream name is known. */
    fun startLive() {
        if (prepareBean.value == null) {
            pendingStart = true
            return
        }
        pendingStart = false
        val type = liveType.value ?: LiveTypeBean.LIVE_TYPE_MULTIPLE.value
        // an encrypted room's password goes with the start: the server asks the viewers for it
        val params = mapOf("live_type" to type, "sn" to prepareBean.value?.sn, "private" to !livePassword.value.isNullOrEmpty(), "password" to livePassword.value)
        LiveService.send(StartLiveRequest(params), true) { r: Either<Failure, LiveInfoBean> ->
            // an angel room starts uncrowned: the host may crown the angel once the server allows it
            if (r is Either.Right && type == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) crownStatus.value = CrownStatusBean(false)
            startLiveResult.value = r
        }
    }

    fun updateForwardSn(sn: String?) {
        forwardSn = sn
        if (pendingStart) {
            startLive()
        }
    }

    /** Enters the RTC room and publishes the host's stream on forward_sn; then loads the room's lists. */
    fun joinRoom(liveId: String?, uid: String) {
        val streamId = forwardSn ?: return
        val isVideo = liveType.value != LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value
        cloudEngine.startPublish(TXRoomInfo(uid, uid.toInt(), streamId, UserUtils.getUserTimSign(), 20, TXVideoConfig.MULTI_CONFIG, isVideo))
        publishing = true
        this.liveId = liveId ?: this.liveId
    }

    fun loadRoomData() {
        loadVipList()
        loadMyBalance()
        liveId?.let { id ->
            bannerService.getBannerWithCallback(id) { either -> either.either({ liveBanner.value = null }, { liveBanner.value = it }) }
        }
    }

    fun loadVipList() {
        val id = liveId ?: return
        vipService.getMaixuList(id, "0", "20") { either -> either.either({}, { vipList.value = it }) }
    }

    fun loadMyBalance() {
        BalanceService.loadBalance()
    }

    override fun onGetWallet(wallet: WalletBalanceBean) {
        wallet.amount?.let {
            balanceData.value = it
            giftPanelManager?.setBalance(it)
        }
    }

    /** After the network comes back: re-enter the stream and check the live still stands (code 102: closed). */
    fun reconnect() {
        val id = liveId ?: return
        if (publishing) {
            joinRoom(id, UserUtils.getUserUid())
        }
        liveInfoService.requestLiveInfo(id, null) { either ->
            checkLiveInfoResult.value = when (either) {
                is Either.Left -> Either.Left(either.a as? Failure.FailureCodeMsg ?: Failure.FailureCodeMsg(-1, either.a.toString()))
                is Either.Right -> Either.Right(either.b)
            }
        }
    }

    fun stopLive() {
        liveService.stopLive(liveId)
    }

    fun stopPush() {
        if (publishing) {
            cloudEngine.stopPublish()
            publishing = false
        }
    }

    fun leaveRoom() {
        cloudEngine.exitRoom()
    }

    fun stopTimers() {
        pendingStart = false
    }

    fun release() {
        WedChatManager.removeMsgListener(messageListener)
        roomMessages.unregister()
        BalanceService.removeListener(this)
        giftPanelManager = null
        viewListener?.onViewReleased()
        viewListener = null
    }

    override fun onCleared() {
        release()
    }

    fun onActivityStart() {
        cloudEngine.muteLocalVideo(linkMuteVideoState.value == true)
    }

    /** In the background no camera frames go out. */
    fun onActivityStop() {
        cloudEngine.muteLocalVideo(true)
    }

    fun switchAudio() {
        val mute = !(linkMuteState.value ?: false)
        cloudEngine.muteLocalAudio(mute)
        linkMuteState.value = mute
    }

    fun switchVideo() {
        linkMuteVideoState.value = !(linkMuteVideoState.value ?: false)
    }

    fun muteVideo(mute: Boolean) {
        cloudEngine.muteLocalVideo(mute)
    }

    /** A tap on the pending-applies badge lists the applies still waiting (the server's); the host takes one from its row. */
    fun onClickLinkApply() {
        val context = linkViews.firstOrNull()?.context ?: return
        LiveService.send<LinkAppliesBean>(ProomLinkAppliesRequest(mapOf("live_id" to (liveId ?: return))), false) { either ->
            either.either({ ToastUtils.showShortToast(AppEnv.getContext(), (it as? Failure.FailureCodeMsg)?.message) }, { applies ->
                ProomLinkAppliesDialog(context, applies.list.orEmpty(), object : LinkApplyOptClickCallback {
                    override fun onOptClick(bean: LinkAppliesItemBean?, accept: Boolean) {
                        if (accept) acceptLinkApply(liveId, bean?.seat_id, bean?.ticket_id ?: return) else rejectLinkApply(liveId, bean?.ticket_id ?: return)
                    }
                }, object : ClickUserListener {
                    override fun onClickUser(uid: String) {
                        viewListener?.onClickUser(uid)
                    }
                }).show()
            })
        }
    }

    /** The host takes an application: the applicant gets the seat of its ticket. */
    fun acceptLinkApply(liveId: String?, seatId: Int?, ticketId: String?) {
        val params = hashMapOf<String, Any>("live_id" to (liveId ?: return), "ticket_id" to (ticketId ?: ""))
        seatId?.let { params["seat_id"] = it }
        sendForResult(ProomLinkAcceptRequest(params)) { either ->
            linkInviteResult.value = when (either) {
                is Either.Left -> either
                is Either.Right -> Either.Right(LinkInviteResultBean(ticketId))
            }
        }
    }

    fun rejectLinkApply(liveId: String?, ticketId: String?) {
        val params = mapOf<String, Any?>("live_id" to liveId, "ticket_id" to ticketId)
        sendForResult(ProomLinkApplyRejectRequest(params)) { either ->
            linkInviteCancelResult.value = when (either) {
                is Either.Left -> either
                is Either.Right -> Either.Right(ticketId ?: "")
            }
        }
    }

    fun inviteUser(uid: String) {
        linkInviteService.invite(liveId ?: return, null, uid, null, null, true)
    }

    fun getInviteResult(): MutableLiveData<Either<Failure, LinkInviteResultBean>> = linkInviteService.getInviteResult()

    fun setGiftPanelListener(listener: GiftPanelListener) {
        giftPanelManager?.setPanelListener(listener)
    }

    fun isGiftPanelShowing(): Boolean? = giftPanelManager?.isShowing()

    /** Opens the gift panel on the seats (target: the given user, else the first guest). */
    fun showGiftPanel(info: UserInfoBean?, isBackpack: Boolean = false) {
        val panel = giftPanelManager ?: return
        liveId?.let { panel.bindRoom(it, UserUtils.getUserUid()) }
        if (panel.updateProomUsers(info, linkSeats, UserUtils.getUserUid())) {
            panel.setBackpackFlag(isBackpack)
            panel.setShowing(true)
            refreshGiftPanel()
        }
    }

    /** Gift list, backpack and gift activity of the open panel. */
    fun refreshGiftPanel() {
        val panel = giftPanelManager ?: return
        val category = giftCategory.value
        if (category == null) {
            GiftDataSource.loadGiftPanel(object : GetGiftPanelListener {
                override fun onGetGiftPanel(giftPanelData: GiftCategory) {
                    giftCategory.value = giftPanelData
                    refreshGiftPanel()
                }
            })
            return
        }
        backpackService.getBackpack { either ->
            either.either({}, { backpack ->
                backpackData.value = backpack
                category.items?.let { panel.showBackpack(backpack, it) }
            })
        }
        LiveService.send<GiftActivityBean>(GiftGetActivityRequest(), false) { either ->
            either.either({ panel.setGiftActivity(null) }, { panel.setGiftActivity(it) })
        }
    }

    fun sendChatMessage(msg: String) {
        liveId?.let { messageService.sendBarrage(it, msg) }
    }

    fun share(activity: Activity, type: Int) {
        shareService.shareLiving(activity, liveId, type, { ToastUtils.showShortToast(AppEnv.getContext(), it.message) })
    }

    /** Reports a host action in the room (button taps, by id) as a dot. */
    fun reportAction(actionId: Int) {
        val items = hashMapOf<String, Any>("live_action" to hashMapOf("live_id" to (liveId ?: ""), "action" to actionId))
        val http = HttpEngineFactory.createOkHttpEngine()
        http.request(DotReportRequest(items))
        http.start()
    }

    fun setClickType(type: Int) {
        clickType = type
    }

    /** The angel room's rules and ranking entries report their click type. */
    fun openPage() {
        reportAction(clickType)
    }

    /** Asks whether the guest on the angel seat can be crowned; the answer opens the confirm dialog. */
    fun checkCanCrown() {
        val id = liveId ?: return
        LiveService.send<AngelCanCrownBean>(ProomCanCrownRequest(mapOf("live_id" to id)), false) { either ->
            either.either({ failure ->
                (failure as? Failure.FailureCodeMsg)?.message?.let { ToastUtils.showShortToast(AppEnv.getContext(), it) }
            }, { canCrown.value = it })
        }
    }

    fun confirmCrown() {
        val params = mapOf<String, Any?>("live_id" to liveId, "uid" to canCrown.value?.angel?.uid)
        sendForResult(ProomCrownRequest(params)) { either ->
            either.either({ failure ->
                (failure as? Failure.FailureCodeMsg)?.message?.let { ToastUtils.showShortToast(AppEnv.getContext(), it) }
            }, { crownStatus.value = CrownStatusBean(true) })
        }
    }

    private fun sendForResult(request: IRequest, onResult: (Either<Failure.FailureCodeMsg, Boolean>) -> Unit) {
        val http = HttpEngineFactory.createOkHttpEngine()
        http.request(request)
        http.setRequestListener { _, response ->
            onResult(if (response.code == 200) Either.Right(true) else Either.Left(response.toFailureCodeMsg()))
        }
        http.start()
    }

    private companion object {
        val SEAT_VIEW_IDS = listOf(R.id.proom_user_link_0, R.id.proom_user_link_1, R.id.proom_user_link_2, R.id.proom_user_link_3,
            R.id.proom_user_link_4, R.id.proom_user_link_5, R.id.proom_user_link_6)
    }
}
