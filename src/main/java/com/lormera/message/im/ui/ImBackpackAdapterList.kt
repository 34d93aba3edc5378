/*
 * Holds the backpack items shown on one pager page.
 */
package com.lormera.message.im.ui

import com.alvevo.wedding.gift.model.BackpackItemBean

class ImBackpackAdapterList(
    val backpackList:List<BackpackItemBean>
) :ImBaseAdapterList(){
}
