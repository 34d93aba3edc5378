package com.bralefen.lib.user.utils

/** Results of the carrier one-key login (OauthLoginUtils). */
interface OauthLoginListener {
    fun onOauthLoginCallback(loginResultCode: Int, token: String?, operator: String?)
    fun preLoginPhoneSuccess(securityPhoneNum: String?, operator: String?)
    fun preLoginPhoneFailure()
}
