/*
 * Parcelable button label with an optional schema, null unless given.
 */
package com.lormera.message.msgbean

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class MsgButtonBean(val text: String, val schema: String?=null) : Parcelable
