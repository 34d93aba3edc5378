/*
 * Shows one user's contribution ranking in a RecyclerView, with pull-to-refresh, a retry button
 * and paging when the list is scrolled to the end. ContributionViewModel is asked to refresh on
 * the first resume of each view, on pull and on retry, and to loadMore when the last item becomes
 * visible. Every reply, success or failure, arrives through one LiveData as an Either of a
 * PageFailure or a ContributionBean. The observer then sets the view status, fills the adapter,
 * updates the hasMore and loading flags and the income text, and writes the next offset back into
 * the view model.
 */
package com.alvevo.wedding.contribution.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.lormera.user.UserProfileActivity
import com.bralefen.baseui.feed.rlw.PageFailure
import com.bralefen.baseui.feed.rlw.PageListType
import com.bralefen.baseui.manager.FontsManager
import com.bralefen.kotlin.Either
import com.bralefen.utils.LivingLog
import com.bralefen.utils.NumberUtils
import com.bralefen.utils.StringUtils
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.contribution.model.ContributionBean
import com.alvevo.wedding.contribution.model.ContributionViewModel
import com.alvevo.wedding.databinding.FragmentContributionBinding
import com.alvevo.wedding.user.model.UserItemBean

/**
 * 贡献榜 fragment
 */
class ContributionFragment() : Fragment() {
    /** The values travel in the arguments, so the list the system recreates keeps them. */
    constructor(uid: String, title: String?) : this() {
        arguments = Bundle().apply {
            putString("uid", uid)
            putString("title", title)
        }
    }

    /**
     * A missing argument or key gives an empty uid, and that empty string is still passed to the
     * view model.
     */
    val uid: String get() = arguments?.getString("uid") ?: ""
    val title: String? get() = arguments?.getString("title")

    private val TAG = ContributionFragment::class.java.simpleName

    private val itemUserCallback = object : ItemUserCallback {

        override fun onUserClick(bean: UserItemBean?) {
            // Opening the profile needs both a non-null uid and a non-null title; if either is
            // null, the click is only logged.
            if (bean?.uid != null && title != null) {
                UserProfileActivity.startActivity(activity as FragmentActivity, bean?.uid, title)
            }
            LivingLog.debug(TAG, "uid:${bean?.uid},title:${bean?.nickname}")
        }

    }

    /**
     * Set to null in onDestroyView, so each access goes through ?. and does nothing once the view
     * is gone.
     */
    private var binding: FragmentContributionBinding? = null

    /**
     * Created in onCreateView, so onActivityCreated and onResume depend on onCreateView having run
     * first.
     */
    private lateinit var viewModel: ContributionViewModel

    private var adapter: ContributionAdapter? = null

    // 是否正在加载更多数据
    private var loading: Boolean = false

    // 是否还有更多数据
    private var hasMore: Boolean = false

    /**
     * Reset in onDestroyView, so a recreated view makes its own first refresh on the next
     * onResume.
     */
    private var requested: Boolean = false

