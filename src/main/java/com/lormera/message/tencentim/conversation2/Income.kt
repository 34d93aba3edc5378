package com.lormera.message.tencentim.conversation2

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * orderType and state store enum ordinals, so reordering OrderType or OrderState changes what
 * stored values mean.
 */
@Parcelize
data class Income(
    val income: Long? = 0L,
    val orderId: String = "",
    val orderType: Int = OrderType.IT_NONE.ordinal,
    val incomeUid: String? = "",
    var state: Int? = OrderState.OS_NONE.ordinal,
) : ExtraData(), Parcelable
