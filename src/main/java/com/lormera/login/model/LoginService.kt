/*
 * Runs this module's login-related HTTP calls: the SMS code request, phone-code login, WeChat
 * login, one-key phone-token login, fast login, phone binding, logoff cancellation and logout.
 * Each method builds a request, gives it to a new OkHttp engine with a listener, and calls start.
 * On success, each login stores the user base info, token and IM sign, passes the uid to analytics
 * and push, and finishes with LoginUtils.onLoginSuccess. Results go out through the
 * MutableLiveData fields as Either values: Left holds a FailureCodeMsg and Right holds the data.
 * The listeners assign value directly, and LiveData only allows that on the main thread.
 */
package com.lormera.login.model

import androidx.lifecycle.MutableLiveData

import com.lormera.finder.FinderEventsManager
import com.lormera.finder.RegisterLoginRequestType
import com.lormera.login.BindingInfoBean
import com.lormera.login.LoginEasyLoginRequest
import com.lormera.login.LoginTodoListUtils
import com.lormera.login.LoginUtils
import com.lormera.login.OneKeyLoginActivity
import com.lormera.login.request.BindMobileRequest
import com.lormera.login.request.FastLoginRequest
import com.lormera.login.request.GetAuthCodeFrom
import com.lormera.login.request.GetAuthCodeRequest
import com.lormera.login.request.LoginByAuthCodeRequest
import com.lormera.login.request.LoginByAuthRequest
import com.lormera.login.request.LoginCommonResponse
import com.lormera.login.request.LoginMethodType
import com.lormera.login.request.LoginOutRequest
import com.lormera.message.RecommendChatManager
import com.lormera.message.msgbean.MsgBannedDialogBean
import com.lormera.message.tencentim.conversation2.WDConversationManager
import com.lormera.message.tencentim.conversation2.WDConversationUnreadManager
import com.lormera.message.tpns.TPNSMessageManager
import com.lormera.user.CYUserManager
import com.privelor.tj.friend.RemarksManager
import com.google.gson.Gson
import com.bralefen.env.AppEnv
import com.bralefen.finder.Finder
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.statistics.EventAgentWrapper
import com.bralefen.utils.HttpUtils
import com.bralefen.utils.JSONUtils
import com.bralefen.utils.LivingLog
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.bralefen.yidun.YiDunUtils
import com.alvevo.wedding.constants.ActivityConstants
import com.alvevo.wedding.constants.toFailureCodeMsg
import com.alvevo.wedding.floatwindow.CPFloatWindowManager
import com.alvevo.wedding.message.linksayhi.LinkSayhiManager
import com.alvevo.wedding.popup.ActivePopupManager
import com.alvevo.wedding.setting.request.LogoffCancelRequest
import com.alvevo.wedding.user.UserManager
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import org.json.JSONObject

class LoginService {
    /**
     * Log tag used by every LivingLog line in this class.
     */
    val TAG = LoginService::class.java.simpleName

    /**
     * getAuthCode writes this. Right holds response.data unchanged, whatever its type.
     */
    val observableGetAuthCode = MutableLiveData<Either<Failure, Any>>()
    /**
     * Only the six-argument loginByAuthCode writes this. The three-argument overload reaches it
     * through that method.
     */
    val observableLoginByAuthCode = MutableLiveData<Either<Failure, LoginCommonResponse>>()
    val observableLoginByAuth = MutableLiveData<Either<Failure, LoginCommonResponse>>()
    /**
     * Written only by processCommonResponse, which means only the one-key loginByPhone flow.
     */
    val observableLoginByPhoneToken = MutableLiveData<Either<Failure, LoginCommonResponse>>()
    /**
     * cancelLogoff writes this. Right holds Unit because the caller only needs to know that the
     * cancellation went through.
     */
    val cancelLogoffResult = MutableLiveData<Either<Failure.FailureCodeMsg, Any>>()

