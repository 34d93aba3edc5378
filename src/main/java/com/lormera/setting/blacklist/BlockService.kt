/*
 * Sends block, unblock, block-check and blocked-list requests, each through a new OkHttp engine
 * from HttpEngineFactory with a HashMap of parameters keyed "uid" or "offset". Each method builds
 * its request, registers a RequestListener and only then calls start. Each one treats response
 * code 0 as success. block, cancelBlock and checkBlock publish an Either to their matching
 * LiveData field, while getBlocked hands its Either to the caller's lambda instead. block and
 * cancelBlock also post a BlockStatusBean on the shared LiveDataBus channel "blocked", so other
 * observers learn the new state.
 */
package com.lormera.setting.blacklist

import androidx.lifecycle.MutableLiveData
import com.lormera.setting.blacklist.request.BlockCancelRequest
import com.lormera.setting.blacklist.request.BlockCheckRequest
import com.lormera.setting.blacklist.request.BlockListRequest
import com.lormera.setting.blacklist.request.BlockRequest
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure.FailureCodeMsg
import com.bralefen.utils.LivingLog
import com.alvevo.wedding.base.LiveDataBus
import com.alvevo.wedding.constants.toFailureCodeMsg
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class BlockService {

    /**
     * Gets the uid on a successful block, or the failure code and message. There is one field per
     * operation, shared by all calls, so overlapping calls overwrite each other's result.
     */
    val observerBlockResult: MutableLiveData<Either<FailureCodeMsg, String>> = MutableLiveData()
    val observerCancelBlockResult: MutableLiveData<Either<FailureCodeMsg, String>> = MutableLiveData()
    val observerCheckBlockResult: MutableLiveData<Either<FailureCodeMsg, Map<String,Boolean>>> = MutableLiveData()

    fun block(uid: String) {
        val paggms = HashMap<String, Any>()

        val uidlist = mutableListOf<String>()

        // The loop runs once, so the "uid" parameter is a one-element list, the same list shape
        // that checkBlock sends for many uids.
        for (i in 0 until 1){
            uidlist.add(uid)
        }



        paggms["uid"] = uidlist

        val baseRequest = BlockRequest(paggms)
        val request = HttpEngineFactory.createOkHttpEngineExt()
        request.request(baseRequest)

        // The listener is registered after request(baseRequest) and before start, the same order
        // used by all four methods.
        request.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, httpResponse: IResponse) {
                LivingLog.d(
                    "",
                    "---block---httpCode:${httpResponse.code},httpData:${httpResponse.data}"
                )

                if (httpResponse.code == 0) {


                    // This is broadcast before the field is set, with blocked = true. cancelBlock
                    // posts the same bean type with false, so one observer of "blocked" sees both
                    // directions.
                    LiveDataBus.get()
                        .with("blocked", BlockStatusBean::class.java)
                        .postValue(BlockStatusBean(uid,true))

                    // Setting value directly, unlike postValue, is only allowed on the main
                    // thread, so this depends on the listener being called there.
                    observerBlockResult.value = Either.Right(uid)
                } else {
                    observerBlockResult.value = Either.Left(httpResponse.toFailureCodeMsg())
                }
            }
        })

        request.start()
    }

    fun cancelBlock(uid: String) {
        val paggms = HashMap<String, Any>()

        val uidlist = mutableListOf<String>()

        for (i in 0 until 1){
            uidlist.add(uid)
        }



        paggms["uid"] = uidlist

        val baseRequest = BlockCancelRequest(paggms)
        val request = HttpEngineFactory.createOkHttpEngineExt()
        request.request(baseRequest)

        request.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, httpResponse: IResponse) {
                LivingLog.d(
                    "",
                    "---block---httpCode:${httpResponse.code},httpData:${httpResponse.data}"
                )

                if (httpResponse.code == 0) {


                    LiveDataBus.get()
                        .with("blocked", BlockStatusBean::class.java)
                        .postValue(BlockStatusBean(uid,false))

                    observerCancelBlockResult.value = Either.Right(uid)
                } else {
                    observerCancelBlockResult.value = Either.Left(httpResponse.toFailureCodeMsg())
                }
            }
        })

        request.start()
    }

    fun checkBlock(uids:List<String>) {
        val paggms = HashMap<String, Any>()

        paggms["uid"] = uids


        val baseRequest = BlockCheckRequest(paggms)
        val request = HttpEngineFactory.createOkHttpEngineExt()
        request.request(baseRequest)

        request.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, httpResponse: IResponse) {
                LivingLog.d(
                    "",
                    "---block---httpCode:${httpResponse.code},httpData:${httpResponse.data}"
                )

                if (httpResponse.code == 0) {

                    // On success the response data is cast to a String-to-Boolean map and
                    // published as is, with no check against the uids that were sent.
                    val data = httpResponse.data as Map<String,Boolean>
                    observerCheckBlockResult.value = Either.Right(data)
                } else {
                    observerCheckBlockResult.value = Either.Left(httpResponse.toFailureCodeMsg())
                }
            }
        })

        request.start()
    }

    fun getBlocked(offset:Int,onResult: (result: Either<FailureCodeMsg, BlockedBean>) ->Unit) {
        val paggms = HashMap<String, Any>()

        // Listing sends only the paging offset and no uid.
        paggms["offset"] = offset


        val baseRequest = BlockListRequest(paggms)
        val request = HttpEngineFactory.createOkHttpEngineExt()
        request.request(baseRequest)

        request.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, httpResponse: IResponse) {
                LivingLog.d(
                    "",
                    "---block---httpCode:${httpResponse.code},httpData:${httpResponse.data}"
                )

                // Success needs both code 0 and data already parsed as a BlockedBean. A code 0
                // response carrying any other data still takes the Left branch through
                // toFailureCodeMsg.
                if (httpResponse.code == 0 && httpResponse.data is BlockedBean) {
                    onResult(Either.Right(httpResponse.data as BlockedBean))
                } else {
                    onResult(Either.Left(httpResponse.toFailureCodeMsg()))
                }
            }
        })

        request.start()
    }

}
