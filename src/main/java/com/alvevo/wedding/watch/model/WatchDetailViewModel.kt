package com.alvevo.wedding.watch.model

import android.app.Activity
import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lormera.message.model.MessageActionService
import com.lormera.message.msgbean.MsgKickRoomBean
import com.lormera.message.msgbean.MsgLinkInviteBean
import com.lormera.message.msgbean.MsgLinkSyncBean
import com.lormera.message.msgbean.MsgPrivateInfoBean
import com.lormera.message.msgbean.MsgSwitchLiveTypeBean
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.config.GlobalConfigService
import com.alvevo.wedding.contribution.model.ContributionsBean
import com.alvevo.wedding.gift.GetGiftPanelListener
import com.alvevo.wedding.gift.GiftDataSource
import com.alvevo.wedding.gift.model.BackpackBean
import com.alvevo.wedding.gift.model.BackpackService
import com.alvevo.wedding.gift.model.GiftActivityBean
import com.alvevo.wedding.gift.model.GiftBean
import com.alvevo.wedding.gift.model.GiftCategory
import com.alvevo.wedding.live.model.LinkSeat
import com.alvevo.wedding.live.model.LiveInfoBean
import com.alvevo.wedding.live.model.LiveInfoService
import com.alvevo.wedding.live.model.LiveService
import com.alvevo.wedding.live.model.PKInfoBean
import com.alvevo.wedding.live.request.LinkMuteRequest
import com.alvevo.wedding.live.request.PKInfoRequest
import com.alvevo.wedding.share.ShareService
import com.alvevo.wedding.gift.request.GiftGetActivityRequest
import com.alvevo.wedding.utils.isExclusiveLiveType
import com.alvevo.wedding.utils.isPrivateLiveType
import com.alvevo.wedding.utils.isWeddingLiveType
import com.alvevo.wedding.wallet.model.BalanceService
import com.alvevo.wedding.wallet.model.WalletBalanceBean
import com.alvevo.wedding.wallet.model.WalletListener
import com.alvevo.wedding.watch.LinkWatchStatus
import com.alvevo.wedding.watch.bean.LinkIdBean
import com.alvevo.wedding.watch.bean.LinkStreamBean
import com.alvevo.wedding.watch.bean.LinkTicketBean
import com.alvevo.wedding.watch.bean.LiveBannerBean
import com.alvevo.wedding.watch.request.LinkAcceptRequest
import com.alvevo.wedding.watch.request.LinkCancelRequest
import com.alvevo.wedding.watch.request.LinkConnectRequest
import com.alvevo.wedding.watch.request.LinkDisconnectRequest
import com.alvevo.wedding.watch.request.LinkRejectRequest
import com.zenredex.lib.net.request.IRequest

/**
 * One watched 3-person room as WatchDetailItemFragment and LinkWatchManager see it: the room's
 * info, the viewer's link (apply, accept, connect, leave) on the server, gifts, balance, PK and the
 * room's IM-driven states. Link results land in the observable* LiveData; the managers react there.
 */
class WatchDetailViewModel : ViewModel(), WalletListener, FreeCardListener {

    val liveInfo = MutableLiveData<LiveInfoBean>()
    /** The info of the room entered (set once the enter result is accepted). */
    val liveInfoData = MutableLiveData<Either<Failure, LiveInfoBean>>()
    /** Result of entering a room (loadLiveInfo). */
    val enterLiveInfo = MutableLiveData<Either<Failure.FailureCodeMsg, LiveInfoBean>>()
    /** Result of the periodic re-read of the room's info (requestLiveInfo). */
    val checkLiveFinish = MutableLiveData<Either<Failure.FailureCodeMsg, LiveInfoBean>>()

