/*
 * Parcelable holder for a binding login's source type, source ID and optional authorization code.
 */
package com.lormera.login

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class BindingInfoBean(
        val sourceType: Int, // 绑定登录时，选择的sourceTYpe
        val sourceID: String,  // 用户授权登录敏感ID 每种源（微信，QQ）获取到的ID
        val tokenCode: String?// 用户授权登录得到的code
): Parcelable
