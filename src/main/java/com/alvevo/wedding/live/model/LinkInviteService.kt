package com.alvevo.wedding.live.model

import androidx.lifecycle.MutableLiveData
import com.alvevo.wedding.constants.toFailureCodeMsg
import com.alvevo.wedding.proom.live.request.ProomLinkInviteRequest
import com.alvevo.wedding.singlegroup.request.LinkMultiInviteRequest
import com.alvevo.wedding.watch.request.LinkAcceptRequest
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest

/**
 * Seat invites of a room's host (the 7-person rooms when isMulti) and a viewer's acceptance of
 * one. The invite's outcome lands in getInviteResult (and its words in getInviteText); an accepted
 * invite in getInviteText as its ticket. Accepting goes through the 3-person room's accept.
 */
class LinkInviteService {

    private val inviteText = MutableLiveData<Either<Failure, String>>()
    private val inviteResult = MutableLiveData<Either<Failure, LinkInviteResultBean>>()

    fun getInviteText() = inviteText

    fun getInviteResult() = inviteResult

    fun invite(liveId: String, inviteType: Int?, uid: String?, text: String?, source: Int?, isMulti: Boolean) {
        val params = HashMap<String, Any>()
        params["live_id"] = liveId
        inviteType?.let { params["invite_type"] = it }
        text?.let { params["text"] = it }
        source?.let { params["source"] = it }
        val request = if (isMulti) {
            uid?.let { params["uid"] = it }
            ProomLinkInviteRequest(params)
        } else {
            params["uids"] = listOfNotNull(uid)
            LinkMultiInviteRequest(params)
        }
        post(request) { response ->
            inviteResult.value = response.either({ Either.Left(it) }, {
                text?.let { inviteText.value = Either.Right(it) }
                Either.Right(it as? LinkInviteResultBean ?: LinkInviteResultBean(null))
            })
        }
    }

    fun acceptInvite(liveId: String, ticketId: String, isMulti: Boolean) {
        val params = HashMap<String, Any>()
        params["live_id"] = liveId
        params["ticket_id"] = ticketId
        post(LinkAcceptRequest(params)) { response ->
            inviteText.value = response.either({ Either.Left(it) }, { Either.Right(ticketId) })
        }
    }

    /** POSTs the request; a 200 answer hands on its data (may be null). */
    private fun post(request: IRequest, onResult: (Either<Failure, Any?>) -> Unit) {
        HttpEngineFactory.createOkHttpEngine().apply {
            request(request)
            setRequestListener(RequestListener { _, response ->
                onResult(if (response.code == 200) Either.Right(response.data) else Either.Left(response.toFailureCodeMsg()))
            })
            start()
        }
    }
}
