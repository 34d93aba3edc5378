package com.alvevo.wedding.proom.watch.model

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lormera.message.model.MessageActionService
import com.lormera.message.msgbean.MsgLinkInviteBean
import com.lormera.message.msgbean.MsgLinkSyncBean
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.constants.ActivityConstants
import com.alvevo.wedding.constants.toFailureCodeMsg
import com.alvevo.wedding.contribution.model.ContributionsBean
import com.alvevo.wedding.gift.GetGiftPanelListener
import com.alvevo.wedding.gift.GiftDataSource
import com.alvevo.wedding.gift.model.BackpackBean
import com.alvevo.wedding.gift.model.BackpackService
import com.alvevo.wedding.gift.model.GiftActivityBean
import com.alvevo.wedding.gift.model.GiftCategory
import com.alvevo.wedding.gift.request.GiftGetActivityRequest
import com.alvevo.wedding.live.model.LinkSeat
import com.alvevo.wedding.live.model.LiveInfoBean
import com.alvevo.wedding.live.model.LiveInfoService
import com.alvevo.wedding.live.model.LiveService
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.proom.live.request.ProomLinkMuteRequest
import com.alvevo.wedding.proom.watch.request.ProomLinkAcceptRequest
import com.alvevo.wedding.proom.watch.request.ProomLinkApplyRequest
import com.alvevo.wedding.proom.watch.request.ProomLinkCancelRequest
import com.alvevo.wedding.proom.watch.request.ProomLinkConnectRequest
import com.alvevo.wedding.proom.watch.request.ProomLinkDisconnectRequest
import com.alvevo.wedding.proom.watch.request.ProomLinkRejectRequest
import com.alvevo.wedding.share.ShareService
import com.alvevo.wedding.wallet.model.BalanceService
import com.alvevo.wedding.wallet.model.WalletBalanceBean
import com.alvevo.wedding.wallet.model.WalletListener
import com.alvevo.wedding.watch.LinkWatchStatus
import com.alvevo.wedding.watch.bean.LinkIdBean
import com.alvevo.wedding.watch.bean.LinkStreamBean
import com.alvevo.wedding.watch.bean.LinkTicketBean
import com.alvevo.wedding.watch.bean.LiveBannerBean
import com.alvevo.wedding.watch.model.LiveBannerService
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest

/**
 * State of a viewer in a 7-person / angel / encrypted room (ProomWatchFragment and ProomLinkWatchManger share it):
 * the room info, the viewer's link (mic seat) state and requests, gifts, balance, VIP list and banner.
 */
class ProomWatchViewModel : ViewModel(), WalletListener {

    val liveInfoData = MutableLiveData<LiveInfoBean>()
    /** The link manager's name for the same room info. */
    val observableLiveInfo get() = liveInfoData
    val enterLiveInfoData = MutableLiveData<Either<Failure.FailureCodeMsg, LiveInfoBean>>()
    val liveInfoResult = MutableLiveData<Either<Failure, LiveInfoBean>>()
    val checkLiveFinishData = MutableLiveData<Either<Failure.FailureCodeMsg, LiveInfoBean>>()

    val linkStatus = MutableLiveData<LinkWatchStatus>()
    val observableLinkApply = MutableLiveData<Either<Failure, LinkTicketBean>>()
    val observableLinkTicket = MutableLiveData<LinkTicketBean>()
    val observableLinkAccept = MutableLiveData<Either<Failure, LinkStreamBean>>()
    val observableLinkStream = MutableLiveData<LinkStreamBean>()
    val observableLinkReject = MutableLiveData<Either<Failure, Boolean>>()
    val observableLinkConnect = MutableLiveData<Either<Failure, LiveInfoBean>>()
    val observableLinkId = MutableLiveData<LinkIdBean>()
    val observableLinkDisconnect = MutableLiveData<Either<Failure, Boolean>>()
    val observableAudioSwitch = MutableLiveData<Either<Failure, Boolean>>()
    val observableLinkSync = MutableLiveData<MsgLinkSyncBean>()
    val observableContributions = MutableLiveData<ContributionsBean>()
    val observableMuteState = MutableLiveData<Boolean>()
    val observableMuteVideoState = MutableLiveData<Boolean>()
    val meiyanBean = MutableLiveData<Map<String, Float>>()

    /** 0: not on a seat, 1: on a seat with camera, 2: on a seat with camera off. */
    val bottomStateData = MutableLiveData<Int>()
    /** 1 once the viewer has watched long enough to be asked to join the host's single group. */
    val bottomExtraStateData = MutableLiveData<Int>()

    val giftCategory = MutableLiveData<GiftCategory>()
    val backpackData = MutableLiveData<BackpackBean>()
    val giftActivityData = MutableLiveData<GiftActivityBean>()
    val balanceData = MutableLiveData<Long>()
    val vipListData = MutableLiveData<VipListBean>()
    val bannerData = MutableLiveData<LiveBannerBean>()

