/*
 * Sends a LinkApplyRequest for a live room and passes the outcome to the callback as an Either. It
 * checks only that the payload is a LinkTicketBean, not the response code, and it calls start on
 * the engine instead of release.
 */
package com.alvevo.wedding.watch.model

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.constants.toFailureCodeMsg
import com.alvevo.wedding.watch.bean.LinkTicketBean
import com.alvevo.wedding.watch.request.LinkApplyRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener

class WatchLinkApplyService {

    fun linkApplyWithCallback(roomId: String, seatId: Int?, onResult: (Either<Failure.FailureCodeMsg, LinkTicketBean>) -> Unit) {
        val params = HashMap<String, Any>()
        params["live_id"] = roomId
        // seat_id is sent only when a seat is given; a null seatId leaves it out.
        seatId?.let {
            params["seat_id"] = it
        }
        val request = LinkApplyRequest(params)
        val http = HttpEngineFactory.createOkHttpEngine()
        http.request(request)
        http.setRequestListener(RequestListener { _, response ->
            if (response.data is LinkTicketBean) {
                onResult(Either.Right(response.data as LinkTicketBean))
            } else {
                onResult(Either.Left(response.toFailureCodeMsg()))
            }

        })
        http.start()
    }
}
