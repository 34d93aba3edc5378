package com.alvevo.wedding.gift

import com.alvevo.wedding.gift.model.BackpackItemBean

/**
 * The body adds nothing to BaseAdapterList; backpackItems is only stored.
 */
class BackpackAdapterList(private val backpackItems: List<BackpackItemBean>): BaseAdapterList() {

}
