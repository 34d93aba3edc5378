package com.lormera.message.msgbean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 用户入场特权
 */
@Parcelize
data class PrivilegeBean(
        val enter_effect: String?//入场动画的URL地址
) : Parcelable
