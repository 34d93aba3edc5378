/*
 * Fetches a simplified user profile for one uid. The uid is sent as "identity" through a request
 * engine, and the callback receives the parsed UserSimpleInfoBean, or null on any other response.
 */
package com.alvevo.wedding.user.model

import com.alvevo.wedding.user.request.GetUserSimpleRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

/**
 * 获取用户详情 (简略版)
 */
class UserSimpleService {
    fun getSimpleInfo(uid: String, onResult: (UserSimpleInfoBean?) -> Unit) {
        val body = mutableMapOf<String, String>()
        body["identity"] = uid
        val request = GetUserSimpleRequest(body)
        val engine = HttpEngineFactory.createOkHttpEngine()
        engine.request(request)
        engine.requestListener =
            object : RequestListener{
                override fun onResponse(request: IRequest, response: IResponse) {
                    // Success here requires code 200 together with a UserSimpleInfoBean payload.
                    // Any other combination gives the caller null.
                    if(response.code == 200 && response.data is UserSimpleInfoBean) {
                        val data = response.data as UserSimpleInfoBean
                        onResult(data)
                    } else {
                        onResult(null)
                    }
                }
            }
        engine.release()
    }
}
