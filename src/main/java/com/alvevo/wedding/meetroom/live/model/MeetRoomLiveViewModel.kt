package com.alvevo.wedding.meetroom.live.model

import android.app.Activity
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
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
import com.lormera.message.msgbean.MsgMeetGameSyncBean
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
import com.alvevo.wedding.gift.model.BackpackBean
import com.alvevo.wedding.gift.model.BackpackService
import com.alvevo.wedding.gift.model.GiftActivityBean
import com.alvevo.wedding.gift.model.GiftCategory
import com.alvevo.wedding.gift.request.GiftGetActivityRequest
import com.alvevo.wedding.live.model.LinkInviteResultBean
import com.alvevo.wedding.live.model.LinkInviteService
import com.alvevo.wedding.live.model.LinkSeat
import com.alvevo.wedding.live.model.LiveAchievementBean
import com.alvevo.wedding.live.model.LiveInfoBean
import com.alvevo.wedding.live.model.LiveInfoService
import com.alvevo.wedding.live.model.LivePrepareBean
import com.alvevo.wedding.live.model.LiveService
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.meetroom.live.MeetRoomLiveViewManager
import com.alvevo.wedding.proom.live.model.ProomLiveViewListener
import com.alvevo.wedding.proom.live.request.ProomLinkApplyRejectRequest
import com.alvevo.wedding.proom.watch.request.ProomLinkAcceptRequest
import com.alvevo.wedding.proom.watch.model.ProomVipService
import com.alvevo.wedding.proom.watch.model.VipListBean
import com.alvevo.wedding.share.ShareService
import com.alvevo.wedding.user.model.UserDetailBean
import com.alvevo.wedding.user.model.UserInfoBean
import com.alvevo.wedding.wallet.model.BalanceService
import com.alvevo.wedding.wallet.model.WalletBalanceBean
import com.alvevo.wedding.wallet.model.WalletListener
import com.alvevo.wedding.meetroom.watch.MeetRoomWatchMessageManager
import com.alvevo.wedding.watch.WatchMessageListener
import com.alvevo.wedding.watch.bean.LiveBannerBean
import com.alvevo.wedding.watch.model.LiveBannerService
import com.zenredex.lib.net.HttpEngineFactory

/**
 * The host's side of a meet room: start/stop the live, publish on seat 0, the room's IM messages, link applies
 * (accepted at once with auto-link), the matching game (start, next step, finish, sweet values), the gift panel,
 * balance, VIP list, banner and share.
 */
class MeetRoomLiveViewModel : ViewModel(), WalletListener {

    val liveInfo = MutableLiveData<LiveInfoBean>()
    /** MeetRoomLiveViewManager's name for the same room info. */
    val liveInfoData get() = liveInfo
    val liveType = MutableLiveData<Int>()
    val prepareBean = MutableLiveData<LivePrepareBean>()
    val hostDetail = MutableLiveData<UserDetailBean>()
    val linkApplyCount = MutableLiveData<Int>()
    val checkLiveInfoResult = MutableLiveData<Either<Failure.FailureCodeMsg, LiveInfoBean>>()
    val userEnterData = MutableLiveData<MsgEnterRoomBean>()
    val sayHelloData = MutableLiveData<MsgSayHelloBean>()
    val giftData = MutableLiveData<MsgGiftBean>()
    val linkApplyData = MutableLiveData<MsgLinkApplyBean>()
    val gameStep = MutableLiveData<Int>()
    val sweetValue = MutableLiveData<Long>()
    val rejectLinkResult = MutableLiveData<Either<Failure, String>>()
    val bannerData = MutableLiveData<LiveBannerBean>()
    val vipListData = MutableLiveData<VipListBean>()
    val silenceState = MutableLiveData<Boolean>()
    val giftCategory = MutableLiveData<GiftCategory>()
    val backpackData = MutableLiveData<BackpackBean>()
    val balanceData = MutableLiveData<Long>()
    val giftActivityData = MutableLiveData<GiftActivityBean>()
    var linkSeats: MutableList<LinkSeat>? = ArrayList()
        private set

