package com.lormera.message.tencentim.bewatched

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.request.CommonHttpRequest
import com.alvevo.wedding.constants.toFailureCodeMsg
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

/**
 * 谁看过我: the users who viewed my profile, the latest first.
 */
class BeWatchService {
    /**
     * offset is the paging cursor: "0" asks for the first page, later calls pass the previous
     * page's next value.
     */
    fun getBeWatched(offset: String, onResult: (Either<Failure.FailureCodeMsg, BeWatchedBean>) -> Unit) {
        val engine = HttpEngineFactory.createOkHttpEngine()
        engine.request(BeWatchedRequest(mapOf("offset" to offset, "count" to "20")))
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                if (response.code == 200) {
                    onResult(Either.Right(response.data as BeWatchedBean))
                } else {
                    onResult(Either.Left(response.toFailureCodeMsg()))
                }
            }
        })
        engine.release()
    }
}

/**
 * One page of viewers; list is nullable, so an absent list must be handled.
 */
data class BeWatchedBean(
    val more: Boolean,
    val next: String,
    val list: List<SealedBeWatched.BeWatchedItemBean>?
)

class BeWatchedRequest(val params: Map<String, String>) : CommonHttpRequest() {
    override fun buildUrl(): Uri.Builder {
        val uri = Uri.Builder()
        uri.scheme("https").authority(HttpConstants.PLATFORM_HOST).path("/platform/v1/message/be_watched")
        for ((key, value) in params) {
            uri.appendQueryParameter(key, value)
        }
        return uri
    }

    override fun parseResponse(data: String?): BeWatchedBean? {
        return Gson().fromJson(data, BeWatchedBean::class.java)
    }
}
