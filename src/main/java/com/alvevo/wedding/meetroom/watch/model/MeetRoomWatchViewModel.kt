package com.alvevo.wedding.meetroom.watch.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lormera.message.msgbean.MsgLinkInviteBean
import com.lormera.message.msgbean.MsgLinkSyncBean
import com.lormera.message.msgbean.MsgMeetGameSyncBean
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.constants.toFailureCodeMsg
import com.alvevo.wedding.live.model.LinkSeat
import com.alvevo.wedding.live.model.LiveInfoBean
import com.alvevo.wedding.live.model.LiveService
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.meetroom.live.model.MeetRoomStep
import com.alvevo.wedding.proom.live.request.ProomLinkMuteRequest
import com.alvevo.wedding.proom.watch.request.ProomLinkAcceptRequest
import com.alvevo.wedding.proom.watch.request.ProomLinkApplyRequest
import com.alvevo.wedding.proom.watch.request.ProomLinkCancelRequest
import com.alvevo.wedding.proom.watch.request.ProomLinkConnectRequest
import com.alvevo.wedding.proom.watch.request.ProomLinkDisconnectRequest
import com.alvevo.wedding.proom.watch.request.ProomLinkRejectRequest
import com.alvevo.wedding.watch.LinkWatchStatus
import com.alvevo.wedding.watch.bean.LinkIdBean
import com.alvevo.wedding.watch.bean.LinkStreamBean
import com.alvevo.wedding.watch.bean.LinkTicketBean
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest

/**
 * A viewer's state in a meet room (shared by the meet-room watch screen and MeetRoomLinkWatchManger): the room info,
 * the game step and sweet values, and the viewer's seat (apply, answer an invite, join, quit, mute, pick a partner)
 * over the multi_link requests.
 */
class MeetRoomWatchViewModel : ViewModel() {

    val observableLiveInfo = MutableLiveData<LiveInfoBean>()
    val observableStep = MutableLiveData<Int>()
    val observableGameSync = MutableLiveData<MsgMeetGameSyncBean?>()
    val observableHostValue = MutableLiveData<Long?>()
    val observableLinkSync = MutableLiveData<MsgLinkSyncBean>()
    val linkStatus = MutableLiveData<LinkWatchStatus>()
    val observableLinkApply = MutableLiveData<Either<Failure, LinkTicketBean>>()
    val observableLinkTicket = MutableLiveData<LinkTicketBean>()
    val observableLinkAccept = MutableLiveData<Either<Failure, LinkStreamBean>>()
    val observableLinkStream = MutableLiveData<LinkStreamBean>()
    val observableLinkCancel = MutableLiveData<Either<Failure, Boolean>>()
    val observableLinkJoin = MutableLiveData<Either<Failure, LiveInfoBean>>()
    val observableLinkId = MutableLiveData<LinkIdBean>()
    val observableLinkQuit = MutableLiveData<Either<Failure, Boolean>>()
    val observableLinkEnd = MutableLiveData<Either<Failure, Boolean>>()
    val observableMuteState = MutableLiveData<Boolean>()

    var liveId: String? = null
    var liveType: Int = LiveTypeBean.LIVE_TYPE_MEET.value
    var linkInviteBean: MsgLinkInviteBean? = null
    private var autoAccept = false
    private val gameService = MeetRoomGameWatchService()

    fun isLinking(): Boolean = linkStatus.value == LinkWatchStatus.ACCEPT || linkStatus.value == LinkWatchStatus.CONNECT

    /** An automatic accept (auto-link invite) answers without a toast. */
    fun isAutoAccept(): Boolean = autoAccept

    fun currentStep(): Int = observableStep.value ?: MeetRoomStep.NORMAL.ordinal

    /** autoFlag: the seat is taken without asking (the room's auto-link). */
    fun applyLink(seatId: Int?, autoFlag: Boolean) {
        val id = liveId ?: return
        val params = hashMapOf<String, Any>("live_id" to id, "auto" to autoFlag)
        seatId?.let { params["seat_id"] = it }
        LiveService.send<LinkTicketBean>(ProomLinkApplyRequest(params), true) { observableLinkApply.value = it }
    }

    fun acceptLinkInvite(liveId: String?, ticketId: String?, isVoice: Boolean) {
        autoAccept = linkInviteBean?.autoLink == true
        val params = mapOf<String, Any>("live_id" to (liveId ?: ""), "ticket_id" to (ticketId ?: ""), "is_voice" to isVoice)
        LiveService.send<LinkStreamBean>(ProomLinkAcceptRequest(params), true) { observableLinkAccept.value = it }
    }

    fun refuseLinkInvite(liveId: String?, ticketId: String?, silent: Boolean) {
        val params = mapOf<String, Any>("live_id" to (liveId ?: ""), "ticket_id" to (ticketId ?: ""), "silent" to silent)
        send(ProomLinkRejectRequest(params)) {}
    }

    fun cancelLink() {
        val ticket = observableLinkTicket.value ?: return
        send(ProomLinkCancelRequest(mapOf("live_id" to (liveId ?: ""), "ticket_id" to (ticket.ticket_id ?: "")))) { observableLinkCancel.value = it }
    }

    /** Called once the viewer publishes on the accepted seat. */
    fun linkConnect() {
        val params = mapOf<String, Any>("live_id" to (liveId ?: ""), "ticket_id" to (observableLinkStream.value?.ticket_id ?: ""))
        LiveService.send<LiveInfoBean>(ProomLinkConnectRequest(params), true) { observableLinkJoin.value = it }
    }

    fun quitLink() {
        send(ProomLinkDisconnectRequest(mapOf("live_id" to (liveId ?: "")))) { either ->
            observableLinkQuit.value = either
            observableLinkEnd.value = either
        }
    }

    fun changeMute(seat: LinkSeat, mute: Boolean) {
        val params = mapOf<String, Any?>("live_id" to liveId, "link_id" to seat.link_id, "muted" to mute)
        send(ProomLinkMuteRequest(params)) { either -> either.either({}, { observableMuteState.value = mute }) }
    }

    /** The game's pick: the viewer on a seat chooses the guest on another seat. */
    fun selectSeat(seat: LinkSeat) {
        val id = liveId ?: return
        seat.user_info?.uid?.let { gameService.gameSelectUser(id, it) }
    }

    private fun send(request: IRequest, onResult: (Either<Failure, Boolean>) -> Unit) {
        val http = HttpEngineFactory.createOkHttpEngine()
        http.request(request)
        http.setRequestListener { _, response ->
            onResult(if (response.code == 200) Either.Right(true) else Either.Left(response.toFailureCodeMsg()))
        }
        http.start()
    }
}
