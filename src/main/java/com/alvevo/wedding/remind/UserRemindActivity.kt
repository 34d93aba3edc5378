/*
 * Hosts three pages in a ViewPager driven by a tab strip: a DashanRecordFragment, then a
 * UserRemindFragment created with true and another created with false. fragments and titles are
 * filled in the same order, so index i of each belongs to page i. That same index is used by the
 * page-selection switch and by the key_type extra. Selecting a page reports a page event and
 * updates the top tip, which is hidden on page 0 and mentions UserRemindManager.maxShowCount on
 * pages 1 and 2. onDestroy calls UserRemindManager.setEnabled(true).
 */
package com.alvevo.wedding.remind

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.astuetz.PagerSlidingTabStripEx
import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.lormera.user.UserProfileViewPagerAdapter
import com.bralefen.utils.DisplayUtils
import com.alvevo.wedding.base.SnackBarActivity
import com.alvevo.wedding.databinding.ActivityUserRemindBinding
import com.alvevo.wedding.popup.UserRemindManager
import com.alvevo.wedding.statistics.EventManager

class UserRemindActivity : SnackBarActivity() {

    private lateinit var binding: ActivityUserRemindBinding
    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserRemindBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }
    
    override fun onDestroy() {
        super.onDestroy()
        UserRemindManager.setEnabled(true)
    }

    private fun initView() {
        binding.topBarBack.setOnClickListener {
            Tracker.onClick(it)
            finish()
        }
        
        fragments.add(DashanRecordFragment())
        fragments.add(UserRemindFragment(true))
        fragments.add(UserRemindFragment(false))
        
        titles.add("搭讪记录")
        titles.add("上线")
        titles.add("我的访客")
        
        val pagerAdapter = UserProfileViewPagerAdapter(supportFragmentManager, fragments, titles)
        binding.userRemindViewPager.adapter = pagerAdapter
        // With three fragments the limit is 2, so every page stays alive while another tab is
        // shown. Each fragment therefore keeps its view and its live-data observer.
        binding.userRemindViewPager.offscreenPageLimit = fragments.size - 1
        
        binding.userRemindTabBar.apply {
            setSelectedTabEnlarged(false)
            setIndicatorVisible(true)
            setViewPager(binding.userRemindViewPager)
            setTextColorStateListResource(R.drawable.home_main_tab_text_color_black_state_list)
            setTabPaddingLeftRight(DisplayUtils.dpToPx(20F))
            setOnPagerTabClickListener(object : PagerSlidingTabStripEx.OnPagerTabClickListener {
                override fun onTabClicked(position: Int) {
                    binding.userRemindViewPager.currentItem = position
                }
            })
            setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                // Positions must match the order of fragments and titles above. Adding or
                // reordering pages needs a matching change in this switch.
                override fun onPageSelected(position: Int) {
                    when (position) {
                        0 -> {
                            binding.userRemindTopTips.visibility = View.INVISIBLE
                            EventManager.reportPageEvent("important_reminder_page", "搭讪")
                        }
                        1 -> {
                            binding.userRemindTopTips.visibility = View.VISIBLE
                            EventManager.reportPageEvent("important_reminder_page", "上线")
                            // If maxShowCount were 30, the tip would start with 30 followed by the
                            // fixed text.
                            binding.userRemindTopTips.text = ("${UserRemindManager.maxShowCount}分钟内上线的用户")
                        }
                        2 -> {
                            binding.userRemindTopTips.visibility = View.VISIBLE
                            EventManager.reportPageEvent("important_reminder_page", "我的访客")
                            binding.userRemindTopTips.text = "${UserRemindManager.maxShowCount}分钟内查看过你资料和消息的人"
                        }
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {

                }
            })
        }
        
        // A missing extra gives 0, and values outside 0 to 2, such as 5 or -1, also fall back to
        // the first page.
        var type = intent.getIntExtra("key_type", 0)
        if (type > 2 || type < 0) type = 0
        binding.userRemindViewPager.currentItem = type
        // Page 0 is already the default page, so the selection callback cannot be relied on to
        // hide the tip here; it is hidden directly.
        if (type == 0) binding.userRemindTopTips.visibility = View.INVISIBLE
    }

    companion object
}
