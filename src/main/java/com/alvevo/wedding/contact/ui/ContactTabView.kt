/*
 * Shows a horizontally scrolling row of fixed-size tabs held in one LinearLayout, which is built
 * in init. setTitles clears it and inflates one tab per title. The child index of each tab equals
 * its title's position, and each tab keeps that index in its tag. selectTab moves the selected
 * state between children by that index. A tap reports to the listener only when the selection
 * really changed.
 */
package com.alvevo.wedding.contact.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.bralefen.utils.DisplayUtils

class ContactTabView(context: Context, attrs: AttributeSet?) :
    HorizontalScrollView(context, attrs) {
    private val tabContainer: LinearLayout
    /**
     * -1 means nothing is selected yet; getChildAt(-1) gives null, so the ?. calls in selectTab
     * skip it.
     */
    private var selectedIndex = -1
    private val tabGap: Int
    private val firstTabLeftMargin: Int
    private val tabWidth: Int
    private val tabHeight: Int
    private val tabItemLayoutId = R.layout.layout_contact_tab_item
    fun setTitles(titles: List<String>, selectIndex: Int) {
        //重置
        tabContainer.removeAllViews()
        val inflater = LayoutInflater.from(getContext())
        selectedIndex = selectIndex
        // The first tab gets the 14dp left margin and every later tab the 4dp gap, so tab n starts
        // at 14 + n·(66 + 4) dp.
        for ((index, s) in titles.withIndex()) {
            val select = index == selectIndex
            if (index == 0) {
                addTab(inflater, index, s, select, firstTabLeftMargin)
            } else {
                addTab(inflater, index, s, select, tabGap)
            }
        }
    }

    private fun addTab(
        inflater: LayoutInflater,
        index: Int,
        type: String,
        select: Boolean,
        leftMargin: Int
    ) {

        // Inflated without a parent, so the fixed width, height and margin are set on it directly
        // below.
        val tab: View = inflater.inflate(tabItemLayoutId, null, false)

        val tabLayoutParams = LayoutParams(tabWidth, tabHeight)
        tabLayoutParams.leftMargin = leftMargin;
        tab.layoutParams = tabLayoutParams

        val textView: TextView = tab.findViewById(R.id.contact_tab_title)
        textView.text = type
        tabContainer.addView(tab)

        tab.isSelected = select
        // The tag carries the tab's index so the shared click logic can find which child was
        // tapped.
        tab.tag = index
        tab.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                Tracker.onClick(v)
                val index: Int = v.tag as Int
                // Tapping the tab that is already selected returns false here and does not reach
                // the listener.
                if (selectTab(index)) {
                    if (selectListener != null) {
                        selectListener!!.onTabSelected(index)
                    }
                }
            }
        })
    }

    /**
     * With selectedIndex 0 and tag 2, child 0 is cleared, child 2 is marked and true is returned;
     * a second call with 2 returns false. An index past the last child marks nothing but is still
     * stored.
     */
    fun selectTab(tag: Int): Boolean {
        val changed = if (selectedIndex != tag) {
            tabContainer.getChildAt(selectedIndex)?.isSelected = false
            tabContainer.getChildAt(tag)?.isSelected = true
            true
        } else {
            false
        }
        selectedIndex = tag
        return changed
    }

    fun setSelectListener(selectListener: ContactTabViewSelectListener) {
        this.selectListener = selectListener
    }

    private var selectListener: ContactTabViewSelectListener? = null

    init {
        tabContainer = LinearLayout(context)
        tabContainer.setOrientation(LinearLayout.HORIZONTAL)
        tabContainer.setLayoutParams(
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
        )
        tabContainer.setGravity(Gravity.CENTER_VERTICAL)
        this.addView(tabContainer)

        // dp sizes are converted to pixels once, at construction.
        tabGap = DisplayUtils.dpToPx(4f)
        firstTabLeftMargin = DisplayUtils.dpToPx(14f)
        tabWidth = DisplayUtils.dpToPx(66f)
        tabHeight = DisplayUtils.dpToPx(28f)
    }
}
