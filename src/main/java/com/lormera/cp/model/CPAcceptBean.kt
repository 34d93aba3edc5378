/*
 * Holds the accepting side of a call as a parcelable value: peer identity, gender flag, link
 * ticket and voice-or-video choice.
 */
package com.lormera.cp.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class CPAcceptBean(
    val uid: String, val nickname: String?, val avatar: String?,
    val isMale: Boolean,
    val linkTicket: CPLinkTicketBean, val isVoice: Boolean,
    val source_sn: String? = null,
    val is_masked: Boolean? = null
) : Parcelable
