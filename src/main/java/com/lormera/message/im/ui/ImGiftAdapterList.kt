/*
 * Holds the gifts shown on one pager page.
 */
package com.lormera.message.im.ui

import com.alvevo.wedding.gift.model.GiftBean

class ImGiftAdapterList(
    val giftList:List<GiftBean>
) :ImBaseAdapterList(){
}
