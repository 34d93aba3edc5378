/*
 * Wraps the Jiguang verification SDK for one-tap phone login as a single shared object. loginAuth
 * and preLogin first check the SDK's init status and call initSdk when it reports not initialized.
 * Each then starts an async SDK request whose callback is logged and passed on to the one
 * registered OauthLoginListener. Register the listener before starting a request, because results
 * that arrive while it is null are only logged.
 */
package com.bralefen.lib.user.utils

import android.app.Activity
import cn.jiguang.api.JCoreInterface
import cn.jiguang.verifysdk.api.JVerificationInterface
import com.bralefen.env.AppEnv
import com.bralefen.utils.LivingLog

object OauthLoginUtils {

    private val TAG= OauthLoginUtils::class.java.simpleName

    /**
     * Single listener slot: a later setOauthLoginListener call replaces the earlier listener, and
     * passing null stops forwarding.
     */
    private var oauthLoginListener: OauthLoginListener? = null

    fun setOauthLoginListener(listener: OauthLoginListener?) {
        oauthLoginListener = listener
    }

    fun isVerifyEnable(): Boolean {
        val flag = JVerificationInterface.checkVerifyEnable(AppEnv.getContext())
        LivingLog.e(TAG, "checkVerifyEnable $flag")
        return flag
    }

    fun initSdk() {
        JCoreInterface.setWakeEnable(AppEnv.getContext(), false)
        JVerificationInterface.setDebugMode(false)
        JVerificationInterface.init(AppEnv.getContext(),7000
        ) { code, msg ->
            LivingLog.e(TAG, "init code $code, msg: $msg")
        }
    }

    /**
     * 获取初始化状态
     */
    fun isSdkInitSuccess(): Boolean {
        val flag = JVerificationInterface.isInitSuccess()
        LivingLog.e(TAG, "isInitSuccess $flag")

        return flag
    }

    /**
     * 一键登录
     * @param activity
     */
    fun loginAuth(activity: Activity) {
        if(!isSdkInitSuccess()){
            initSdk()
        }
        JVerificationInterface.loginAuth(activity,4000) { code, token, operator ->
            LivingLog.e(TAG, "LoginAuth  $code, operator:$operator listener ${oauthLoginListener == null}")
            oauthLoginListener?.onOauthLoginCallback(code, token, operator)
        }
    }

    /**
     *    预登陆获取本机电话号码
     */
    fun preLogin() {
        // Clears any cached pre-login result first, so the callback comes from a fresh lookup
        // rather than a cached one.
        JVerificationInterface.clearPreLoginCache(AppEnv.getContext())
        if (!isSdkInitSuccess()) {
            initSdk()
        }
        JVerificationInterface.preLogin(AppEnv.getContext(),4000) { code, content, operator, securityNum ->
            LivingLog.e(
                TAG,
                "preLogin,  code: $code, content: $content, operator: $operator, securityNum:$securityNum"
            )
            // Only code 7000 passes securityNum and operator on; every other code becomes a
            // failure call with no arguments.
            if (code == 7000) { //预取号成功
                oauthLoginListener?.preLoginPhoneSuccess(securityNum,operator)
            } else {
                oauthLoginListener?.preLoginPhoneFailure()
            }
        }
    }
}
