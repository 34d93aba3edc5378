/*
 * Fetches the account-security data over HTTP and publishes the outcome through LiveData. Calling
 * accountSecurity builds a request, registers a listener, and then starts the engine. The listener
 * writes either a failure code and message or the parsed AccountSerityResponse into
 * observerMobile.
 */
package com.lormera.setting.faceverify

import androidx.lifecycle.MutableLiveData
import com.lormera.setting.security.AccountSerityRequest
import com.lormera.setting.security.AccountSerityResponse
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.constants.toFailureCodeMsg
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class AccountSerityService {

    /**
     * Each response overwrites the previous value, so observers see only the latest outcome.
     */
    val observerMobile = MutableLiveData<Either<Failure.FailureCodeMsg, AccountSerityResponse>>()

    fun accountSecurity() {
        val request = AccountSerityRequest()
        HttpEngineFactory.createOkHttpEngineExt().let { http ->
            http.request(request)
            http.setRequestListener(object : RequestListener {
                override fun onResponse(request: IRequest, response: IResponse) {
                    // Only code 0 counts as success. The cast then requires the parsed data to be
                    // an AccountSerityResponse; any other type throws.
                    if (response.code == 0) {
                        observerMobile.value = Either.Right(response.data as AccountSerityResponse)
                    } else {
                        observerMobile.value = Either.Left(response.toFailureCodeMsg())
                    }
                }

            })
            // The listener is attached before start, so the response has a handler when it
            // arrives.
            http.start()
        }
    }


}
