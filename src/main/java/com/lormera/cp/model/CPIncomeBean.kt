package com.lormera.cp.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Income summary of one call, shown by DialogCPIncome: the peer, the call duration in seconds and
 * the gift and call income as display strings.
 */
@Parcelize
data class CPIncomeBean(
    val avatar: String? = null,
    val isMale: Boolean = false,
    val nickname: String? = null,
    val dur: Int? = null,
    val gift_amount: String? = null,
    val tip_amount: String? = null
) : Parcelable
