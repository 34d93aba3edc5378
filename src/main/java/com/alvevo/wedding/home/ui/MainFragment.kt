/*
 * Hosts the home pages in a pager with a tab strip. It builds the first page as one of two
 * recommend fragments, and it wires floating entries, a help link and an age filter. The pager and
 * indicator come from the view binding, which exists only between onInflateRootView and onRelease,
 * so every binding access is null-safe. Showing the fragment and selecting a page set loading and
 * visible flags in a MainViewModel shared at activity scope. Hiding, pausing and resuming start
 * and stop browsing-time tracing under one page key.
 */
package com.alvevo.wedding.home.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.astuetz.PagerSlidingTabStripEx
import com.bytedance.applog.tracker.Tracker
import com.lormera.finder.PageBrowsingFrom
import com.lormera.home.recommend.man.CPRecommendFragment
import com.bralefen.baseui.dialog.WheelBean
import com.bralefen.constants.H5UrlConstants
import com.bralefen.env.AppEnv
import com.bralefen.manager.PreferenceManager
import com.bralefen.utils.JumpUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.databinding.FragmentMainBinding
import com.alvevo.wedding.home.RelatedActivity
import com.alvevo.wedding.remind.UserRemindActivity
import com.banyutj.tj.R
import com.alvevo.wedding.home.model.MainViewModel
import com.alvevo.wedding.statistics.FragmentTimeTracer
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.ui.DialogWheelSelectIntervalFragment
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

class MainFragment : PagerSlidingFragment(), TapRefreshListener {

    /**
     * Null until onInflateRootView and again after onRelease; every use goes through ?. so calls
     * outside that window do nothing.
     */
    private var binding:FragmentMainBinding? = null

    private lateinit var mainViewModel: MainViewModel

    /**
     * Always true, so each time the fragment is shown both view-model flags are set to true.
     */
    private fun shouldRefreshOnShow(): Boolean {
        return true
    }

    override fun getIndicator(): PagerSlidingTabStripEx? {
        return binding?.indicator
    }

