/*
 * Wraps a LoginService for the login-by-code screen. getAuthCode and loginByAuthCode start
 * requests, and the observable getters hand the view that service's LiveData, where the results
 * arrive. When the caller has set both openId and accessToken, loginByAuthCode uses the overload
 * that also sends LOGIN_TYPE_WEIXIN and that pair.
 */
package com.lormera.login.model

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lormera.login.request.GetAuthCodeFrom
import com.lormera.login.request.LoginCommonResponse
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure

const val LOGIN_TYPE_WEIXIN = 3
/**
 * Passed as the first argument of every getAuthCode and loginByAuthCode call in this class.
 */
const val MB_CODE = "+86"

class LoginViewModel : ViewModel() {
    var codeAuthFailedTime = 0

    companion object {
        const val MAX_CODE_AUTH_TIME = 10
    }

    private val loginService = LoginService()

    var openId: String? = null
    var accessToken: String? = null

    fun getObservableAuthCode(): MutableLiveData<Either<Failure, Any>> {
        return loginService.observableGetAuthCode
    }

    fun getAuthCode(mobile: String) {
        loginService.getAuthCode(MB_CODE, mobile, GetAuthCodeFrom.LOGIN_TYPE)
    }

    fun observableLoginByAuthCode(): MutableLiveData<Either<Failure, LoginCommonResponse>> {
        return loginService.observableLoginByAuthCode
    }

    fun loginByAuthCode(mobile: String, code: String) {
        // Both values must be non-empty. If either is null or empty, the plain mobile-and-code
        // request is sent, so a half-set pair is ignored.
        if (!TextUtils.isEmpty(openId) && !TextUtils.isEmpty(accessToken)) {
            loginService.loginByAuthCode(MB_CODE, mobile, code, LOGIN_TYPE_WEIXIN, openId!!, accessToken!!)
        } else {
            loginService.loginByAuthCode(MB_CODE, mobile, code)
        }
    }

    fun cancelLogoff(unLogOffMark: String) {
        loginService.cancelLogoff(unLogOffMark)
    }

    fun observableCancelLogoff(): MutableLiveData<Either<Failure.FailureCodeMsg, Any>> {
        return loginService.cancelLogoffResult
    }
}
