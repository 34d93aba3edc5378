package com.lormera.login

/**
 * 手机号快捷登录
 * */
interface PhoneLoginListener {
    /**
     * onResult
     * @param success 是否成功
     * @param token 登录token
     * */
    fun onResult(success: Boolean, token: String)
}
