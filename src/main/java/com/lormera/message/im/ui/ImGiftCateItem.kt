/*
 * Turns a gift category into one page per inner list, in order; an empty outer list gives no
 * pages.
 */
package com.lormera.message.im.ui

import com.alvevo.wedding.gift.model.GiftBean

class ImGiftCateItem(
    val cateGiftList:List<List<GiftBean>>
) :ImBaseCateItem(){

    override fun convertAdapterList(): List<ImBaseAdapterList> {
        val resultList = ArrayList<ImBaseAdapterList>();
        cateGiftList.forEach {
            resultList.add(ImGiftAdapterList(it))
        }
        return resultList
    }
}
