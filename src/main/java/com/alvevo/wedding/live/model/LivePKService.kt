package com.alvevo.wedding.live.model

import com.alvevo.wedding.live.request.PKCancelRequest
import com.alvevo.wedding.live.request.PKInfoRequest
import com.alvevo.wedding.live.request.PKMatchRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

/** The host's PK: ask for a match, cancel it, read the PK state of a host (null when it fails). */
class LivePKService {

    fun match(onResult: (Boolean) -> Unit) {
        send(PKMatchRequest(), true) { onResult(it.code == 200) }
    }

    fun cancel(onResult: (Boolean) -> Unit) {
        send(PKCancelRequest(), true) { onResult(it.code == 200) }
    }

    fun getPKInfo(uid: String, onResult: (PKInfoBean?) -> Unit) {
        send(PKInfoRequest(mapOf("uid" to uid)), false) { onResult(it.data as? PKInfoBean) }
    }

    private fun send(request: IRequest, isPost: Boolean, onResponse: (IResponse) -> Unit) {
        HttpEngineFactory.createOkHttpEngine().apply {
            request(request)
            setRequestListener(RequestListener { _, response -> onResponse(response) })
            if (isPost) start() else release()
        }
    }
}