    var liveId: String? = null
    var liveType: Int = LiveTypeBean.LIVE_TYPE_MULTIPLE.value
    var linkInvite: MsgLinkInviteBean? = null
        private set

    private var recFrom: String? = null
    private var linkUids: List<String> = emptyList()
    private var silentAccept = false

    private val liveInfoService = LiveInfoService()
    private val vipService = ProomVipService()
    private val bannerService = LiveBannerService()
    private val backpackService = BackpackService()
    private val shareService = ShareService()
    private val messageService = MessageActionService()

    fun currentLiveType(): Int = liveInfoData.value?.live_type ?: liveType

    fun currentRecFrom(): String? = recFrom

    fun updateRecFrom(recFrom: String?) {
        this.recFrom = recFrom
    }

    fun startWatch() {
        BalanceService.addListener(this)
    }

    fun stopWatch() {
        BalanceService.removeListener(this)
    }

    override fun onGetWallet(wallet: WalletBalanceBean) {
        wallet.amount?.let { balanceData.value = it.toLong() }
    }

    fun loadMyBalance() {
        BalanceService.loadBalance()
    }

    /** An encrypted room's password, as EnterLiveHelper stored it when the room let the viewer in. */
    private fun password(liveId: String?) = if (ActivityConstants.hasEnterPassword(liveId)) ActivityConstants.getEnterPassword() else null

    fun enterLive(liveId: String) {
        this.liveId = liveId
        liveInfoService.requestLiveInfo(liveId, password(liveId)) { enterLiveInfoData.value = it.toCodeMsg() }
    }

    /** The room was entered (by id or with its info): remember it and load its full info. */
    fun setEnterLiveInfo(liveInfo: LiveInfoBean) {
        liveId = liveInfo.live_id
        liveInfo.live_type?.let { liveType = it }
        liveInfo.live_id?.let { id -> liveInfoService.requestLiveInfo(id, password(id)) { liveInfoResult.value = it } }
    }

    /** Re-reads the room: a failure means it has ended; a success brings fresh info. */
    fun refreshLive(liveId: String) {
        liveInfoService.requestLiveInfo(liveId, password(liveId)) { either ->
            checkLiveFinishData.value = either.toCodeMsg()
            either.either({}, { liveInfoResult.value = either })
        }
    }

    fun onLiveInfoUpdated() {
        loadVipList()
        liveInfoData.value?.live_id?.let { id ->
            bannerService.getBannerWithCallback(id) { either -> either.either({ bannerData.value = null }, { bannerData.value = it }) }
        }
    }

    fun onWatchTimeout() {
        if (liveInfoData.value?.joined != true) {
            bottomExtraStateData.value = 1
        }
    }

    fun loadVipList() {
        val id = liveId ?: return
        vipService.getMaixuList(id, "0", "20") { either -> either.either({}, { vipListData.value = it }) }
    }

    fun loadGiftData() {
        if (giftCategory.value == null) {
            GiftDataSource.loadGiftPanel(object : GetGiftPanelListener {
                override fun onGetGiftPanel(giftPanelData: GiftCategory) {
                    giftCategory.value = giftPanelData
                }
            })
        }
    }

    /** Backpack and gift activity of the panel. */
    fun loadGiftPanelData() {
        reloadBackpack()
        LiveService.send<GiftActivityBean>(GiftGetActivityRequest(), false) { either ->
            either.either({ giftActivityData.value = null }, { giftActivityData.value = it })
        }
    }

    fun reloadBackpack() {
        backpackService.getBackpack { either -> either.either({}, { backpackData.value = it }) }
    }

    fun share(activity: Activity, type: Int) {
        shareService.shareLiving(activity, liveId, type, { ToastUtils.showShortToast(AppEnv.getContext(), it.message) })
    }

    fun sendChatMessage(msg: String) {
        liveId?.let { messageService.sendBarrage(it, msg) }
    }

    fun updateContributions(contributions: ContributionsBean?) {
        contributions?.let { observableContributions.value = it }
    }

    fun syncLinkState(msg: MsgLinkSyncBean, seats: List<LinkSeat>?) {
        observableLinkSync.value = msg
        updateLinkUids((msg.seats ?: seats)?.mapNotNull { it.user_info?.uid } ?: emptyList())
    }

    /** A gift changes the seats' contributions: re-read the seats when anyone is on one. */
    fun updateSeatsAfterGift(seats: List<LinkSeat>?) {
        val id = liveId ?: return
        if (seats.isNullOrEmpty()) return
        liveInfoService.requestLiveInfo(id, password(id)) { either ->
            either.either({}, { info -> observableLinkSync.value = MsgLinkSyncBean(info.live_id, info.live_type, info.seats, null) })
        }
    }

    fun updateLinkUids(uids: List<String>) {
        linkUids = uids
    }

    fun isOnSeat(uid: String?): Boolean = uid != null && linkUids.contains(uid)

    fun isLinked(): Boolean = linkStatus.value == LinkWatchStatus.CONNECT

    fun isLinking(): Boolean = linkStatus.value == LinkWatchStatus.ACCEPT || linkStatus.value == LinkWatchStatus.CONNECT

