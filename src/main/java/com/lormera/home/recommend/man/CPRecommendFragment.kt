/*
 * Loads and shows a two-column staggered feed of recommend items through CPRecommendViewModel,
 * built from the adapter and layout manager this class supplies. Each visible UserFeedBean is
 * recorded by RecommendExposureUtils, which schedules uploads on the shared main-thread handler
 * and sends them back to handleMessage. Uploads are cancelled on pause or hide and scheduled again
 * on resume or show, together with a delayed auto-play check. The event bus subscription lasts
 * from onAttach to onDetach, and the free-times listener lasts from onCreate to onDetach. A type-5
 * notification reloads the list. A free-times count crossing zero scrolls to the top and
 * refreshes.
 */
package com.lormera.home.recommend.man

import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.lormera.cp.freetimes.CPFreeTimesManager
import com.lormera.home.recommend.HomePageExposeUtil
import com.lormera.home.recommend.OnItemExposeListener
import com.lormera.home.recommend.RecommendAutoPlayController
import com.lormera.home.recommend.RecommendExposureUtils
import com.lormera.live.bean.CYFeedBean
import com.lormera.live.bean.CYFeedTab
import com.lormera.live.bean.UserFeedBean
import com.bralefen.base.WeakHandler
import com.bralefen.baseui.feed.RecyclerListViewWrapper
import com.bralefen.baseui.feed.rlw.MvvmRlwFragment
import com.bralefen.manager.EventBusManager
import com.bralefen.utils.LivingLog
import com.bralefen.utils.ThreadUtils
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.dispatch.model.DispatchNotificationEvent
import com.alvevo.wedding.home.ui.MainFragFilter
import com.alvevo.wedding.home.ui.TapRefreshListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException

class CPRecommendFragment :
    MvvmRlwFragment<CYFeedBean, CPRecommendAdapter, StaggeredGridLayoutManager, CPRecommendViewModel>(),
    MainFragFilter, TapRefreshListener, WeakHandler.IHandler {
    companion object {
        private const val ARG_FROM = "arg_from"
        val TAG: String = CPRecommendFragment::class.java.simpleName
        val TRACE = "fragment-trace"

        @JvmStatic
        fun newInstance(from: String?): CPRecommendFragment {
            val fragment = CPRecommendFragment()
            val args = Bundle()
            args.putString(ARG_FROM, from)
            fragment.arguments = args
            return fragment
        }
    }

    private var from: String? = null
    private var autoPlayController: RecommendAutoPlayController? = null

    /**
     * Runs on the main looper and is passed to the exposure helper, so delayed upload messages
     * come back through handleMessage on the main thread.
     */
    val handler: WeakHandler = WeakHandler(this, Looper.getMainLooper())

    /**
     * Lazy creation happens on first use, after handler has been set.
     */
    private val recommendExposureUtils: RecommendExposureUtils by lazy {
        RecommendExposureUtils(handler)
    }

    private fun getOnItemExposeListener(): OnItemExposeListener {
        return object : OnItemExposeListener {
            override fun onItemViewVisible(visible: Boolean, position: Int) {
                // The bounds check skips positions outside the current list, e.g. position 5 when
                // only 3 items are loaded. Only UserFeedBean items are recorded.
                if (visible && mAdapter.list.size > position && position >= 0) {
                    val feed = mAdapter.list[position]
                    if (feed is UserFeedBean) {
                        // 埋点信息添加
                        recommendExposureUtils.addLiveFeedItemInfo(feed)
                    }
                }
            }

        }
    }

    private fun observeRefreshTimes() {
        viewModel.refreshTimes.observe(viewLifecycleOwner, Observer {
            // A null count is stored as 0.
            recommendExposureUtils.headerRefreshTimes = it ?: 0
        })
    }

    private fun onFragmentVisible() {
        recommendExposureUtils.postDelayExposureEvent()
        // Runs 500 ms later; before configRecyclerView has built the controller, the null-safe
        // call does nothing.
        ThreadUtils.postDelayed({
            autoPlayController?.checkAndAutoPlay(rlw.recyclerView, true)
        }, 500L)
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration? = CPRecommendItemDecoration()

    override fun configRecyclerView(recyclerView: RecyclerView) {
        super.configRecyclerView(recyclerView)
        // The same controller gets the later checkAndAutoPlay calls and scroll events, so
        // auto-play reacts both to scrolling and to the delayed checks.
        autoPlayController = RecommendAutoPlayController(mLayoutManager)
        recyclerView.addOnScrollListener(autoPlayController!!)
    }

    @Throws(JSONException::class)
    override fun handleMessage(msg: Message?) {
        // Only the recommend-event message is handled; other what values and a null msg are
        // ignored.
        when (msg?.what) {
            RecommendExposureUtils.MSG_WHAT_RECOMMEND_EVENT -> {
                // 上报推荐事件
                recommendExposureUtils.doUploadEvent()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        LivingLog.log(TRACE, "onAttach")

        // The isRegistered check keeps a repeated attach from registering twice; onDetach undoes
        // this.
        if (!EventBusManager.getInstance().eventBus.isRegistered(this)) {
            EventBusManager.getInstance().eventBus.register(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        from = arguments?.getString(ARG_FROM)

        // Paired with unRegisterCPListener in onDetach.
        CPFreeTimesManager.getInstance().registerCPListener(freeTimesListener)
    }

    override fun onDetach() {
        super.onDetach()
        if (EventBusManager.getInstance().eventBus.isRegistered(this)) {
            EventBusManager.getInstance().eventBus.unregister(this)
        }

        CPFreeTimesManager.getInstance().unRegisterCPListener(freeTimesListener)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(notification: DispatchNotificationEvent) {
        // Only type 5 reloads the list and turns paging back on; other types are ignored.
        if (notification.type == 5) {
            rlw.requestData(false, false)
            rlw.enableLoadMore()
        }
    }

    override fun onFilter(params: Map<String, Any>) {
        viewModel.filter(params)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        LivingLog.log(TRACE, "onHiddenChanged: $hidden")
        // Hiding cancels pending exposure uploads; showing again reschedules them and the
        // auto-play check.
        if (hidden) {
            recommendExposureUtils.removeRecommendEvent()
        } else {
            onFragmentVisible()
        }
    }

    override fun onPause() {
        super.onPause()
        recommendExposureUtils.removeRecommendEvent() // 应用退到后台后，不上报推荐曝光事件

        LivingLog.log(TRACE, "recommend onPause")
    }

    override fun onResume() {
        super.onResume()

        LivingLog.log(TRACE, "recommend onResume, userVisibleHint $userVisibleHint")

        // A resumed fragment counts as visible only when the hint is set and it is not hidden, so
        // a resumed hidden tab schedules nothing.
        if (userVisibleHint && !isHidden) {
            onFragmentVisible()
        }

    }

    override fun onTapRefresh() {
        // Scrolling stops before the jump so a running fling cannot carry on after the list is
        // moved to the top.
        rlw.recyclerView?.stopScroll()
        mLayoutManager.scrollToPositionWithOffset(0, 0)
        rlw.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The tab is identified by the enum ordinal, so reordering CYFeedTab changes this value.
        viewModel.feedTab = CYFeedTab.FEED_TAB_HOME_RECOMMEND.ordinal
        viewModel.preBuild = true
        rlw.swipeToLoadLayout.background = null
        observeRefreshTimes()
        HomePageExposeUtil().setRecyclerItemExposeListener(rlw.recyclerView, getOnItemExposeListener())
    }

    override fun createViewModel(): CPRecommendViewModel {
        return ViewModelProviders.of(this).get(CPRecommendViewModel::class.java)
    }

    /**
     * Adapter的定义
     */
    override fun getAdapter(): CPRecommendAdapter {
        // After each successful refresh, the same 500 ms auto-play check runs as when the fragment
        // becomes visible.
        return CPRecommendAdapter(rlw, activity!!, from, object : RecommendRefreshListener {
            override fun onRefreshSuccess() {
                ThreadUtils.postDelayed({
                    autoPlayController?.checkAndAutoPlay(rlw.recyclerView, true)
                }, 500L)
            }
        })
    }

    /**
     * LayoutManager
     */
    override fun getLayoutManager(): StaggeredGridLayoutManager {
        // Two columns, laid out vertically.
        return RecyclerListViewWrapper.CleverLoadingStaggeredLayoutManagerStatic(rlw, 2, StaggeredGridLayoutManager.VERTICAL)
    }

    private val freeTimesListener: CPFreeTimesManager.FreeTimesListener = object : CPFreeTimesManager.FreeTimesListener {
        override fun onFreeTimesRefresh() {
            val newTimes = CPFreeTimesManager.getInstance().videoFreeTime
            // A refresh happens only when the count crosses zero. From 0 to 3, newTimes==0 is
            // false and the stored value==0 is true, so they differ and a refresh runs. From 3 to
            // 2, both checks are false and only the new value is stored.
            if ((newTimes == 0L) != (viewModel.freeTimesVideo == 0L)) { // 只处理0的变化
                onTapRefresh()
            }
            viewModel.freeTimesVideo = newTimes
        }
    }
}
