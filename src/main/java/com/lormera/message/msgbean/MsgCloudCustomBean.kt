/*
 * Parcelable holder pairing a raw data string with sender and receiver; every field defaults to
 * null, allowing no-argument construction.
 */
package com.lormera.message.msgbean

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class MsgCloudCustomBean(
    var data: String? = null,
    var sender: UserOperatorBean? = null,
    var receiver: UserOperatorBean? = null
) : Parcelable
