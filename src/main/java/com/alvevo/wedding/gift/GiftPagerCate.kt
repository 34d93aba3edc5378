package com.alvevo.wedding.gift

import com.alvevo.wedding.gift.model.BackpackItemBean
import com.alvevo.wedding.gift.model.GiftBean

/**
 * One tab of the gift panel: its pages are global pager pages startPage until startPage + pageCount.
 * visibility is true on the backpack tab (the send tips are hidden there).
 */
class GiftPagerCate(val pageCount: Int, val startPage: Int, private val name: String, val cateItem: BaseCateItem) {
    val visibility: Boolean
        get() = cateItem is BackpackCateItem

    fun containsPage(page: Int): Boolean = page >= startPage && page < startPage + pageCount

    fun getTitle(): String = name
}

/** The pages of one tab. */
abstract class BaseCateItem {
    abstract val adapterList: List<BaseAdapterList>
}

class GiftCateItem(private val group: List<List<GiftBean>>) : BaseCateItem() {
    override val adapterList: List<BaseAdapterList>
        get() = group.map { GiftAdapterList(it) }
}

/** A null or empty backpack still gives one (empty) page; failureCode -1 means it failed to load. */
class BackpackCateItem(private val group: List<List<BackpackItemBean>>?, val failureCode: Int) : BaseCateItem() {
    override val adapterList: List<BaseAdapterList>
        get() = if (group.isNullOrEmpty()) listOf(BackpackAdapterList(emptyList())) else group.map { BackpackAdapterList(it) }
}

/** One pager page. */
open class BaseAdapterList

class GiftAdapterList(private val gifts: List<GiftBean>) : BaseAdapterList() {
    fun getGifts(): List<GiftBean> = gifts
}

/** The gift tabs with the tab (selectCate) and page (selectPage) of the selected gift, -1 when none. */
class GiftPagerData(
    val cates: List<GiftPagerCate>,
    val selectCate: Int,
    val selectPage: Int,
    val selectGift: GiftBean?,
    val firstGift: GiftBean?
)

/** The backpack tab, its page count and the page of the selected item (-1 when none). */
class BackpackPagerData(
    val cates: List<GiftPagerCate>,
    val pageCount: Int,
    val selectPage: Int,
    val selectItem: BackpackItemBean?,
    val firstItem: BackpackItemBean?
)
