/*
 * Pages the gift grids in a ViewPager. update supplies the per-page item lists plus a pending
 * selection. instantiateItem builds each page and gives gift pages a GiftAdapter, which stays in
 * subAdapterList until destroyItem drops it, so clearLastSelect reaches every live grid. Each page
 * view is tagged with its item list and position, and getItemPosition uses these tags to decide
 * whether a page must be rebuilt.
 */
package com.lormera.message.im.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.banyutj.tj.R
import com.alvevo.wedding.gift.GiftViewItemDecoration
import java.util.Collections
import java.util.LinkedList

class ImGiftVPAdapter(var giftSelectListener: ImGiftViewSelectListener): PagerAdapter() {

    /**
     * The gift id to preselect, handed out once to the page at lastSelctPos.
     */
    private var selectGiftId: String? = null

    private var categoryItems = mutableListOf<ImBaseAdapterList>()

    /**
     * -1 means no page is waiting for selectGiftId.
     */
    private var lastSelctPos: Int = -1

    companion object {
        private val TAG_POSITION_KEY = R.id.tag_position_key
    }

    private var subAdapterList: MutableList<ImGiftViewAdapterInterface> = Collections.synchronizedList(LinkedList())

    private fun getItem(position: Int): Any? {
        return if (position in categoryItems.indices) categoryItems[position] else null
    }

    /**
     * Consumes the pending selection. With update(list, g7, 2), the first build of page 2 gets g7
     * and resets lastSelctPos, so every other page and any later rebuild of page 2 get null.
     */
    private fun getLastSelectGiftId(position: Int) : String? {
        if (position == lastSelctPos) {
            val giftId = selectGiftId
            lastSelctPos = -1
            return giftId
        }
        return null
    }

    private fun getViewPagerItem(inflater: LayoutInflater, position: Int, cateItem: ImBaseAdapterList): View {
        var view: View
        when (cateItem) {
            is ImGiftAdapterList -> {
                view = inflater.inflate(R.layout.layout_gift_grid, null)
                var rvGiftPanel : RecyclerView = view.findViewById(R.id.rv_gift_panel)
                val giftAdapter = GiftAdapter(position, cateItem.giftList, getLastSelectGiftId(position), giftSelectListener)
                rvGiftPanel.addItemDecoration(GiftViewItemDecoration())
                rvGiftPanel.adapter = giftAdapter
                subAdapterList.add(giftAdapter)
            }
            else -> {
                view = inflater.inflate(R.layout.layout_gift_grid, null)
            }
        }
        view.tag = cateItem
        view.setTag(TAG_POSITION_KEY, position)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        if (item is View) {
            // Only a RecyclerView root, or a RelativeLayout whose first child is a RecyclerView,
            // has its adapter unregistered; any other view is just removed.
            when(item) {
                is RecyclerView -> {
                    (item.adapter as? ImGiftViewAdapterInterface)?.let {
                        subAdapterList.remove(it) }
                }
                is RelativeLayout -> {
                    val child = if (item.childCount > 0) item.getChildAt(0) else null
                    if (child is RecyclerView) {
                        (child.adapter as? ImGiftViewAdapterInterface)?.let {
                            subAdapterList.remove(it) }
                    }
                }
            }
            container.removeView(item)
        }
    }

    override fun getCount(): Int {
        return categoryItems.size
    }

    override fun getItemPosition(`object`: Any): Int {
        if (`object` is View) {
            val index = `object`.getTag(TAG_POSITION_KEY) as Int
            // ImGiftAdapterList and ImBackpackAdapterList don't override equals, so for them this
            // is an identity check. After update with new list objects every page returns
            // POSITION_NONE and is rebuilt, and an index past the new end gets null from getItem.
            return if (`object`.tag == getItem(index)) POSITION_UNCHANGED else POSITION_NONE
        }
        return super.getItemPosition(`object`)
    }

    fun hasData() : Boolean = categoryItems.size > 0

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        val inflater = LayoutInflater.from(container.context)

        val viewPagerItem = getViewPagerItem(inflater, position, categoryItems[position])

        container.addView(viewPagerItem)

        return viewPagerItem
    }

    override fun isViewFromObject(view: View, item: Any): Boolean {
        return view == item
    }

    /**
     * Each live GiftAdapter clears its selection unless its own page index equals pos.
     */
    fun clearLastSelect(pos: Int) {
        for (adapter in subAdapterList) {
            adapter.clearSelect(pos)
        }
    }

    fun update(categoryList: List<ImBaseAdapterList>, giftId: String?, lastPos:Int) {
        // An empty list is ignored, which keeps the old pages and the pending selection.
        if (categoryList.isNotEmpty()) {
            categoryItems.clear()
            categoryItems.addAll(categoryList)
            selectGiftId = giftId
            lastSelctPos = lastPos
            notifyDataSetChanged()
        }
    }
}
