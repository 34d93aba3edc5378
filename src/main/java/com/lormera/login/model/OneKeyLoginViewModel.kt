/*
 * Backs a one-key login screen. loginByAuth and loginByPhoneToken start requests on its own
 * LoginService, and the observable getters expose that service's LiveData for the view to watch.
 * The phone, agreement and video fields are view state that this class stores but never reads.
 */
package com.lormera.login.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lormera.login.PhoneInfoBean
import com.lormera.login.request.LoginCommonResponse
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure

class OneKeyLoginViewModel : ViewModel() {
    private val loginService = LoginService()

    var openId: String? = null
    var accessToken: String? = null
    var phoneToken: String? = null
    val phoneInfo = MutableLiveData<PhoneInfoBean>()
    val phoneNum = MutableLiveData<String>()
    var agreeChecked = true

    var videoError = false

    /**
     * Stores the pair before sending, so openId and accessToken can be read back from this
     * ViewModel once the request has started.
     */
    fun loginByAuth(openId: String, accessToken: String) {
        this.openId = openId
        this.accessToken = accessToken
        loginService.loginByAuth(LOGIN_TYPE_WEIXIN, openId, accessToken)
    }

    fun loginByPhoneToken(token: String) {

        // Only the token is forwarded, and null fills the service's second argument.
        loginService.loginByPhone(token, null)
    }

    fun cancelLogoff(unLogOffMark: String) {
        loginService.cancelLogoff(unLogOffMark)
    }

    fun observableLoginByAuth(): MutableLiveData<Either<Failure, LoginCommonResponse>> {
        return loginService.observableLoginByAuth
    }

    fun observableLoginByPhoneToken(): MutableLiveData<Either<Failure, LoginCommonResponse>> {
        return loginService.observableLoginByPhoneToken
    }

    fun observableCancelLogoff(): MutableLiveData<Either<Failure.FailureCodeMsg, Any>> {
        return loginService.cancelLogoffResult
    }
}
