/*
 * Names a gift category and its gift ids. composeGiftList resolves those ids against a gift map
 * into giftList, skipping ids not in the map and treating a null id list as empty.
 */
package com.alvevo.wedding.gift.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 礼物item name和礼物category_id
 */
@Parcelize
class GiftCategoryItem(
        var category_id: String,
        var name: String,
        var version: String,
        var gift: List<String>?
) : Parcelable {
    var giftList: MutableList<GiftBean>? = null

    fun composeGiftList(giftMap: Map<String, GiftBean>) {
        val giftBeans = mutableListOf<GiftBean>()
        giftList = giftBeans
        (gift?: emptyList<String>()).forEach {
            val giftBean = giftMap[it]
            if (giftBean != null) {
                giftBeans.add(giftBean)
            }
        }
    }
}