    override fun getViewPager(): ViewPager? {
        return binding?.viewPager
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the hosting activity, so other fragments of the same activity reach this same
        // instance and its flags and conversations.
        mainViewModel = ViewModelProviders.of(activity as FragmentActivity).get(MainViewModel::class.java)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            val value = shouldRefreshOnShow()
            mainViewModel.setLoading(value)
            mainViewModel.setVisible(value)
        }
        // The hidden state is passed to the current page, and then tracing stops when hidden and
        // starts when shown.
        val currentFragment = currentSubFragment
        currentFragment?.onHiddenChanged(hidden)
        trackBrowsingTime(hidden)
    }

    override fun onInflateRootView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMainBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onPause() {
        super.onPause()
        // Pausing always ends the browsing-time span, while resuming restarts it only when
        // userVisibleHint is true.
        trackBrowsingTime(true)
    }

    override fun onRelease() {
        binding = null
    }

    override fun onResume() {
        super.onResume()
        binding?.sayhiView?.dismissDialog()
        binding?.sayhiView?.refresh()
        if (userVisibleHint) {
            trackBrowsingTime(false)
        }
    }

    override fun onTapRefresh() {
        val currentFragment = currentSubFragment
        // Only a current page that itself implements TapRefreshListener gets the tap; otherwise
        // the tap is dropped.
        if (currentFragment != null && currentFragment is TapRefreshListener) {
            currentFragment.onTapRefresh()
        }
    }

    /**
     * true stops and false starts the tracer for the same FROM_SHOWYE key, so show, hide, pause
     * and resume open and close one span.
     */
    private fun trackBrowsingTime(end: Boolean) {
        if (end) {
            FragmentTimeTracer.stop(PageBrowsingFrom.FROM_SHOWYE.value)
        } else {
            FragmentTimeTracer.start(PageBrowsingFrom.FROM_SHOWYE.value)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        UserManager.useCpRecommend()
            .apply {
                // When useCpRecommend is true the first page is CPRecommendFragment, otherwise
                // RecommendFragment, each given the first title, or null when no titles are set.
                fragments.add(if (this) CPRecommendFragment.newInstance(mListTitle?.get(0)) else RecommendFragment.newInstance(mListTitle?.get(0)))
            }

        binding?.filterIcon?.setOnClickListener {
            Tracker.onClick(it)
            showAgeFilterDialog()
        }

        binding?.kefuIcon?.setOnClickListener {
            Tracker.onClick(it)
            jumpToH5(H5UrlConstants.getHelpKefuUrl(), false, false)
        }
        // the floating entries: suitable people and invite records, reminders, the newest conversations
        view.findViewById<View>(R.id.main_related_view).setOnClickListener { startActivity(Intent(it.context, RelatedActivity::class.java)) }
        view.findViewById<View>(R.id.main_user_remind_view).setOnClickListener { startActivity(Intent(it.context, UserRemindActivity::class.java)) }
        view.findViewById<View>(R.id.main_new_conversation_view).setOnClickListener { MainActivity.startMeToTab(it.context, MainActivity.TAB_MESSAGE) }
        // the unread conversations MainActivity hands on fill the newest-conversation entry
        mainViewModel.getConversations().observe(viewLifecycleOwner) { view.findViewById<NewConversationView>(R.id.main_new_conversation_view).setConversations(it) }

        super.onViewCreated(view, savedInstanceState)
        // The top bar gets a top margin equal to the status bar height; if its layout params are
        // not margin params, nothing changes.
        val statusBarHeight = QMUIStatusBarHelper.getStatusbarHeight(AppEnv.getContext())
        (binding?.topBar?.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            topMargin = statusBarHeight
        }
        setPageSelectListener(object : PagerSlidingFragment.PageSelectListener {
            override fun onPageSelected(position: Int) {
                mainViewModel.setLoading(true)
                mainViewModel.setVisible(true)
            }
        })
        mainViewModel.visibleLiveData.observe(
            activity as FragmentActivity
        ) {}
    }

    /**
     * Indices 0 to 57 hold ages 18 to 75 (index = age - 18) and the trailing index 58 holds age 0,
     * meaning no limit. For example, a saved min of 25 preselects index 7.
     */
    private fun showAgeFilterDialog() {
        val savedMin = getFilterAgeMin()
        val savedMax = getFilterAgeMax()

        val ages = mutableListOf<Int>()
        val ageItems = mutableListOf<String>()
        var selectedMinIndex = 0
        var selectedMaxIndex = 0

        for (i in 18..75) {
            ages.add(i)
            ageItems.add("$i")
            if (i == savedMin) {
                selectedMinIndex = i - 18
            }
            if (i == savedMax) {
                selectedMaxIndex = i - 18
            }
        }
        ages.add(0)
        ageItems.add("不限")

        // A saved 0 never matches inside the loop, so it is mapped to index 58 here; a saved value
        // outside 18 to 75 that is not 0 leaves index 0.
        if (savedMin == 0) {
            selectedMinIndex = ages.size - 1
        }
        if (savedMax == 0) {
            selectedMaxIndex = ages.size - 1
        }

        // index of the trailing "no limit" entry
        val maxAge = ages.size - 1
        val items = ageItems.toTypedArray()
        val fragment = DialogWheelSelectIntervalFragment.newInstance(
            "选择年龄范围",
            WheelBean(items, selectedMinIndex),
            WheelBean(items, selectedMaxIndex)
        )

        val fm = (context as FragmentActivity).supportFragmentManager
        val ft = fm.beginTransaction()

        (fm.findFragmentByTag("select_filter_age"))?.let {
            // An earlier dialog under the same tag is removed in the same transaction that shows
            // the new one, so only one stays attached.
            ft.remove(it)
        }
        fragment.setOnOkClickListener(object : DialogWheelSelectIntervalFragment.OnOkClickListener {
            override fun onOk(from: Int, to: Int) {
                // Order is checked only when neither end is the no-limit entry. From 20 (age 38)
                // to 10 (age 28) is refused with a toast and nothing is saved, while from 58 to 10
                // is saved as min 0, max 28.
                if (from != maxAge && to != maxAge && to < from) {
                    ToastUtils.showShortToast(AppEnv.getContext(), "请选择正确的年龄区间")
                    return
                } else {
                    ToastUtils.showShortToast(AppEnv.getContext(), "已修改成功")
                }
                // Indices map straight back into ages, so no limit is saved as 0, and the rebuilt
                // params are pushed to each page that implements MainFragFilter.
                val selectedMin = ages[from]
                val selectedMax = ages[to]
                saveAgeFilter(selectedMin, selectedMax)
                val params = savedAgeFilterParams()
                fragments.forEach {
                    if (it is MainFragFilter) {
                        it.onFilter(params)
                    }
                }
            }
        })
        fragment.show(ft, "select_filter_age")
    }

    private fun jumpToH5(url: String, isHideTopbar: Boolean, isWhite: Boolean) {
        // A user id is attached only when isWhite is true, otherwise an empty string; the help
        // link passes false for both flags.
        JumpUtils.H5Inner.create(url)
            .setUserId(if (isWhite) UserUtils.getUid() else "")
            .setHideTopbar(isHideTopbar)
            .setRandomEnabled(false)
            .setShare(false)
            .setWhite(true)
            .navigate()
    }

    fun releaseSayhiView() {
        binding?.sayhiView?.refresh()
    }

    companion object {

        /**
         * Stores both ends as given, with 0 meaning no limit; the getters read them back with a
         * default of 0, so a range that was never saved reads as no limit.
         */
        fun saveAgeFilter(min: Int, max: Int): Unit {
            PreferenceManager.putInt("filter_age_min", min)
            PreferenceManager.putInt("filter_age_max", max)
        }

        /**
         * The saved range as the feed requests send it: a missing upper bound is sent as 99, a
         * missing lower bound as 0; nothing when neither end is set.
         */
        fun savedAgeFilterParams(): Map<String, Any> {
            if (getFilterAgeMin() == 0 && getFilterAgeMax() == 0) return emptyMap()
            // For example, min 30 and max 0 give min_age 30 and max_age 99, while min 0 and max 40
            // give min_age 0 and max_age 40.
            return mapOf("min_age" to getFilterAgeMin(), "max_age" to if (getFilterAgeMax() == 0) 99 else getFilterAgeMax())
        }

        fun getFilterAgeMin(): Int {
            return PreferenceManager.getInt("filter_age_min", 0)
        }

        fun getFilterAgeMax(): Int {
            return PreferenceManager.getInt("filter_age_max", 0)
        }

        @JvmStatic
        fun newInstance(titles: ArrayList<String>): MainFragment {
            return MainFragment().apply {
                setTitles(titles)
            }
        }
    }
}
