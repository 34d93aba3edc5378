/*
 * Fetches the banner for one live room and passes the outcome to the callback as an Either. The
 * result is Right with the LiveBannerBean when the code is 200 and the payload has that type;
 * otherwise it is Left with a failure built from the response.
 */
package com.alvevo.wedding.watch.model

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.constants.toFailureCodeMsg
import com.alvevo.wedding.watch.bean.LiveBannerBean
import com.alvevo.wedding.watch.request.LiveBannerRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener

class LiveBannerService {

    fun getBannerWithCallback(liveId: String, onResult: (Either<Failure.FailureCodeMsg, LiveBannerBean>) -> Unit) {
        val params = HashMap<String, String>()
        // The room id is sent under the identity parameter.
        params["identity"] = liveId
        val request = LiveBannerRequest(params)
        val http = HttpEngineFactory.createOkHttpEngine()
        http.request(request)
        http.setRequestListener(RequestListener { _, response ->
            if (response.code == 200 && response.data is LiveBannerBean) {
                onResult(Either.Right(response.data as LiveBannerBean))
            } else {
                onResult(Either.Left(response.toFailureCodeMsg()))
            }
        })
        http.release()
    }
}