    val linkStatus = MutableLiveData<LinkWatchStatus>()
    val linkTicket = MutableLiveData<LinkTicketBean>()
    val linkStream = MutableLiveData<LinkStreamBean>()
    val linkId = MutableLiveData<LinkIdBean>()
    val linkSync = MutableLiveData<MsgLinkSyncBean>()
    val userStates = MutableLiveData<Map<String, Boolean>>()
    val contributions = MutableLiveData<ContributionsBean>()
    val freecardNumber = MutableLiveData<Int>()
    val observableMuteState = MutableLiveData<Boolean>()
    val observableMuteVideoState = MutableLiveData<Boolean>()
    val observableLinkApply = MutableLiveData<Either<Failure, LinkTicketBean>>()
    val observableLinkAccept = MutableLiveData<Either<Failure, LinkStreamBean>>()
    val observableLinkCancel = MutableLiveData<Either<Failure, Boolean>>()
    val observableLinkConnect = MutableLiveData<Either<Failure, LiveInfoBean>>()
    val observableLinkLeave = MutableLiveData<Either<Failure, Boolean>>()
    val observableLinkRefuse = MutableLiveData<Either<Failure, Boolean>>()
    val observableSwitchLiveType = MutableLiveData<MsgSwitchLiveTypeBean>()
    val liveTypeSwitched = MutableLiveData<MsgSwitchLiveTypeBean>()
    val meiyanBean = MutableLiveData<Map<String, Float>>()
    val privateInfoLv = MutableLiveData<MsgPrivateInfoBean?>()
    val balanceData = MutableLiveData<Long>()
    val backpackData = MutableLiveData<BackpackBean>()

    private val exclusiveVoiceData = MutableLiveData<Boolean>()
    private val pkInfoData = MutableLiveData<PKInfoBean>()
    private val giftCategoryData = MutableLiveData<GiftCategory>()
    private val giftActivityData = MutableLiveData<GiftActivityBean>()
    private val giftSendStateData = MutableLiveData<Map<String, Boolean>>()
    private val selectedGift = MutableLiveData<GiftBean>()
    private val kickRoomData = MutableLiveData<MsgKickRoomBean>()
    private val hangUpData = MutableLiveData<Boolean>()
    private val bannerData = MutableLiveData<LiveBannerBean>()

    private val liveInfoService = LiveInfoService()
    private val bannerService = LiveBannerService()
    private val backpackService = BackpackService()
    private val shareService = ShareService()
    private val messageService = MessageActionService()

    /** The room being entered, until its info arrives. */
    private var enteringLiveId: String? = null
    /** Where the viewer came from (rec_from), reported with the watch time. */
    private var watchSource: String? = null
    private var autoLink = false
    private var needWelcome = true
    private var linkUids: List<String> = emptyList()
    private var enterTime = 0L
    private val friendStates = HashMap<String, Boolean>()

    init {
        BalanceService.addListener(this)
        FreeCardService.addListener(this)
    }

    override fun onCleared() {
        BalanceService.removeListener(this)
        FreeCardService.removeListener(this)
    }

    override fun onFreeCardCountChanged(count: Int) {
        freecardNumber.value = count
    }

    override fun onGetWallet(wallet: WalletBalanceBean) {
        wallet.amount?.let { balanceData.value = it.toLong() }
    }

    fun setWatchLiveId(source: String?) {
        watchSource = source
    }

    fun getLiveSource(): String? = watchSource

    fun getLiveId(): String? = liveInfo.value?.live_id ?: enteringId()

    private fun enteringId(): String? = enteringLiveId

    fun getLiveType(): Int? = liveInfo.value?.live_type

    fun isExclusiveLive(): Boolean = isExclusiveLiveType(getLiveType())

    fun isPrivateLive(): Boolean = isPrivateLiveType(getLiveType())

    fun isNewWeddingRoom(): Boolean = isWeddingLiveType(getLiveType()) && GlobalConfigService.isNormalLiveExtraEnabled()

    fun roomType(): Int? = getLiveType()

    fun isAutoLink(): Boolean = autoLink

    fun isLinked(): Boolean = linkStatus.value == LinkWatchStatus.CONNECT

