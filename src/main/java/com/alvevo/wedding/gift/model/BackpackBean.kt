package com.alvevo.wedding.gift.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The gift backpack (/xitang/v1/backpack/list). failureCode -1 marks a backpack that failed to load.
 */
data class BackpackBean(
    val items: List<BackpackItemBean>?,
    val failureCode: Int? = null
)

/**
 * One backpack item: relate_id names the item when it is sent, gift_banner is its activity banner.
 */
@Parcelize
data class BackpackItemBean(
    val relate_id: String,
    val gift_banner: GiftActivityBean?,
    val giftName: String? = null,
    val icon: String? = null,
    val count: Int? = null
) : Parcelable

/** Answer of /xitang/v1/backpack/item (no caller reads its fields). */
class BackpackSendResultBean
