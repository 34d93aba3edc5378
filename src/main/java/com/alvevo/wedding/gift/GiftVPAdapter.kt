/*
 * Pages a ViewPager through gift categories, each page a grid RecyclerView backed by a
 * GiftAdapter. update() replaces the category list and records which gift should appear selected
 * on which page. notifyDataSetChanged then makes the pager query getItemPosition, and pages whose
 * tagged data no longer matches are destroyed and rebuilt through createPageView. Live page
 * adapters are kept in adapters so clearLastSelect can reach every page, and destroyItem removes
 * them again.
 */
package com.alvevo.wedding.gift

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter

import com.banyutj.tj.R
import com.alvevo.wedding.gift.model.GiftBean
import com.alvevo.wedding.gift.model.GiftPngBean

import java.util.Collections
import java.util.LinkedList

class GiftVPAdapter(private val giftListener: GiftViewListener,
                    private val selectListener: GiftViewSelectListener
) : PagerAdapter() {

    private var lastSelectGiftId: String? = null
    private val items = ArrayList<BaseAdapterList>()
    /**
     * Holds the adapters of currently instantiated pages; createPageView adds to it, destroyItem
     * removes from it and clearLastSelect iterates it.
     */
    private val adapters: MutableList<GiftViewAdapterInterface> = Collections.synchronizedList(LinkedList())

    /**
     * -1 means no selection is pending.
     */
    private var lastSelectPosition = -1


    override fun getCount(): Int {
        return items.size
    }

    fun hasData(): Boolean {
        return this.items.size > 0
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Each page view is its own key, because instantiateItem returns the view itself.
        return view == `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(container.context)
        val view = createPageView(inflater, position, items[position])
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        if (`object`is View) {
            // Whether the grid is the root or the first child of a RelativeLayout, its adapter is
            // dropped so clearLastSelect stops reaching detached pages.
            if (`object` is RecyclerView) {
                if (`object`.adapter is GiftViewAdapterInterface) {
                    val adapter = `object`!!.adapter
                    adapters.remove(adapter as GiftViewAdapterInterface)
                }
            } else {
                if (`object` is RelativeLayout && `object`.childCount > 0) {
                    val gridView = `object`.getChildAt(0)
                    if (gridView is RecyclerView) {
                        if (gridView.adapter is GiftViewAdapterInterface) {
                            val adapter = gridView!!.adapter
                            adapters.remove(adapter as GiftViewAdapterInterface)
                        }
                    }
                }
            }
            container.removeView(`object`)
        }
    }

    /**
     * 每次notifyDataSetChanged()方法都会被调用
     */
    override fun getItemPosition(`object`: Any): Int {
        if (`object`is View) {
            val view = `object`
            // Reads back the position tag set in createPageView, then compares the page's data tag
            // with the current item by equals. A match keeps the page; a mismatch, or a position
            // now out of range where getItem gives null, returns POSITION_NONE so the pager
            // rebuilds it.
            val position = view.getTag(R.id.tag_position_key) as Int
            return if (view.tag == getItem(position)) {
                PagerAdapter.POSITION_UNCHANGED
            } else {
                PagerAdapter.POSITION_NONE
            }
        }
        return super.getItemPosition(`object`)
    }

    /**
     * 获取该viewPage上显示的数据
     * @param position
     * @return
     */
    private fun getItem(position: Int): Any? {
        // Out-of-range positions yield null instead of throwing.
        return if (this.items.size <= position || position < 0) null else this.items[position]
    }

    /**
     * 创建ViewPage中显示的内容
     * @param inflater
     * @param position
     * @param data
     * @return
     */
    private fun createPageView(
        inflater: LayoutInflater,
        position: Int,
        data: BaseAdapterList
    ): View {
        var view: View

        when (data) {
            is GiftAdapterList -> {
                // Inflated without a parent; instantiateItem attaches the view to the container
                // afterwards.
                view = inflater.inflate(R.layout.layout_gift_grid, null)
                val recycleView = view.findViewById<View>(R.id.rv_gift_panel) as RecyclerView
                val adapter = GiftAdapter(position, data.getGifts(), giftListener,
                                getLastSelectGiftId(position), selectListener)
                val itemDecoration = GiftViewItemDecoration()
                recycleView.addItemDecoration(itemDecoration)
                recycleView.adapter = adapter
                adapters.add(adapter)
            }
            is BackpackAdapterList -> {
                // backpack items drawn as gift cells (name x count); a second tap sends the item
                view = inflater.inflate(R.layout.layout_gift_grid, null)
                val recycleView = view.findViewById<View>(R.id.rv_gift_panel) as RecyclerView
                // relate_id becomes the gift id and the label is built from the name and count, so
                // a giftName of "Rose" with count 3 becomes "Rose x3", and null values become ""
                // and 0. The icon fills both image fields.
                val gifts = data.getItems().map {
                    GiftPngBean(it.relate_id, "${it.giftName ?: ""} x${it.count ?: 0}", "", it.icon ?: "", it.icon ?: "",
                        0, null, null, it.gift_banner, null, 0, 0, null)
                }
                // Forwards every GiftViewListener call to giftListener except onGiftClick, which
                // is sent to onBackpackClick with the cell's gift id, that is, the relate_id.
                val adapter = GiftAdapter(position, gifts, object : GiftViewListener by giftListener {
                    override fun onGiftClick(gift: GiftBean) = giftListener.onBackpackClick(gift.giftid)
                }, getLastSelectGiftId(position), selectListener)
                recycleView.addItemDecoration(GiftViewItemDecoration())
                recycleView.adapter = adapter
                adapters.add(adapter)
            }
            else -> {
                // Other category types get an empty grid with no adapter, so nothing is added to
                // adapters for them.
                view = inflater.inflate(R.layout.layout_gift_grid, null)
            }
        }

        // These two tags are what getItemPosition compares on the next notifyDataSetChanged.
        view.tag = data
        view.setTag(R.id.tag_position_key, position)
        return view
    }

    private fun getLastSelectGiftId(position: Int) : String? {
        // Resetting makes the selection one-shot. After update(list, "g7", 2), the first page
        // built at position 2 gets "g7", while other pages and any later rebuild of page 2 get
        // null.
        if (position == lastSelectPosition) {
            lastSelectPosition = -1
            return lastSelectGiftId
        }
        return null
    }

    /**
     * Passes currPositon to each live page adapter; what gets cleared is decided by each
     * clearSelect.
     */
    fun clearLastSelect(currPositon: Int) {
        for (adapter in adapters) {
            adapter.clearSelect(currPositon)
        }
    }

    fun update(categoryList: MutableList<BaseAdapterList>, giftId: String?, position: Int) {
        // An empty list is ignored, so the old pages and any pending selection stay.
        if (categoryList.isEmpty()) {
            return
        }
        items.clear()
        items.addAll(categoryList)
        lastSelectGiftId = giftId
        lastSelectPosition = position
        // Makes the pager call getItemPosition for each existing page, which decides which pages
        // are rebuilt.
        notifyDataSetChanged()
    }

    companion object {

    }
}
