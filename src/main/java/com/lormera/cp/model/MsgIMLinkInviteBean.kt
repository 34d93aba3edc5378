/*
 * A MsgIMBean holding one nullable is_voice flag; @Parcelize generates its Parcelable
 * implementation.
 */
package com.lormera.cp.model

import android.os.Parcelable
import com.lormera.message.msgbean.MsgIMBean
import kotlinx.android.parcel.Parcelize

@Parcelize
data class MsgIMLinkInviteBean(
    val is_voice: Boolean?
) :
    MsgIMBean(), Parcelable
