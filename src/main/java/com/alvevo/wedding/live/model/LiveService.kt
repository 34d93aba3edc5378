package com.alvevo.wedding.live.model

import androidx.lifecycle.MutableLiveData
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.constants.toFailureCodeMsg
import com.alvevo.wedding.live.request.LiveListRequest
import com.alvevo.wedding.live.request.LivePrepareRequest
import com.alvevo.wedding.live.request.StartLiveRequest
import com.alvevo.wedding.live.request.StopLiveRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

/**
 * The host's live on the server: prepare, start, stop, room info and the list of live rooms.
 * Results of prepare, start and stop land in this service's LiveData.
 */
class LiveService {

    private val prepareResult = MutableLiveData<Either<Failure, LivePrepareBean>>()
    private val liveInfoData = MutableLiveData<Either<Failure, LiveInfoBean>>()
    private val achievementData = MutableLiveData<Either<Failure, LiveAchievementBean>>()

    fun getPrepareResultLiveData() = prepareResult

    fun getLiveInfoData() = liveInfoData

    fun getAchievementData() = achievementData

    fun requestPrepare(liveType: Int) {
        post(LivePrepareRequest(mapOf("live_type" to liveType))) { prepareResult.value = it }
    }

    fun startLive(liveType: Int, sn: String?, privateRoom: Boolean) {
        post(StartLiveRequest(mapOf("live_type" to liveType, "sn" to sn, "private" to privateRoom))) { liveInfoData.value = it }
    }

    fun stopLive(liveId: String?) {
        post(StopLiveRequest(mapOf("live_id" to liveId))) { achievementData.value = it }
    }

    fun getLiveInfo(liveId: String, onResult: (Either<Failure, LiveInfoBean>) -> Unit) {
        LiveInfoService().requestLiveInfo(liveId, null, onResult)
    }

    fun getLiveList(cursor: String, size: String, onResult: (Either<Failure, LiveListBean>) -> Unit) {
        send(LiveListRequest(mapOf("cursor" to cursor, "size" to size)), false, onResult)
    }

    private inline fun <reified T> post(request: IRequest, crossinline onResult: (Either<Failure, T>) -> Unit) =
        send(request, true) { r: Either<Failure, T> -> onResult(r) }

    companion object {
        /** Sends a request (start is the signed POST, release the signed GET) and hands the parsed data or the failure on. */
        inline fun <reified T> send(request: IRequest, isPost: Boolean, crossinline onResult: (Either<Failure, T>) -> Unit) {
            val http = HttpEngineFactory.createOkHttpEngine()
            http.request(request)
            http.setRequestListener(RequestListener { _: IRequest?, response: IResponse ->
                val data = response.data
                onResult(if (data is T) Either.Right(data) else Either.Left(toFailureCodeMsg(response)))
            })
            if (isPost) http.start() else http.release()
        }
    }
}
