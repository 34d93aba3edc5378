/*
 * Parcelable custom message with content plus operating and receiving users.
 */
package com.lormera.message.msgbean

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the parcel code for all four constructor properties.
 */
@Parcelize
data class MsgSweetUpgradeBean(
        var sweet_oc: Int?,
        var content: String?,
        var operate_by: UserOperatorBean? = null,
        var receiver: UserOperatorBean? = null
) : BaseCustomMsgBean(), Parcelable {
}
