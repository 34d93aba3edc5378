/*
 * Nullable friendship flags, both Parcelable and Serializable; only active can be reassigned.
 */
package com.lormera.message.msgbean

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class FriendshipBean(
    val is_friend: Boolean?,
    var active: Boolean?,
    val passive: Boolean?
) : Parcelable, Serializable
