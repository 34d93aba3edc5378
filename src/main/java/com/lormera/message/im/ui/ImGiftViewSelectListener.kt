/*
 * Callback for a chosen gift, passed with an integer array named location.
 */
package com.lormera.message.im.ui

import com.alvevo.wedding.gift.model.GiftBean

interface ImGiftViewSelectListener {
    fun onSelectGift(location:IntArray,giftBean: GiftBean)
}