    /**
     * Third-party (WeChat) login: the server answers with the same session data as the phone
     * logins, so success saves it the same way and posts to observableLoginByAuth.
     */
    fun loginByAuth(type: Int, openId: String, accessToken: String) {
        // Sends these parameters as a map. The other methods here serialise their bodies with Gson
        // first.
        val request = LoginByAuthRequest(
            mapOf("type" to type, "openId" to openId, "accessToken" to accessToken)
        )
        // Uses createOkHttpEngine, not the Ext variant. That is why success here means code 200
        // rather than the code 0 the other calls check.
        val engine = HttpEngineFactory.createOkHttpEngine().apply {
            this.request(request)
            requestListener = object : RequestListener {
                override fun onResponse(request: IRequest, response: IResponse) {
                    // Both tests must pass. A 200 answer whose data is not a LoginCommonResponse
                    // is still reported as a failure through toFailureCodeMsg.
                    if (response.code == 200 && response.data is LoginCommonResponse) {
                        val loginCommonResponse = response.data as LoginCommonResponse
                        val userInfo = loginCommonResponse.userInfo
                        CYUserManager.saveUserBaseInfo(userInfo)
                        // A missing token is stored as an empty string, so setToken never receives
                        // null.
                        UserUtils.setToken(loginCommonResponse.token ?: "")
                        UserUtils.setTimSign(loginCommonResponse.imSign)
                        EventAgentWrapper.setUid(userInfo.uid)
                        TPNSMessageManager.upsertAccounts(userInfo.uid)
                        observableLoginByAuth.value = Either.Right(loginCommonResponse)
                        LoginTodoListUtils.defaultAvatar = loginCommonResponse.defaultAvatar ?: ""
                        LoginTodoListUtils.randomNickname = loginCommonResponse.randomNickname ?: ""
                        LoginUtils.onLoginSuccess()
                    } else {
                        // Every failure, including the type-mismatch case above, is converted by
                        // toFailureCodeMsg.
                        observableLoginByAuth.value = Either.Left(response.toFailureCodeMsg())
                    }
                }
            }
        }
        engine.start()
    }

    /**
     * Asks the server to bind a phone number to an existing source account. The outcome is only
     * logged, so no LiveData or caller hears about it.
     */
    fun bindMobile(
        sourceType: Int,
        sourceId: String,
        code: String
    ) {
        val requestData = mutableMapOf<String, Any>()
        // sourceType goes out as a string inside the nested "bind" object. For example, 3 with id
        // "abc" becomes "bind":{"source_type":"3","source_id":"abc"}.
        requestData["bind"] = mutableMapOf<String, String>(
            "source_type" to sourceType.toString(),
            "source_id" to sourceId
        )

        // The code sits at the top level of the body, next to "bind" and not inside it.
        requestData["code"] = code

        val jsonData = Gson().toJson(requestData)
        val request = BindMobileRequest(jsonData)

        val engine = HttpEngineFactory.createOkHttpEngine().apply {
            this.request(request)
            requestListener = object : RequestListener {
                override fun onResponse(request: IRequest, response: IResponse) {
                    if (response.code == 200) {
                        LivingLog.d(TAG, "---loginByAuth---httpResponse.httpData:${response.data}")
                    } else {
                        LivingLog.d(
                            TAG,
                            "---loginByAuth---httpResponse.httpCode:${response.code},httpResponse.httpMessage:${response.message}"
                        )
                    }
                }
            }
        }
        engine.start()
    }


    /**
     * Undoes a pending account logoff. The server identifies that logoff by the unLogOffMark it
     * issued.
     */
    fun cancelLogoff(unLogOffMark: String) {
        val request =
            LogoffCancelRequest(parameters = mapOf("unLogOffMark" to unLogOffMark))
        val engine = HttpEngineFactory.createOkHttpEngineExt().apply {
            this.request(request)
            requestListener = object : RequestListener {
                override fun onResponse(request: IRequest, response: IResponse) {
                    // On this engine, code 0 means success. Every other code becomes a Left built
                    // by toFailureCodeMsg.
                    if (response.code == 0) {
                        cancelLogoffResult.value = Either.Right(Unit)
                    } else {
                        cancelLogoffResult.value = Either.Left(response.toFailureCodeMsg())
                    }
                }
            }
        }
        engine.start()
    }

