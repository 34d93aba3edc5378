package com.alvevo.wedding.wallet

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What a recharge screen returns in its "recharge_result" extra. */
@Parcelize
data class RechargeResultBean(val success: Boolean, val pack_id: String?, val rmb: Long, val type: Int) : Parcelable
