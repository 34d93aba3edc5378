package com.alvevo.wedding.watch.popup

/** What a tapped gift bubble asks of the gift panel: the gift to select (none: the default) and from where. */
data class GiftShowData(
    val giftId: String?,
    val autoSelect: Boolean,
    val backpack: Boolean
)
