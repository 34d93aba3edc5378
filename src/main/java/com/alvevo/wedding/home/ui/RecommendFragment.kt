package com.alvevo.wedding.home.ui

import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.lormera.home.recommend.HomePageExposeUtil
import com.lormera.home.recommend.OnItemExposeListener
import com.lormera.home.recommend.RecommendExposureUtils
import com.lormera.home.recommend.female.RecommendViewModel
import com.lormera.home.recommend.man.CPRecommendFragment
import com.lormera.home.recommend.man.CPRecommendItemDecoration
import com.lormera.live.bean.CYFeedBean
import com.lormera.live.bean.CYFeedTab
import com.lormera.live.bean.UserFeedBean
import com.bralefen.base.WeakHandler
import com.bralefen.baseui.feed.RecyclerListViewWrapper
import com.bralefen.baseui.feed.rlw.MvvmRlwFragment
import com.bralefen.manager.EventBusManager
import com.bralefen.resources.utils.Resource
import com.bralefen.utils.LivingLog
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.dispatch.model.DispatchNotificationEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException

class RecommendFragment : MvvmRlwFragment<CYFeedBean, RecommendAdapter,
        StaggeredGridLayoutManager, RecommendViewModel>(), MainFragFilter, TapRefreshListener,
    WeakHandler.IHandler {

    /**
     * Bound to the main looper so exposure uploads run on the UI thread.
     */
    val handler = WeakHandler(this, Looper.getMainLooper())

    private var from: String? = null

    companion object {
        @JvmStatic
        fun newInstance(from: String?): RecommendFragment {
            val fragment = RecommendFragment()
            val args = Bundle()
            args.putString("arg_from", from)
            fragment.arguments = args
            return fragment
        }
    }

    override fun configRecyclerView(recyclerView: RecyclerView) {
        super.configRecyclerView(recyclerView)
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return CPRecommendItemDecoration()
    }

    override fun createViewModel(): RecommendViewModel {
        return ViewModelProviders.of(this).get(RecommendViewModel::class.java)
    }

    /**
     * Only RecommendExposureUtils.MSG_WHAT_RECOMMEND_EVENT triggers an upload. Other message codes
     * are ignored.
     */
    @Throws(JSONException::class)
    override fun handleMessage(msg: Message?) {
        if (msg?.what == RecommendExposureUtils.MSG_WHAT_RECOMMEND_EVENT) {
            recommendExposureUtils.doUploadEvent()
        }
    }

    override fun getAdapter(): RecommendAdapter {
        // Requires the fragment to be attached; activity!! throws otherwise.
        return RecommendAdapter(rlw, activity!!, from, false)
    }

    override fun getLayoutManager(): StaggeredGridLayoutManager {
        return RecyclerListViewWrapper.CleverLoadingStaggeredLayoutManagerStatic(rlw, 3, 1)

    }

    /**
     * Registration lasts from attach to detach. The isRegistered guard matters because EventBus
     * throws when the same subscriber registers twice.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!EventBusManager.getInstance().eventBus.isRegistered(this)) {
            EventBusManager.getInstance().eventBus.register(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        from = arguments?.getString("arg_from")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        if (EventBusManager.getInstance().eventBus.isRegistered(this)) {
            EventBusManager.getInstance().eventBus.unregister(this)
        }
    }

    override fun onFilter(filterMap: Map<String, Any>) {
        viewModel.filter(filterMap)
    }

    /**
     * Exposure reporting is scheduled only while the fragment is shown and cancelled when it is
     * hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        LivingLog.d(CPRecommendFragment.TRACE, "onHiddenChanged: $hidden")
        if (!hidden) {
            recommendExposureUtils.postDelayExposureEvent()
        } else {
            recommendExposureUtils.removeRecommendEvent()
        }
    }

    /**
     * Pending exposure events are cancelled whenever the fragment pauses. They are posted again on
     * resume, but only if userVisibleHint is set and the fragment is not hidden.
     */
    override fun onPause() {
        super.onPause()
        recommendExposureUtils.removeRecommendEvent()
        LivingLog.d(CPRecommendFragment.TRACE, "recommend onPause")
    }

    override fun onResume() {
        super.onResume()
        LivingLog.d("fragment-trace", "recommend onResume, userVisibleHint $userVisibleHint")
        if (userVisibleHint && !isHidden) {
            recommendExposureUtils.postDelayExposureEvent()
        }
    }

    /**
     * Stopping the fling first keeps the running scroll from overriding the jump to the top before
     * the refresh.
     */
    override fun onTapRefresh() {
        rlw.recyclerView?.stopScroll()
        mLayoutManager.scrollToPositionWithOffset(0, 0)
        rlw.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The feed tab is passed to the view model as the enum ordinal.
        viewModel.feedTab = CYFeedTab.FEED_TAB_HOME_RECOMMEND.ordinal
        rlw.swipeToLoadLayout.background = null
        observeRefreshTimes()

        HomePageExposeUtil().setRecyclerItemExposeListener(rlw.recyclerView, onItemExposeListener)
        // Adds 13 dp of horizontal padding on each side of the list; there is no vertical padding.
        rlw.recyclerView.setPadding(Resource.dp2px(13), 0, Resource.dp2px(13), 0)
    }

    private fun observeRefreshTimes() {
        viewModel.refreshTimes.observe(viewLifecycleOwner, Observer {
            // A null refresh count is treated as 0.
            recommendExposureUtils.headerRefreshTimes = it ?: 0
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(notification: DispatchNotificationEvent) {
        when (notification.type) {
            // Type 5 reloads the list and turns load-more back on.
            5 -> {
                rlw.requestData(false, false)
                rlw.enableLoadMore()
            }
        }
    }

    /**
     * Created on first use, sharing this fragment's handler. All callers go through
     * recommendExposureUtils, so there is a single instance.
     */
    private val exposureUtilsLazy: Lazy<RecommendExposureUtils> =
        lazy { RecommendExposureUtils(handler) }

    private val recommendExposureUtils: RecommendExposureUtils
        get() = exposureUtilsLazy.value

    /**
     * The getter builds a new listener on every access. Visible positions outside the adapter's
     * current list are ignored, and only user feeds are recorded for exposure.
     */
    private val onItemExposeListener: OnItemExposeListener
        get() = object : OnItemExposeListener {
            override fun onItemViewVisible(isVisible: Boolean, position: Int) {
                if (isVisible) {
                    val size = mAdapter.list.size
                    if (position in 0 until size) {
                        val item = mAdapter.list[position]
                        if (item is UserFeedBean) {
                            recommendExposureUtils.addLiveFeedItemInfo(item)
                        }
                    }
                }
            }

        }

}
