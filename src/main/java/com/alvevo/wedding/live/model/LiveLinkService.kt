package com.alvevo.wedding.live.model

import androidx.lifecycle.MutableLiveData
import com.alvevo.wedding.constants.toFailureCodeMsg
import com.alvevo.wedding.live.request.LinkMuteRequest
import com.alvevo.wedding.watch.bean.LinkIdBean
import com.alvevo.wedding.watch.request.LinkAcceptRequest
import com.alvevo.wedding.watch.request.LinkDisconnectRequest
import com.alvevo.wedding.watch.request.LinkRejectRequest
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest

/**
 * The host's side of the 3-person room's links: answering an apply (accepted or not lands in
 * getLinkResult), taking a guest off the seat and turning her mic off or on.
 */
class LiveLinkService {

    private val linkResult = MutableLiveData<Either<Failure, Boolean>>()

    fun getLinkResult() = linkResult

    fun linkOperate(bean: LinkIdBean, accept: Boolean) {
        val params = linkParams(bean.live_id, bean.link_id)
        post(if (accept) LinkAcceptRequest(params) else LinkRejectRequest(params)) { either ->
            linkResult.value = either.either({ Either.Left(it) }, { Either.Right(accept) })
        }
    }

    fun kick(liveId: String?, linkId: String?, onResult: (Either<Failure.FailureCodeMsg, Boolean>) -> Unit) {
        post(LinkDisconnectRequest(linkParams(liveId, linkId)), onResult)
    }

    /** Turns a guest's seat mic off (mute) or on. */
    fun mute(liveId: String?, linkId: String?, mute: Boolean, onResult: (Either<Failure.FailureCodeMsg, Boolean>) -> Unit) {
        post(LinkMuteRequest(linkParams(liveId, linkId) + ("mute" to mute)), onResult)
    }

    private fun linkParams(liveId: String?, linkId: String?): Map<String, Any> {
        val params = HashMap<String, Any>()
        liveId?.let { params["live_id"] = it }
        linkId?.let {
            params["link_id"] = it
            params["ticket_id"] = it
        }
        return params
    }

    /** POSTs the request; any 200 answer is a success. */
    private fun post(request: IRequest, onResult: (Either<Failure.FailureCodeMsg, Boolean>) -> Unit) {
        HttpEngineFactory.createOkHttpEngine().apply {
            request(request)
            setRequestListener(RequestListener { _, response ->
                onResult(if (response.code == 200) Either.Right(true) else Either.Left(response.toFailureCodeMsg()))
            })
            start()
        }
    }
}
