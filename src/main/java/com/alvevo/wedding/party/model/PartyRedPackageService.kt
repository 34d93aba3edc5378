/*
 * Fetches a group red packet's details over HTTP and reports the outcome as an Either. getInfo
 * puts the group and packet ids into a parameter map, wraps them in PartyRedPacketInfoRequest and
 * hands it to an OkHttp engine.
 */
package com.alvevo.wedding.party.model

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.constants.toFailureCodeMsg
import com.alvevo.wedding.party.request.PartyRedPacketInfoRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class PartyRedPackageService {

    fun getInfo(groupId: String, packetId: String, onResult: (Either<Failure.FailureCodeMsg, GroupRedPacketInfoBean>) -> Unit) {
        val option = hashMapOf<String, String>().apply {
            put("group_id", groupId)
            put("packet_id", packetId)
        }
        val request = PartyRedPacketInfoRequest(option)
        val engine = HttpEngineFactory.createOkHttpEngine()
        engine.request(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                // Right only for code 200 with data already typed as GroupRedPacketInfoBean; any
                // other response becomes a Left built by toFailureCodeMsg.
                if (response.code == 200 && response.data is GroupRedPacketInfoBean) {
                    onResult(Either.Right(response.data as GroupRedPacketInfoBean))
                } else {
                    onResult(Either.Left(response.toFailureCodeMsg()))
                }
            }
        })
        engine.release()
    }

}