    override
    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil
            .inflate(inflater, R.layout.fragment_contribution, container, false)
        viewModel = ViewModelProviders.of(this).get(ContributionViewModel::class.java)
        // The adapter receives the same view model instance that this fragment refreshes and
        // pages.
        adapter = ContributionAdapter(
            itemUserCallback,
            activity,
            viewModel
        )
        binding?.recyclerView?.adapter = adapter
        return binding?.root
    }

    /**
     * Dropping binding and adapter releases references to the destroyed views.
     */
    override fun onDestroyView() {
        binding = null
        adapter = null
        requested = false
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        binding?.incomeText?.apply {
            typeface = FontsManager.getDinAlternateBold()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // subscribeData observes through viewLifecycleOwner, which exists only once onCreateView
        // has returned, so observation ends with this view.
        subscribeData(viewModel.contributionData)
        binding?.swipeToLoadLayout?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh() {
                viewModel.refresh(uid,title)
            }
        })
        binding?.errorView?.buttonView?.setOnClickListener { view ->
            Tracker.onClick(view)
            // Sets the same status 3 that onResume sets before the first request, then retries
            // with the same uid and title.
            binding?.setViewStatus(3)
            viewModel.refresh(uid,title)
        }

        binding?.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val totalItemCount: Int? = adapter?.itemCount
                var isLastItemVisible = false
                // GridLayoutManager is a subclass of LinearLayoutManager, so it is tested first;
                // both branches apply the same last-position test.
                if (binding?.recyclerView?.layoutManager is GridLayoutManager) {
                    val layoutManager = binding?.recyclerView?.layoutManager as GridLayoutManager
                    val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                    // 判断是否滚动到底部
                    if (totalItemCount != null && lastVisibleItemPosition == totalItemCount - 1  ) {
                        isLastItemVisible = true
                    }
                } else if (binding?.recyclerView?.layoutManager is LinearLayoutManager){
                    val linearLayout = binding?.recyclerView?.layoutManager as LinearLayoutManager
                    val lastVisibleItemPosition = linearLayout.findLastVisibleItemPosition()
                    if (lastVisibleItemPosition == totalItemCount!! -1) {
                        isLastItemVisible = true
                    }
                }
                // Runs only when the scroll state changes, not on every scrolled pixel. For
                // example, with hasMore true and loading false, reaching the end sets loading and
                // requests the next page. Later events are ignored until a reply for an append
                // clears loading.
                if(isLastItemVisible && !loading && hasMore){
                    loading = true
                    viewModel.loadMore(uid,title)
                }
            }
        })


    }

    override fun onResume() {
        com.bytedance.applog.tracker.Tracker.onResume(this)
        super.onResume()
        // Only the first resume after the view is created shows status 3 and refreshes; later
        // resumes keep the current list.
        if(!requested){
            binding?.setViewStatus(3)
            viewModel.refresh(uid,title)
            requested = true
        }
    }

    override fun onPause() {
        com.bytedance.applog.tracker.Tracker.onPause(this)
        super.onPause()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        com.bytedance.applog.tracker.Tracker.onHiddenChanged(this, hidden)
        super.onHiddenChanged(hidden)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        com.bytedance.applog.tracker.Tracker.setUserVisibleHint(this, isVisibleToUser)
        super.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * 订阅数据
     */
    private fun subscribeData(data: LiveData<Either<PageFailure, ContributionBean>>?) {
        // If the LiveData is null, nothing is observed and the list never changes.
        if (data != null) {
            data.observe(viewLifecycleOwner, Observer {
                it?.either({ pageFailure ->
                    when (pageFailure.type) {
                        // A failed refresh shows status 4 and stops the pull-to-refresh spinner.
                        PageListType.REFRESH -> {
                            binding?.setViewStatus(4)
                            binding?.swipeToLoadLayout?.setRefreshing(false)
                        }

                        PageListType.APPEND -> {
                            // A failed append only clears loading, so the next time the end is
                            // reached the same page is requested again; hasMore keeps its value.
                            loading = false
                        }
                        else -> {

                        }
                    }

                    binding?.executePendingBindings()
                    LivingLog.debug(
                        TAG,
                        "subscribeGetUserDataBean myFeeds==>${pageFailure}"
                    )
                }) { data ->
                    if (data.data?.isNotEmpty() == true) {
                        // A non-empty page sets status 1 and takes its more flag as hasMore, which
                        // also controls the adapter's end marker.
                        binding?.setViewStatus(1)
                        hasMore = data.more
                        adapter?.setEndShown(hasMore)
                        // next is parsed as an int with 0 as the fallback, so "40" stores 40 while
                        // a missing or non-numeric value stores 0.
                        viewModel.setOffset( NumberUtils.toIntOr(data.next, 0))

                        adapter?.setEndVisible(true)
                        // pageType is an Int compared against the enum ordinals: a refresh
                        // replaces the rows and an append adds to them.
                        when (data.pageType) {
                            PageListType.REFRESH.ordinal -> {
                                binding?.swipeToLoadLayout?.setRefreshing(false)
                                adapter?.setData(data.data)

                            }
                            PageListType.APPEND.ordinal -> {
                                adapter?.addData(data.data)
                                loading = false
                            }
                        }
                    } else {
                        // An empty refresh shows status 2. An empty append only updates hasMore
                        // and clears loading, so the rows already shown stay. Any other page type
                        // shows status 2.
                        when (data.pageType) {
                            PageListType.REFRESH.ordinal -> {
                                binding?.swipeToLoadLayout?.setRefreshing(false)
                                binding?.setViewStatus(2)
                            }
                            PageListType.APPEND.ordinal -> {
                                hasMore = data.more
                                adapter?.setEndShown(hasMore)
                                loading = false
                            }
                            else -> binding?.setViewStatus(2)
                        }
                    }
                    binding?.executePendingBindings()
                    // Updated after every successful reply, including an empty one, from
                    // data.total.
                    binding?.incomeText?.setText(
                        StringUtils.getString(
                            R.string.contribution_income,
                            data.total
                        )
                    )

                    LivingLog.debug(
                        TAG,
                        "---subscribeGetUserDataBean--- either:${it}"
                    )
                }
            })
        }
    }

}
