/*
 * Pages a fixed list of ready-made views in a ViewPager. Each page's view is also its key object,
 * so isViewFromObject only needs an equality check.
 */
package com.lormera.user

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

class UserModifyPagerAdapter(private var views: List<View>, private var titles: List<String>) : PagerAdapter() {

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        return views.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // The titles list may be shorter than the views list; a missing title returns an empty
        // string instead of throwing.
        return if (position < titles.size) titles[position] else ""
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The same View instance is reused for its page, so destroyItem must remove it before it
        // can be added again.
        container.addView(views.get(position))
        return views.get(position)
    }
}