    fun isLinking(): Boolean = linkStatus.value == LinkWatchStatus.APPLY || linkStatus.value == LinkWatchStatus.ACCEPT

    /** While a link is being made or held, leaving the page keeps the link. */
    fun shouldKeepLink(): Boolean = isLinked() || isLinking()

    fun isLinkUser(uid: String?): Boolean = uid != null && linkUids.contains(uid)

    /** Whether the viewer sits on one of the room's seats. */
    fun isInRoomList(): Boolean = isLinkUser(UserUtils.getUserId())

    fun setNeedWelcome(need: Boolean) {
        needWelcome = need
    }

    /** Whole seconds watched in this room since its info arrived. */
    fun getActiveTime(): Int =
        if (enterTime <= 0) 0 else ((SystemClock.elapsedRealtime() - enterTime) / 1000).toInt()

    // ---- room info

    /** Enters a room: its info lands in enterLiveInfo. */
    fun loadLiveInfo(liveId: String) {
        enteringLiveId = liveId
        liveInfoService.requestLiveInfo(liveId, null) { either ->
            either.either({ enterLiveInfo.value = Either.Left(codeMsg(it)) }, { enterLiveInfo.value = Either.Right(it) })
        }
    }

    /** Re-reads the current room's info; a failure (e.g. the live ended) lands in checkLiveFinish too. */
    fun requestLiveInfo() {
        val id = getLiveId() ?: return
        liveInfoService.requestLiveInfo(id, null) { either ->
            either.either({ checkLiveFinish.value = Either.Left(codeMsg(it)) }, {
                liveInfo.value = it
                checkLiveFinish.value = Either.Right(it)
            })
        }
    }

    fun setLiveInfo(info: LiveInfoBean) {
        liveInfo.value = info
        enterTime = SystemClock.elapsedRealtime()
    }

    fun saveLiveInfo(info: LiveInfoBean) {
        liveInfoData.value = Either.Right(info)
    }

    /** The room's info changed: the banner follows the room. */
    fun onLiveInfoUpdated() {
        val id = getLiveId() ?: return
        bannerService.getBannerWithCallback(id) { either -> either.either({}, { bannerData.value = it }) }
    }

    fun getLiveBanner(): MutableLiveData<LiveBannerBean> = bannerData

    fun getExclusiveVoice(): MutableLiveData<Boolean> = exclusiveVoiceData

    fun getKickRoom(): MutableLiveData<MsgKickRoomBean> = kickRoomData

    fun getHangUp(): MutableLiveData<Boolean> = hangUpData

    fun switchLiveType(bean: MsgSwitchLiveTypeBean) {
        observableSwitchLiveType.value = bean
    }

    // ---- seats and link

    fun updateSeats(seats: List<LinkSeat>?) {
        val states = HashMap<String, Boolean>()
        seats?.forEach { seat -> seat.user_info?.uid?.let { states[it] = friendStates[it] ?: false } }
        userStates.value = states
    }

    fun updateLinkUids(uids: List<String>?) {
        linkUids = uids ?: emptyList()
    }

    fun updateFriendState(uid: String, isFriend: Boolean) {
        friendStates[uid] = isFriend
        val states = HashMap<String, Boolean>()
        userStates.value?.let { states.putAll(it) }
        if (states.containsKey(uid)) {
            states[uid] = isFriend
            userStates.value = states
        }
    }

    fun updateContributions(bean: ContributionsBean?) {
        bean?.let { contributions.value = it }
    }

    fun syncLinkInfo(bean: MsgLinkSyncBean, uids: List<String>?) {
        linkSync.value = bean
        updateLinkUids(uids)
    }

    /** An invite names its ticket; accepting it links with that ticket (autoLink: at once). */
    fun requestInviteTicket(invite: MsgLinkInviteBean?) {
        invite ?: return
        autoLink = invite.autoLink
        linkTicket.value = LinkTicketBean(invite.ticket_id, invite.live_id, null, invite.live_type, invite.is_voice)
    }

