/*
 * Lists the three login flows: mobile number, fast and one-key.
 */
package com.lormera.login.request

enum class LoginMethodType {
    TYPE_MOBILE_LOGIN,            // 手机号登录
    TYPE_FAST_LOGIN,              // 快速登录
    TYPE_ONE_KEY_LOGIN,           // 一键登录
}