    private val liveService = LiveService()
    val startLiveResult: MutableLiveData<Either<Failure, LiveInfoBean>> get() = liveService.getLiveInfoData()
    val stopLiveResult: MutableLiveData<Either<Failure, LiveAchievementBean>> get() = liveService.getAchievementData()
    private val linkInviteService = LinkInviteService()
    val acceptLinkResult: MutableLiveData<Either<Failure, LinkInviteResultBean>> get() = linkInviteService.getInviteResult()

    private val cloudEngine = TXLiveCloudEngine()
    private val liveInfoService = LiveInfoService()
    private val gameService = MeetRoomGameLiveService()
    private val vipService = ProomVipService()
    private val bannerService = LiveBannerService()
    private val backpackService = BackpackService()
    private val shareService = ShareService()
    private val messageService = MessageActionService()

    private var viewManager: MeetRoomLiveViewManager? = null
    private var viewListener: ProomLiveViewListener? = null
    private var liveId: String? = null
    private var forwardSn: String? = null
    private var pendingStart = false
    private var publishing = false
    private var autoLink = false
    private var finishText: String? = null
    private var game: MeetRoomGameBean? = null

    /** The room's messages as the host screen reads them: typed beans on the event bus, as LiveViewModel posts its room's. */
    private val roomMessages = MeetRoomWatchMessageManager(object : WatchMessageListener {
        override fun onMessage(msg: BaseCustomMsgBean) = EventBusManager.getInstance().getEventBus().post(msg)
    })

    private val messageListener = object : WedChatListener {
        override fun onMessage(baseMsg: BaseCustomMsgBean?) {
            val msg = baseMsg ?: return
            when (msg.type) {
                21 -> MsgUtil.parseBean(msg, MsgEnterRoomBean::class.java)?.takeIf { isCurrentLive(it.live_id) }?.let { userEnterData.value = it }
                33 -> MsgUtil.parseBean(msg, MsgSayHelloBean::class.java)?.takeIf { isCurrentLive(it.live_id) }?.let { sayHelloData.value = it }
                51 -> MsgGiftBean.parseFromBaseMsgBean(msg)?.takeIf { isCurrentLive(it.live_id) }?.let {
                    giftData.value = it
                    viewManager?.showGiftEffect(it)
                }
                501 -> MsgUtil.parseBean(msg, MsgLinkApplyBean::class.java)?.takeIf { isCurrentLive(it.live_id) }?.let {
                    linkApplyCount.value = it.applied_count
                    linkApplyData.value = it
                }
                507 -> MsgUtil.parseBean(msg, MsgLinkSyncBean::class.java)?.takeIf { isCurrentLive(it.live_id) }?.let {
                    linkSeats = it.seats?.toMutableList() ?: ArrayList()
                    it.applied_count?.let { count -> linkApplyCount.value = count }
                    viewListener?.onSeatsChanged()
                }
                74 -> MsgUtil.parseBean(msg, MsgMeetGameSyncBean::class.java)?.takeIf { isCurrentLive(it.live_id) }?.let { updateGame(it.match_info) }
                5 -> MsgUtil.parseBean(msg, MsgForceCloseBean::class.java)?.takeIf { isCurrentLive(it.live_id) }?.let { finishText = it.text }
            }
            viewListener?.onCustomMessage(msg)
        }
    }

    private fun isCurrentLive(msgLiveId: String?): Boolean = liveId != null && liveId == msgLiveId

    private fun updateGame(bean: MeetRoomGameBean?) {
        game = bean
        gameStep.value = bean?.step ?: MeetRoomStep.NORMAL.ordinal
        sweetValue.value = bean?.meet?.firstOrNull { it.seat_id == 0 }?.value ?: 0L
    }

