/*
 * Hosts two tabs in a ViewPager with a tab strip, through the PagerSlidingFragment base class: the
 * related feed at index 0 and the invite record at index 1. Each page selection logs a page event,
 * and the starting tab comes from the "select_tab" argument. The binding is created in
 * onInflateRootView and cleared in onRelease, so the indicator and pager getters return null
 * outside that window. Tapping the close text finishes the host activity.
 */
package com.alvevo.wedding.home.ui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.astuetz.PagerSlidingTabStripEx
import com.alvevo.wedding.databinding.FragmentRelatedPagerBinding
import com.alvevo.wedding.statistics.EventManager
import kotlin.jvm.JvmStatic

class RelatedPagerFragment : PagerSlidingFragment() {

    override fun getIndicator(): PagerSlidingTabStripEx? {
        return binding?.indicator
    }

    override fun getViewPager(): ViewPager? {
        return binding?.viewPager
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    private var binding: FragmentRelatedPagerBinding? = null

    override fun onInflateRootView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        binding = FragmentRelatedPagerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Added before super.onViewCreated in this order, so index 0 and 1 match the positions
        // tested in onPageSelected.
        fragments.add(RelatedFragment.newInstance("", ""))
        fragments.add(InviteRecordFragment.newInstance("", ""))

        binding?.viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Position 1 logs "invite"; any other position logs "suit".
                when(position) {
                    1 -> {
                        EventManager.logEvent("home_suit_page", "invite")
                    }
                    else -> {
                        EventManager.logEvent("home_suit_page", "suit")
                    }
                }
            }
        })
        super.onViewCreated(view, savedInstanceState)

        // Selecting tab 1 fires onPageSelected, which logs "invite". The first tab is shown
        // without a selection callback, so "suit" is logged here directly. Null arguments compare
        // unequal to 1 and take the else branch.
        if(arguments?.getInt("select_tab", 0) == 1) {
            binding?.viewPager?.setCurrentItem(1)
        } else {
            EventManager.logEvent("home_suit_page", "suit")
        }

        binding?.closeText?.setOnClickListener {
            // context is a property, so Kotlin cannot smart-cast it and an explicit cast is
            // needed.
            if (context is Activity) {
                (context as Activity).finish()
            }
        }
    }

    override fun onRelease() {
        // Drops the binding so the views are not held after release; later getter calls return
        // null.
        binding = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(titles: ArrayList<String>, selectTab : Int) =
            RelatedPagerFragment().apply {
                arguments = Bundle().apply {
                    // The titles and the starting tab index are stored as arguments, read back
                    // with the same keys.
                    putStringArrayList("list_title", titles)
                    putInt("select_tab", selectTab)
                }
            }
    }
}
