package com.alvevo.wedding.gift

import com.alvevo.wedding.gift.model.BackpackItemBean

/**
 * One backpack page: its items (GiftVPAdapter draws them and sends the tapped one).
 */
class BackpackAdapterList(private val backpackItems: List<BackpackItemBean>): BaseAdapterList() {
    fun getItems(): List<BackpackItemBean> = backpackItems
}
