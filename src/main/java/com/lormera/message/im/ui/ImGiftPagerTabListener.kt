/*
 * Tab callbacks that report one tab per category, with empty titles and current index 0, and that
 * ignore setCurrent; subclasses may override them.
 */
package com.lormera.message.im.ui

import com.astuetz.PagerSlidingTabStripEx2

open class ImGiftPagerTabListener(var tabs: List<ImGiftPagerCate>): PagerSlidingTabStripEx2.OnPagerTabListener {
    override fun getCount(): Int{ return this.tabs.size }
    override fun setCurrent(index: Int) {}
    override fun getCurrent(): Int{ return 0 }
    override fun getTitle(index: Int) = ""
}
