/*
 * Sends a wallet bind request carrying the caller's souceType, openId and accessToken, then
 * reports the outcome through onResult when the HTTP engine answers. Only a response code of 200
 * counts as success, and any other code reports false.
 */
package com.alvevo.wedding.dispatch.model

import com.alvevo.wedding.constants.toFailureCodeMsg
import com.alvevo.wedding.dispatch.request.BindWeChatPayRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import java.util.HashMap

class BindWeChatPayService {

    fun bindWeChatPay(souceType: Int, openId: String, accessToken: String, onResult: BindWeChatPayResult) {
        val params = HashMap<String, Any>()

        // These keys become the JSON field names of the request body, because BindWeChatPayRequest
        // serializes this map with Gson.
        params["source_type"] = souceType
        params["source_id"] = openId
        params["token_code"] = accessToken

        val request = BindWeChatPayRequest(params)

        val httpEngine = HttpEngineFactory.createOkHttpEngine()

        httpEngine.request(request)

        httpEngine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse?) {
                if (response!!.code == 200){
                    onResult.onBindResult(true)
                }else{
                    response.toFailureCodeMsg()
                    onResult.onBindResult(false)
                }
            }
        })

        // This call comes after setRequestListener, so onResponse is registered before the engine
        // is started.
        httpEngine.start()
    }
}
