package com.alvevo.wedding.config

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure.FailureCodeMsg
import com.alvevo.wedding.constants.toFailureCodeMsg
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class GlobalPropertyService {


    /**
     * Reports through onResult: Right with the bean on success, otherwise Left with a code and
     * message.
     */
    fun fetchProperty(onResult: (Either<FailureCodeMsg, GlobalPropertyBean>) -> Unit) {
        val request = GlobalPropertyRequest()
        HttpEngineFactory.createOkHttpEngine().apply {
            request(request)
            setRequestListener(object : RequestListener {
                override fun onResponse(request: IRequest?, response: IResponse?) {
                    if (response?.code == 200) {
                        val data = response.data
                        // A 200 response whose data is not a GlobalPropertyBean is still reported
                        // as a failure.
                        if (data is GlobalPropertyBean) {
                            onResult(Either.Right(data))
                        } else {
                            onResult(Either.Left(toFailureCodeMsg(response)))
                        }
                    } else {
                        onResult(Either.Left(toFailureCodeMsg(response!!)))
                    }
                }
            })
            start()
        }
    }

    fun fetchProperty(onResult: (Either<FailureCodeMsg, GlobalPropertyBean>) -> Unit) = getProperty(onResult)
}