    /**
     * Logs in again without any input from the user. If the network is unavailable when it is
     * called, nothing happens: no request is sent, nothing is posted and there is no navigation.
     */
    fun fastLogin() {
        if (HttpUtils.isNetworkAvailable(AppEnv.getContext())) {
            val request = FastLoginRequest()
            val engine = HttpEngineFactory.createOkHttpEngineExt().apply {
                this.request(request)
                requestListener = object : RequestListener {
                    override fun onResponse(request: IRequest, response: IResponse) {
                        // On success this path posts to no LiveData. It is also the only login
                        // here that calls UserManager.loginIM itself.
                        if (response.code == 0) {
                            LivingLog.d(
                                TAG,
                                "---fastLogin---success"
                            )
                            // The success branch does not check the type of data. It assumes a
                            // code 0 answer always carries a LoginCommonResponse.
                            val loginCommonResponse =
                                response.data as LoginCommonResponse
                            val userInfo = loginCommonResponse.userInfo
                            UserUtils.setToken(loginCommonResponse.token)
                            UserUtils.setTimSign(loginCommonResponse.imSign)
                            CYUserManager.saveUserBaseInfo(userInfo)
                            UserManager.loginIM(userInfo.uid)
                            EventAgentWrapper.setUid(userInfo.uid)
                            TPNSMessageManager.upsertAccounts(userInfo.uid)
                            // Reports the success as FastLogin, so analytics can tell it apart
                            // from the code and one-key logins.
                            FinderEventsManager.onRegisterLoginSucessClick(RegisterLoginRequestType.FastLogin)

                            LoginUtils.onLoginSuccess()
                        } else {
                            val failureCodeMsg = response.toFailureCodeMsg()
                            LivingLog.d(TAG, "---fastLogin---failed, failureCodeMsg:$failureCodeMsg")
                            // A failed fast login drops the local session, then sends the user to
                            // the one-key login screen with the server message, or a banned
                            // account (1006) with the ban notice the answer carries as "data".
                            logout()
                            UserUtils.clearUserPrefs()
                            // Only code 1006 takes this branch. It parses response.error as a JSON
                            // object and reads its "data" string into the ban bean. JSONObject
                            // throws JSONException if error is not valid JSON. Every other code
                            // passes null, so the login screen opens without a ban notice.
                            val banned = if (failureCodeMsg.code != 1006) null else
                                JSONUtils.fromJson(MsgBannedDialogBean::class.java, JSONObject(response.error).optString("data"))
                            OneKeyLoginActivity.startMe(AppEnv.getContext(), banned)
                            ToastUtils.showShortToast(AppEnv.getContext(), failureCodeMsg.message)

                            // Reports the raw response message and code, not the converted
                            // failureCodeMsg.
                            FinderEventsManager.onRegisterLoginFailClick(
                                RegisterLoginRequestType.FastLogin,
                                response.message,
                                response.code
                            )
                        }
                    }
                }
            }
            engine.start()
        }
    }

    /**
     * Requests an SMS code. The body is built as {"mbCode": region, "mobile": mobile, "codeType":
     * getAuthCodeFrom.value}.
     */
    fun getAuthCode(region: String, mobile: String, getAuthCodeFrom: GetAuthCodeFrom) {
        val requestData = mutableMapOf<String, Any>()
        requestData["mbCode"] = region
        requestData["mobile"] = mobile
        requestData["codeType"] = getAuthCodeFrom.value
        val jsonData = Gson().toJson(requestData)
        val request = GetAuthCodeRequest(jsonData)

        val engine = HttpEngineFactory.createOkHttpEngineExt().apply {
            this.request(request)
            requestListener = object : RequestListener {
                override fun onResponse(request: IRequest, response: IResponse) {
                    // Logs the data for both success and failure, before the branch.
                    LivingLog.d(TAG, "---getAuthCode---data:${response.data}")
                    if (response.code == 0) {
                        observableGetAuthCode.value = Either.Right(response.data)
                    } else {
                        // A FailureCodeMsg already placed in data by the engine is reused as is.
                        // Otherwise one is built from the code and message. For example, code 1001
                        // with message "x" becomes FailureCodeMsg(errNo = 1001, msg = "x").
                        if (response.data is Failure.FailureCodeMsg) {
                            observableGetAuthCode.value =
                                Either.Left(response.data as Failure.FailureCodeMsg)
                        } else {
                            observableGetAuthCode.value = Either.Left(
                                Failure.FailureCodeMsg(
                                    errNo = response.code,
                                    msg = response.message
                                )
                            )
                        }
                    }
                }
            }
        }
        engine.start()
    }

