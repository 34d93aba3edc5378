/*
 * Gives a tab strip its tab count and each tab's title from a fixed list of GiftPagerCate entries.
 */
package com.alvevo.wedding.gift

import com.astuetz.PagerSlidingTabStripEx2.OnPagerTabListener

open class GiftPagerTabListener(private val tabs: List<GiftPagerCate> ) : OnPagerTabListener {
    override fun getCount(): Int {
        return tabs.size
    }

    override fun getTitle(position: Int): String {
        return tabs[position].getTitle()
    }
}