    /** Applies for a seat in another room (an exclusive room is entered by applying). */
    fun requestLinkTicket(liveId: String?, onResult: (Either<Failure.FailureCodeMsg, LinkTicketBean>) -> Unit) {
        WatchLinkApplyService().linkApplyWithCallback(liveId ?: return, null, onResult)
    }

    fun linkApply() {
        val id = getLiveId() ?: return
        WatchLinkApplyService().linkApplyWithCallback(id, null) { either ->
            either.either({ observableLinkApply.value = Either.Left(it) }, {
                linkStatus.value = LinkWatchStatus.APPLY
                observableLinkApply.value = Either.Right(it)
            })
        }
    }

    fun linkAccept(liveId: String?, ticketId: String?) {
        send<LinkStreamBean>(LinkAcceptRequest(mapOf("live_id" to (liveId ?: ""), "ticket_id" to (ticketId ?: "")))) { either ->
            either.either({ observableLinkAccept.value = Either.Left(it) }, {
                linkStatus.value = LinkWatchStatus.ACCEPT
                observableLinkAccept.value = Either.Right(it)
            })
        }
    }

    /** Refuses an invite; [byUser] tells the server the viewer refused (not a timeout). */
    fun linkRefuse(liveId: String?, ticketId: String?, byUser: Boolean) {
        sendAck(LinkRejectRequest(mapOf("live_id" to (liveId ?: ""), "ticket_id" to (ticketId ?: ""), "by_user" to byUser)),
            observableLinkRefuse)
    }

    fun linkCancel() {
        val id = getLiveId() ?: return
        sendAck(LinkCancelRequest(mapOf("live_id" to id)), observableLinkCancel) { linkStatus.value = LinkWatchStatus.IDLE }
    }

    /** The stream is up: the seat is taken on the server, which answers with the room's info. */
    fun linkConnect() {
        val id = getLiveId() ?: return
        val params = HashMap<String, Any>()
        params["live_id"] = id
        linkStream.value?.ticket_id?.let { params["ticket_id"] = it }
        send<LiveInfoBean>(LinkConnectRequest(params)) { either ->
            either.either({ observableLinkConnect.value = Either.Left(it) }, {
                linkStatus.value = LinkWatchStatus.CONNECT
                observableLinkConnect.value = Either.Right(it)
            })
        }
    }

    fun linkLeave() {
        val id = getLiveId() ?: return
        sendAck(LinkDisconnectRequest(mapOf("live_id" to id)), observableLinkLeave) {
            linkStatus.value = LinkWatchStatus.IDLE
            linkStream.value = null
        }
    }

    fun muteSeat(seat: LinkSeat, mute: Boolean) {
        val id = getLiveId() ?: return
        sendAck(LinkMuteRequest(mapOf("live_id" to id, "seat_id" to seat.seat_id, "mute" to mute)), null) {
            observableMuteState.value = mute
        }
    }

    // ---- gifts, balance, backpack

    fun loadMyBalance() {
        BalanceService.loadBalance()
    }

    fun loadInitialData() {
        freecardNumber.value = FreeCardService.getFreeCardCount()
        FreeCardService.fetchFreeCard()
        onLiveInfoUpdated()
    }

    fun loadGiftData() {
        if (giftCategoryData.value == null) {
            GiftDataSource.loadGiftPanel(object : GetGiftPanelListener {
                override fun onGetGiftPanel(giftPanelData: GiftCategory) {
                    giftCategoryData.value = giftPanelData
                    GlobalConfigService.getDefaultGiftId()?.let { id -> giftPanelData.getGift(id)?.let { selectedGift.value = it } }
                }
            })
        }
    }

    fun loadBackpackData() {
        backpackService.getBackpack { either ->
            either.either({ backpackData.value = BackpackBean(null, -1) }, { backpackData.value = it })
        }
    }

