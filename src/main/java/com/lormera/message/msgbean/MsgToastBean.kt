/*
 * Toast text for a receiver, made Parcelable by @Parcelize so it can travel in a Bundle or Intent.
 */
package com.lormera.message.msgbean

import android.os.Parcelable

import com.alvevo.wedding.user.model.UserInfoBean

import kotlinx.android.parcel.Parcelize

@Parcelize
data class MsgToastBean(
    val text: String?,
    val receiver: UserInfoBean?
) : BaseCustomMsgBean(), Parcelable
