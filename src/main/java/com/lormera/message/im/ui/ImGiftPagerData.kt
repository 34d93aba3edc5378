/*
 * Bundles the categories with the selected tab, position and gift, and the first gift.
 */
package com.lormera.message.im.ui

import com.alvevo.wedding.gift.model.GiftBean

data class ImGiftPagerData(
    val giftPagerList:List<ImGiftPagerCate>,
    val selectTab:Int,
    val selectPos:Int,
    val selectGiftBean: GiftBean?,
    val firstGift: GiftBean?
)
