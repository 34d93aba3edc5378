/*
 * Serves a prebuilt list of fragments and titles to a ViewPager. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page being shown is resumed.
 */
package com.lormera.user

import android.annotation.SuppressLint
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

@SuppressLint("WrongConstant")
class UserProfileViewPagerAdapter(fragmentManager: FragmentManager, fragments: List<Fragment>, titles: List<String>) : FragmentStatePagerAdapter(fragmentManager,FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * These lists are public and mutable; after replacing them, notifyDataSetChanged is needed for
     * the pager to see the change.
     */
    var fragments: List<Fragment> = fragments
    var titles: List<String> = titles

    override fun getPageTitle(position: Int): CharSequence? {
        // Unlike fragments, titles has no bounds check, so it must be at least as long as
        // fragments or this throws.
        return titles[position]
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }


    /**
     * Returning null means no adapter state is saved for restoring later.
     */
    override fun saveState(): Parcelable? {
        return null
    }
}
