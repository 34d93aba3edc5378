package com.alvevo.wedding.party.model

import com.alvevo.wedding.user.model.UserItemBean
import com.google.gson.annotations.SerializedName

/**
 * A party mic-queue member: the user, the ChatGroupRole ordinal, whether on a seat and muted.
 */
class ChatVipBean(
    val data: UserItemBean,
    val role: Int? = null,
    @SerializedName("is_seat") private val seat: Boolean? = null,
    @SerializedName("is_mute") private val mute: Boolean? = null,
    @SerializedName("is_online") val isOnline: Boolean = false
) {
    fun is_seat(): Boolean? = seat
    fun is_mute(): Boolean? = mute
}
