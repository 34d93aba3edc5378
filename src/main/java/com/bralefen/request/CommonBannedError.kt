package com.bralefen.request

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * 封禁错误信息的通用类
 */
@Parcelize
data class CommonBannedError(
    val data: String
): Parcelable