    fun initRoom() {
        WedChatManager.addMsgListener(messageListener)
        roomMessages.registerMsgListener()
        BalanceService.addListener(this)
    }

    fun initLiveView(root: View, listener: ProomLiveViewListener) {
        viewListener = listener
        viewManager = MeetRoomLiveViewManager(root, listener)
    }

    fun setLiveId(liveId: String?) {
        this.liveId = liveId
        liveId?.let { id -> viewManager?.updateLiveInfo(id, UserUtils.getUserUid()) }
    }

    fun liveTitle(): String? = prepareBean.value?.title

    /** The server's closing text when the room was closed for the host. */
    fun liveRecord(): String? = finishText

    fun startLive() {
        if (prepareBean.value == null || forwardSn == null) {
            pendingStart = true
            return
        }
        pendingStart = false
        liveService.startLive(liveType.value ?: LiveTypeBean.LIVE_TYPE_MEET.value, prepareBean.value?.sn, false)
    }

    fun setForwardSn(sn: String?) {
        forwardSn = sn
        if (pendingStart) {
            startLive()
        }
    }

    /** Publishes the host's stream on forward_sn in the RTC room and reads the room's game state. */
    fun joinChatRoom(liveId: String?, uid: String) {
        val streamId = forwardSn ?: return
        cloudEngine.startPublish(TXRoomInfo(uid, uid.toInt(), streamId, UserUtils.getUserTimSign(), 20, TXVideoConfig.MULTI_CONFIG, true))
        publishing = true
        this.liveId = liveId ?: this.liveId
        refreshUsers()
        loadVipList()
        loadMyBalance()
    }

    fun loadBanner() {
        val id = liveId ?: return
        bannerService.getBannerWithCallback(id) { either -> either.either({ bannerData.value = null }, { bannerData.value = it }) }
    }

    fun loadVipList() {
        val id = liveId ?: return
        vipService.getMaixuList(id, "0", "20") { either -> either.either({}, { vipListData.value = it }) }
    }

    fun loadMyBalance() {
        BalanceService.loadBalance()
    }

    override fun onGetWallet(wallet: WalletBalanceBean) {
        wallet.amount?.let { balanceData.value = it }
    }

    /** Re-reads the room: seats, game state. */
    fun refreshUsers() {
        val id = liveId ?: return
        liveInfoService.requestLiveInfo(id, null) { either ->
            either.either({}, { info ->
                linkSeats = info.seats?.toMutableList() ?: ArrayList()
                viewListener?.onSeatsChanged()
            })
        }
    }

    fun loadGiftData() {
        if (giftCategory.value == null) {
            GiftDataSource.loadGiftPanel(object : GetGiftPanelListener {
                override fun onGetGiftPanel(giftPanelData: GiftCategory) {
                    giftCategory.value = giftPanelData
                }
            })
        }
        backpackService.getBackpack { either -> either.either({}, { backpackData.value = it }) }
        LiveService.send<GiftActivityBean>(GiftGetActivityRequest(), false) { either ->
            either.either({ giftActivityData.value = null }, { giftActivityData.value = it })
        }
    }

    fun setGiftPanelListener(listener: GiftPanelListener) {
        viewManager?.addGiftPanelListener(listener)
    }

    fun isGiftPanelShowing(): Boolean? = viewManager?.isGiftPanelShowing()

    fun showGiftPanel(info: UserInfoBean?, isBackpack: Boolean = false) {
        viewManager?.refreshGiftPanel(info, isBackpack)
    }

    fun refreshGiftPanel() {
        loadGiftData()
    }

    /** Applies are taken while the game has not passed its picking steps. */
    fun canHandleLinkApply(): Boolean = (gameStep.value ?: MeetRoomStep.NORMAL.ordinal) <= MeetRoomStep.STEP_2.ordinal

    /** The host's own applies (on a guest's behalf) need no confirm. */
    fun isManager(uid: String?): Boolean = uid != null && uid == UserUtils.getUserUid()