    /**
     * Plain phone-code login. It passes type -1 so that the full overload leaves out the WeChat
     * fields.
     */
    fun loginByAuthCode(mb_code: String, mobile: String, code: String) {
        loginByAuthCode(mb_code, mobile, code, -1, "", "")
    }

    fun loginByAuthCode(
        mb_code: String,
        mobile: String,
        code: String,
        type: Int,
        openId: String,
        accessToken: String
    ) {
        // The whole request is built and sent inside the callback to YiDunUtils.requestToken.
        // Nothing goes out until that callback runs, and the value it supplies is not used in this
        // body.
        YiDunUtils.requestToken {
            val requestData = mutableMapOf<String, Any>()
            requestData["mbCode"] = mb_code
            requestData["mobile"] = mobile
            requestData["code"] = code
            // After a WeChat sign-in that had no phone, the WeChat account goes along to be bound.
            if (type != -1) {
                requestData["type"] = type
                requestData["openId"] = openId
                requestData["accessToken"] = accessToken
            }
            val jsonData = Gson().toJson(requestData)
            val request = LoginByAuthCodeRequest(jsonData)

            val engine = HttpEngineFactory.createOkHttpEngineExt().apply {
                this.request(request)
                requestListener = object : RequestListener {
                    override fun onResponse(request: IRequest, response: IResponse) {
                        // The success handling matches loginByAuth, but success is tested as code
                        // 0.
                        if (response.code == 0) {
                            LivingLog.d(TAG, "---loginByAuthCode---success")
                            val loginCommonResponse =
                                response.data as LoginCommonResponse
                            val userInfo = loginCommonResponse.userInfo

                            CYUserManager.saveUserBaseInfo(userInfo)
                            UserUtils.setToken(loginCommonResponse.token ?: "")
                            UserUtils.setTimSign(loginCommonResponse.imSign)
                            // This is the only login here that stores the mobile number, since
                            // only this flow receives it as an argument.
                            UserUtils.setMobilePhone(mobile)
                            EventAgentWrapper.setUid(userInfo.uid)
                            TPNSMessageManager.upsertAccounts(userInfo.uid)
                            // This post happens after the session has been saved, so observers
                            // already see a logged-in UserUtils state.
                            FinderEventsManager.onRegisterLoginSucessClick(RegisterLoginRequestType.MobileCapchaLogin)
                            observableLoginByAuthCode.value = Either.Right(loginCommonResponse)
                            LoginTodoListUtils.defaultAvatar = loginCommonResponse.defaultAvatar ?: ""
                            LoginTodoListUtils.randomNickname = loginCommonResponse.randomNickname ?: ""

                            LoginUtils.onLoginSuccess()
                        } else {
                            // Uses the same failure conversion as getAuthCode: an existing
                            // FailureCodeMsg in data, or one built from the code and message.
                            if (response.data is Failure.FailureCodeMsg) {
                                observableLoginByAuthCode.value =
                                    Either.Left(response.data as Failure.FailureCodeMsg)
                            } else {
                                observableLoginByAuthCode.value = Either.Left(
                                    Failure.FailureCodeMsg(
                                        errNo = response.code,
                                        msg = response.message
                                    )
                                )
                            }

                            // Failures are also reported to analytics as MobileCapchaLogin, along
                            // with the raw message and code.
                            FinderEventsManager.onRegisterLoginFailClick(
                                RegisterLoginRequestType.MobileCapchaLogin,
                                response.message,
                                response.code
                            )
                        }
                    }
                }
            }
            engine.start()
        }
    }