    fun isSilentAccept(): Boolean = silentAccept

    fun refreshLinkState() {
        bottomStateData.value = when {
            linkStatus.value != LinkWatchStatus.CONNECT -> 0
            observableMuteVideoState.value == true -> 2
            else -> 1
        }
    }

    fun setLinkInvite(invite: MsgLinkInviteBean?) {
        linkInvite = invite
    }

    fun applyLink(seatIndex: Int?, isVoice: Boolean) {
        val id = liveId ?: return
        val params = hashMapOf<String, Any>("live_id" to id, "is_voice" to isVoice)
        seatIndex?.let { params["seat_id"] = it }
        LiveService.send<LinkTicketBean>(ProomLinkApplyRequest(params), true) { observableLinkApply.value = it }
    }

    fun acceptLinkInvite(liveId: String?, ticketId: String?, isVoice: Boolean) {
        silentAccept = false
        accept(liveId, ticketId, isVoice)
    }

    /** Answers an invite: accept silently (no toast) or reject. */
    fun replyLinkInvite(liveId: String?, ticketId: String?, accept: Boolean) {
        if (accept) {
            silentAccept = true
            accept(liveId, ticketId, linkInvite?.is_voice ?: false)
        } else {
            rejectLinkInvite(liveId, ticketId, false)
        }
    }

    private fun accept(liveId: String?, ticketId: String?, isVoice: Boolean) {
        val params = mapOf<String, Any>("live_id" to (liveId ?: ""), "ticket_id" to (ticketId ?: ""), "is_voice" to isVoice)
        LiveService.send<LinkStreamBean>(ProomLinkAcceptRequest(params), true) { observableLinkAccept.value = it }
    }

    fun rejectLinkInvite(liveId: String?, ticketId: String?, notify: Boolean) {
        val params = mapOf<String, Any>("live_id" to (liveId ?: ""), "ticket_id" to (ticketId ?: ""))
        sendForResult(ProomLinkRejectRequest(params)) { if (notify) observableLinkReject.value = it }
    }

    /** Called once the viewer has entered the RTC room on the accepted seat. */
    fun linkConnect() {
        val stream = observableLinkStream.value
        val params = mapOf<String, Any>("live_id" to (liveId ?: ""), "ticket_id" to (stream?.ticket_id ?: ""))
        LiveService.send<LiveInfoBean>(ProomLinkConnectRequest(params), true) { observableLinkConnect.value = it }
    }

    fun cancelLinkApply() {
        val ticket = observableLinkTicket.value ?: return
        sendForResult(ProomLinkCancelRequest(mapOf("live_id" to (liveId ?: ""), "ticket_id" to (ticket.ticket_id ?: "")))) {}
    }

    fun linkDisconnect() {
        val params = mapOf<String, Any>("live_id" to (liveId ?: ""))
        sendForResult(ProomLinkDisconnectRequest(params)) { observableLinkDisconnect.value = it }
    }

    fun muteSeatAudio(seat: LinkSeat, mute: Boolean) {
        val params = mapOf<String, Any?>("live_id" to liveId, "link_id" to seat.link_id, "muted" to mute)
        sendForResult(ProomLinkMuteRequest(params)) { either ->
            either.either({}, { observableMuteState.value = mute })
            observableAudioSwitch.value = either.map { mute }
        }
    }

    fun muteSeatVideo(seat: LinkSeat, off: Boolean) {
        val params = mapOf<String, Any?>("live_id" to liveId, "link_id" to seat.link_id, "camera_off" to off)
        sendForResult(ProomLinkMuteRequest(params)) { either -> either.either({}, { observableMuteVideoState.value = off }) }
    }

    /** Clears the room's state when the viewer leaves it. */
    fun resetData() {
        linkStatus.value = LinkWatchStatus.IDLE
        linkInvite = null
        linkUids = emptyList()
        silentAccept = false
        bottomStateData.value = 0
        bottomExtraStateData.value = 0
        observableMuteState.value = false
        observableMuteVideoState.value = false
    }

    override fun onCleared() {
        stopWatch()
    }

    private fun sendForResult(request: IRequest, onResult: (Either<Failure, Boolean>) -> Unit) {
        val http = HttpEngineFactory.createOkHttpEngine()
        http.request(request)
        http.setRequestListener { _, response ->
            onResult(if (response.code == 200) Either.Right(true) else Either.Left(response.toFailureCodeMsg()))
        }
        http.start()
    }

    private fun <T> Either<Failure, T>.toCodeMsg(): Either<Failure.FailureCodeMsg, T> =
        when (this) {
            is Either.Left -> Either.Left(a as? Failure.FailureCodeMsg ?: Failure.FailureCodeMsg(-1, a.toString()))
            is Either.Right -> Either.Right(b)
        }

    private fun <T> Either<Failure, T>.map(fn: (T) -> Boolean): Either<Failure, Boolean> =
        when (this) {
            is Either.Left -> this
            is Either.Right -> Either.Right(fn(b))
        }
}
