/*
 * Parcelable custom message whose fields are all mutable and nullable; operator and receiver
 * default to null, so callers may omit them.
 */
package com.lormera.message.msgbean

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * Parcelize writes and restores only the primary-constructor properties, in declaration order.
 */
@Parcelize
data class MsgCPNoMoneyBean(
    var roomId: String?,
    var timeLeft: Long?,
    var prompt: String?,
    var alertText: String?,
    var deadline: Long?,
    var link_id: String?,
    var switch_shadow: Boolean?,
    var operate_by: UserOperatorBean? = null,
    var receiver: UserOperatorBean? = null,
): Parcelable, BaseCustomMsgBean()
