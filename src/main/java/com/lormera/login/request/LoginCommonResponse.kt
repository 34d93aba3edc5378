/*
 * Parcelable login result with the session token, follow-up step codes, user profile and
 * instant-messaging signature; nickname and avatar default to empty strings.
 */
package com.lormera.login.request

import android.os.Parcelable
import com.lormera.user.bean.CYUserInfoBean
import kotlinx.android.parcel.Parcelize

@Parcelize
data class LoginCommonResponse(
    val token: String,
    val todoList: ArrayList<Int>, // LoginTodoList
    val userInfo: CYUserInfoBean,
    val imSign: String, // 即时通信
    val randomNickname: String? = "",
    val defaultAvatar: String? = ""
) : Parcelable