    fun isAutoLink(): Boolean = autoLink

    fun setAutoLink(autoLink: Boolean) {
        this.autoLink = autoLink
    }

    /** The host takes an application: the applicant gets the seat of its ticket. */
    fun acceptLink(liveId: String?, seatId: Int?, ticketId: String?) {
        val params = hashMapOf<String, Any>("live_id" to (liveId ?: return), "ticket_id" to (ticketId ?: ""))
        seatId?.let { params["seat_id"] = it }
        val http = HttpEngineFactory.createOkHttpEngine()
        http.request(ProomLinkAcceptRequest(params))
        http.setRequestListener { _, response ->
            acceptLinkResult.value = if (response.code == 200) Either.Right(LinkInviteResultBean(ticketId)) else Either.Left(response.toFailureCodeMsg())
        }
        http.start()
    }

    fun rejectLink(liveId: String?, ticketId: String) {
        val http = HttpEngineFactory.createOkHttpEngine()
        http.request(ProomLinkApplyRejectRequest(mapOf("live_id" to liveId, "ticket_id" to ticketId)))
        http.setRequestListener { _, response ->
            rejectLinkResult.value = if (response.code == 200) Either.Right(ticketId) else Either.Left(response.toFailureCodeMsg())
        }
        http.start()
    }

    /** Shows the latest pending application again. */
    fun showLinkApplyList() {
        linkApplyData.value?.let { linkApplyData.value = it }
    }

    fun startGame() {
        liveId?.let { gameService.gameStart(it) }
    }

    /** Whether two seats picked each other. */
    fun hasMatchedPair(): Boolean {
        val picks = game?.meet?.associate { it.seat_id to (it.selected ?: -1) } ?: return false
        return picks.any { (seat, picked) -> seat != 0 && picked > 0 && picks[picked] == seat }
    }

    fun nextGameStep() {
        liveId?.let { gameService.gameStepCheck(it) }
    }

    fun finishGame() {
        liveId?.let { gameService.gameOver(it) }
    }

    fun toggleSilence() {
        val silence = !(silenceState.value ?: false)
        cloudEngine.muteLocalAudio(silence)
        silenceState.value = silence
    }

    fun sendChatMessage(msg: String) {
        liveId?.let { messageService.sendBarrage(it, msg) }
    }

    fun share(activity: Activity, type: Int) {
        shareService.shareLiving(activity, liveId, type, { ToastUtils.showShortToast(AppEnv.getContext(), it.message) })
    }

    /** After the network comes back: re-publish and check the live still stands (code 102: closed). */
    fun reconnect() {
        val id = liveId ?: return
        if (publishing) {
            joinChatRoom(id, UserUtils.getUserUid())
        }
        liveInfoService.requestLiveInfo(id, null) { either ->
            checkLiveInfoResult.value = when (either) {
                is Either.Left -> Either.Left(either.a as? Failure.FailureCodeMsg ?: Failure.FailureCodeMsg(-1, either.a.toString()))
                is Either.Right -> Either.Right(either.b)
            }
        }
    }

    fun onActivityStart() {
        cloudEngine.muteLocalVideo(false)
    }

    fun onActivityStop() {
        cloudEngine.muteLocalVideo(true)
    }

    /** The screen closes: stop publishing. */
    fun onActivityFinish() {
        if (publishing) {
            cloudEngine.stopPublish()
            publishing = false
        }
        pendingStart = false
    }

    fun requestStopLive() {
        liveService.stopLive(liveId)
    }

    fun quitRoom() {
        cloudEngine.exitRoom()
    }

    fun release() {
        WedChatManager.removeMsgListener(messageListener)
        roomMessages.unregisterMsgListener()
        BalanceService.removeListener(this)
        viewListener?.onViewReleased()
        viewListener = null
        viewManager = null
    }

    override fun onCleared() {
        release()
    }
}
