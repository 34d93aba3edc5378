/*
 * Parcelable value holder for a count, optional message and banner lists, a required location and
 * two flags.
 */
package com.alvevo.wedding.user.model

import android.os.Parcelable
import com.privelor.tj.message.tencentim.chat.fastchat.bean.ImFastChatBean
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the parcel code, so every added property needs a type Parcel supports.
 */
@Parcelize
data class ImChatPrepareBean(
    val freeTimes: Long = 0L,
    val msgList: ArrayList<ImFastChatBean>? = null,
    val resourceList: List<CYCustomBanner>? = emptyList(),
    val location: PrepareLocation,
    val isChat: Boolean,
    val ydCheck: Boolean,
) : Parcelable
