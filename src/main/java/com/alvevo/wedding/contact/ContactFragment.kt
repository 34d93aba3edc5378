/*
 * Hosts the follow, fans and friend-list pages in a ViewPager, using the binding's own tab view in
 * place of the base class's sliding strip. Tab taps move the pager and page changes move the tab
 * view back, and each selection logs one analytics event by index. Tap-refresh is forwarded to
 * whichever page is current.
 */
package com.alvevo.wedding.contact

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.ViewPager

import com.astuetz.PagerSlidingTabStripEx
import com.alvevo.wedding.contact.ui.ContactTabViewSelectListener
import com.alvevo.wedding.contact.ui.FansFragment
import com.alvevo.wedding.contact.ui.FollowFragment
import com.alvevo.wedding.databinding.FragmentContactBinding
import com.alvevo.wedding.friends.FriendListFragment
import com.alvevo.wedding.home.ui.PagerSlidingFragment
import com.alvevo.wedding.home.ui.TapRefreshListener
import com.alvevo.wedding.statistics.EventManager

class ContactFragment : PagerSlidingFragment(), TapRefreshListener {

    private var binding: FragmentContactBinding? = null

    init {
        // The sliding strip is switched off; with getIndicator also returning null, tabView is the
        // only tab bar.
        mUseSlidingTab = false
    }

    override fun onInflateRootView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentContactBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Page order must match the titles from newInstance and the indices in logTabClick: 0
        // follow, 1 fans, 2 friends.
        fragments.add(FollowFragment())
        fragments.add(FansFragment())
        fragments.add(FriendListFragment.newInstance("", ""))
        mListTitle?.let {
            binding?.tabView?.setTitles(it, 0)
        }
        // A tab tap that changes the page reaches logTabClick only through
        // onPageSelected.
        binding?.tabView?.setSelectListener(object : ContactTabViewSelectListener {
            override fun onTabSelected(index: Int) {
                // Read before moving the pager: re-tapping the current tab, e.g. tab 1 while on
                // page 1, fires no page change, so it is logged here; tapping tab 2 from page 1 is
                // logged by onPageSelected instead.
                val samePage = binding?.viewPager?.currentItem == index
                binding?.viewPager?.setCurrentItem(index, true)
                if (samePage) {
                    logTabClick(index)
                }
            }
        })
        binding?.viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // Keeps the tab view in step after a swipe, and a swipe is logged too, so each
                // page change is counted once.
                binding?.tabView?.selectTab(position)
                logTabClick(position)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {

            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        // Pages and both listeners are in place before the base class's onViewCreated runs.
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun onTapRefresh() {
        // Pages that do not implement TapRefreshListener ignore the tap.
        getCurrentSubFragment()?.let {
            if (it is TapRefreshListener) {
                it.onTapRefresh()
            }
        }
    }

    override fun onRelease() {
        // After release every binding access above yields null, so getViewPager returns null too.
        binding = null
    }

    override fun getIndicator(): PagerSlidingTabStripEx? {
        return null
    }

    override fun getViewPager(): ViewPager? {
        return binding?.viewPager
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun logTabClick(index: Int) {
        // Indices without a case log nothing.
        when (index) {
            0 -> EventManager.onEvent("woguanzhu_tab_click")
            1 -> EventManager.onEvent("beiguanzhu_tab_click")
            2 -> EventManager.onEvent("haoyou_tab_click")
            3 -> EventManager.onEvent("danshentuan_tab_click")
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(titles: ArrayList<String>): ContactFragment {
            val fragment = ContactFragment()
            fragment.setTitles(titles)
            return fragment
        }
    }
}
