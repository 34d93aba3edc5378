/*
 * Turns a backpack category into one page per inner list; failureCode is stored but not read here.
 */
package com.lormera.message.im.ui

import com.alvevo.wedding.gift.model.BackpackItemBean

class ImBackpackCateItem(
    val cateBackpackList:List<List<BackpackItemBean>>?,
    val failureCode:Int?
):ImBaseCateItem() {
    override fun convertAdapterList(): List<ImBaseAdapterList> {
        val resultList = ArrayList<ImBaseAdapterList>()
        // A null or empty list still yields one empty page, so this category always has a page.
        if (!cateBackpackList.isNullOrEmpty()) {
            cateBackpackList.forEach {
                resultList.add(ImBackpackAdapterList(it))
            }
        } else {
            resultList.add(ImBackpackAdapterList(arrayListOf()))
        }
        return resultList
    }
}