    /** After a send or a recharge: balance and backpack are read again. */
    fun refreshGiftPanel() {
        loadMyBalance()
        loadBackpackData()
        LiveService.send<GiftActivityBean>(GiftGetActivityRequest(), false) { either ->
            either.either({}, { giftActivityData.value = it })
        }
    }

    fun getGiftCategory(): MutableLiveData<GiftCategory> = giftCategoryData

    fun getGiftActivity(): MutableLiveData<GiftActivityBean> = giftActivityData

    fun getGiftSendState(): MutableLiveData<Map<String, Boolean>> = giftSendStateData

    fun selectedGiftData(): MutableLiveData<GiftBean> = selectedGift

    /** The gift panel's receiver: only that uid is marked as the one to send to. */
    fun updateGiftReceiver(uid: String?) {
        uid ?: return
        giftSendStateData.value = mapOf(uid to true)
    }

    /** A gift arrived in the room: the seated users' contributions changed, the panel's send states follow. */
    fun onGiftReceived(uids: List<String>?) {
        updateLinkUids(uids)
        giftSendStateData.value = giftSendStateData.value ?: emptyMap()
    }

    // ---- PK

    fun getPkInfoData(): MutableLiveData<PKInfoBean> = pkInfoData

    /** PK is shown only in normal rooms: the matchmaker's PK state is read. */
    fun loadNormalLiveExtra() {
        val uid = liveInfo.value?.matchmaker_info?.uid ?: return
        LiveService.send<PKInfoBean>(PKInfoRequest(mapOf("uid" to uid)), false) { either ->
            either.either({}, { pkInfoData.value = it })
        }
    }

    fun onPkEnd() {
        loadNormalLiveExtra()
    }

    // ---- chat and share

    fun sendTextMessage(msg: String) {
        val id = getLiveId() ?: return
        messageService.sendBarrage(id, msg)
    }

    fun shareLive(activity: Activity, type: Int) {
        val id = getLiveId() ?: return
        // reported once the share app answers
        shareService.shareLiving(activity, id, type, WatchDetailViewModelDoLiveShareFailure, WatchDetailViewModelLiveShareCallback)
    }

    // ---- leaving

    /** The viewer leaves the room: a link still held is given up on the server. */
    fun releaseLive() {
        if (isLinked()) {
            linkLeave()
        } else if (isLinking()) {
            linkCancel()
        }
        enterTime = 0
    }

    /** The live info is kept: the room screen's observer reads every value it is given as a room. */
    fun clearData() {
        linkStatus.value = LinkWatchStatus.IDLE
        linkTicket.value = null
        linkStream.value = null
        linkId.value = null
        pkInfoData.value = null
        bannerData.value = null
        privateInfoLv.value = null
        linkUids = emptyList()
        friendStates.clear()
        autoLink = false
        enteringLiveId = null
    }

    private fun codeMsg(failure: Failure): Failure.FailureCodeMsg =
        failure as? Failure.FailureCodeMsg ?: Failure.FailureCodeMsg(-1, "")

    private inline fun <reified T> send(request: IRequest, crossinline onResult: (Either<Failure, T>) -> Unit) {
        LiveService.send(request, true, onResult)
    }

    /** A request whose success has no body: any answer that is not an error is taken as done. */
    private fun sendAck(request: IRequest, result: MutableLiveData<Either<Failure, Boolean>>?, onDone: () -> Unit = {}) {
        val http = com.zenredex.lib.net.HttpEngineFactory.createOkHttpEngine()
        http.request(request)
        http.setRequestListener(com.zenredex.lib.net.RequestListener { _, response ->
            if (response.code == 200) {
                onDone()
                result?.value = Either.Right(true)
            } else {
                val failure = com.alvevo.wedding.constants.toFailureCodeMsg(response)
                ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                result?.value = Either.Left(failure)
            }
        })
        http.start()
    }
}