    /**
     * One-key login. The ticket from the phone-number verification goes out under the key "token",
     * and the answer is handled by processCommonResponse.
     */
    fun loginByPhone(
        ticket_id: String,
        binding: BindingInfoBean?
    ) {
        val requestData = mutableMapOf<String, Any>()
        requestData["token"] = ticket_id
        // LoginEasyLoginRequest receives the map itself rather than a Gson JSON string.
        val request = LoginEasyLoginRequest(requestData)
        val engine = HttpEngineFactory.createOkHttpEngineExt().apply {
            this.request(request)
            requestListener = object : RequestListener {
                override fun onResponse(request: IRequest, response: IResponse) {
                    processCommonResponse(response, LoginMethodType.TYPE_ONE_KEY_LOGIN)
                }
            }
        }
        engine.start()
    }

    /**
     * Tears down the local session. fastLogin calls this when its login fails. It stops the
     * link-sayhi manager, releases the CP float window if enabled, resets the conversation
     * managers, and clears the user details and the Finder and analytics uid. It then sends the
     * logout report and finishes by logging out of IM and clearing the prefs, the recommend-chat
     * data and the remarks.
     */
    fun logout() {
        LinkSayhiManager.instance.stop(LinkSayhiManager.StopReason.Logout)
        if (ActivityConstants.isCPFloatWindowEnabled()) {
            // Only released when the float window feature is enabled, matching the state that was
            // set up.
            CPFloatWindowManager.releaseWrapper()
        }
        WDConversationManager.onLogout()
        WDConversationUnreadManager.onLogout()
        // 清除用户信息
        val userManager = UserManager
        userManager.clearUserDetail()
        Finder.setUserId(null)
        // 退出登录上报
        val request = LoginOutRequest()
        // The logout report gets no listener, so nothing here reacts to its answer. The clearing
        // steps below run whether or not it succeeds.
        HttpEngineFactory.createOkHttpEngineExt().apply {
            this.request(request)
        }.start()
        EventAgentWrapper.setUid(null)
        ActivePopupManager.cancelPendingShow()
        userManager.logoutIM()
        // Runs after the logout report has been started.
        UserUtils.clearUserPrefs()
        RecommendChatManager.clearData()
        RemarksManager.getInstance().resetRemarks()
    }

    /**
     * 处理登录返回接口，保存登录数据
     */
    private fun processCommonResponse(httpResponse: IResponse, loginType: LoginMethodType) {
        // This branch mirrors the success and failure handling of loginByAuthCode, but writes to
        // observableLoginByPhoneToken.
        if (httpResponse.code == 0) {
            // loginType is used only in this log line. The analytics calls below always report
            // JiguangLogin.
            LivingLog.d(TAG, "---loginType:$loginType---success")
            val loginCommonResponse = httpResponse.data as LoginCommonResponse
            val userInfo = loginCommonResponse.userInfo

            // 用户基本信息
            CYUserManager.saveUserBaseInfo(userInfo)
            // A null token is stored as an empty string, the same as in the other logins.
            UserUtils.setToken(loginCommonResponse.token ?: "")
            UserUtils.setTimSign(loginCommonResponse.imSign)

            EventAgentWrapper.setUid(userInfo.uid)
            TPNSMessageManager.upsertAccounts(userInfo.uid)

            // Observers are notified after the session data above has been saved.
            observableLoginByPhoneToken.value = Either.Right(loginCommonResponse)
            FinderEventsManager.onRegisterLoginSucessClick(RegisterLoginRequestType.JiguangLogin)
            LoginTodoListUtils.defaultAvatar = loginCommonResponse.defaultAvatar ?: ""
            LoginTodoListUtils.randomNickname = loginCommonResponse.randomNickname ?: ""

            LoginUtils.onLoginSuccess()
        } else {
            // If the engine already placed a FailureCodeMsg in data, it is passed on. Otherwise
            // one is built from the HTTP code and message.
            if (httpResponse.data is Failure.FailureCodeMsg) {
                observableLoginByPhoneToken.value =
                    Either.Left(httpResponse.data as Failure.FailureCodeMsg)
            } else {
                observableLoginByPhoneToken.value = Either.Left(
                    Failure.FailureCodeMsg(errNo = httpResponse.code, msg = httpResponse.message)
                )
            }
            // Failures are reported as JiguangLogin with the raw message and code, whatever
            // loginType was passed.
            FinderEventsManager.onRegisterLoginFailClick(
                RegisterLoginRequestType.JiguangLogin,
                httpResponse.message,
                httpResponse.code
            )
        }
    }
}
