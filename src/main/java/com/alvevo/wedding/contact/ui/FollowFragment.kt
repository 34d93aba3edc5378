/*
 * Shows the followed-users list on the shared swipe-refresh list base, using FollowListViewModel
 * and FollowListAdapter. A tap-refresh request scrolls to the top and reloads. After the view is
 * created, the fragment watches the view model's cancelResult, removes an unfollowed user from the
 * list and reports the outcome with a toast.
 */
package com.alvevo.wedding.contact.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.banyutj.tj.R
import com.bralefen.baseui.feed.rlw.MvvmRlwFragment
import com.bralefen.env.AppEnv
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.contact.model.FollowListViewModel
import com.alvevo.wedding.friends.model.FriendInfoBean
import com.alvevo.wedding.home.ui.TapRefreshListener

/**
 * "我的关注"列表
 */
class FollowFragment :
    MvvmRlwFragment<FriendInfoBean, FollowListAdapter, LinearLayoutManager, FollowListViewModel>(),
    TapRefreshListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onTapRefresh() {
        // Scrolling is stopped first so a running fling cannot carry the list away from the top
        // after the jump.
        rlw.recyclerView?.stopScroll()
        mLayoutManager.scrollToPositionWithOffset(0, 0)
        rlw.refresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rlw.swipeToLoadLayout.background = null
        rlw.emptyView.setTitle("暂无记录")
        // The first branch of the Either carries an error whose message is shown. The second
        // carries the uid, which is removed from the list when non-empty; an empty or null value
        // is reported as a network failure.
        viewModel.cancelResult.observe(this, Observer { either ->
            either?.either(
                {
                    ToastUtils.showShortToast(
                        AppEnv.getContext(), it.message
                    )
                },
                {
                    if (!TextUtils.isEmpty(it)) {
                        viewModel.removeUser(it!!)
                        ToastUtils.showResToast(AppEnv.getContext(), R.string.cancel_follow_success)
                    } else {
                        ToastUtils.showShortToast(
                            AppEnv.getContext(),
                            StringUtils.getString2(R.string.network_request_failure_later_retry)
                        )
                    }
                }

            )
        })
    }

    override fun createViewModel(): FollowListViewModel {
        // Passing this scopes the view model to the fragment.
        return ViewModelProviders.of(this).get(FollowListViewModel::class.java)
    }

    override fun getAdapter(): FollowListAdapter {
        // rlw serves as the loading-click listener, and the host activity is passed as the
        // context.
        return FollowListAdapter(rlw, activity!!, viewModel)
    }

    override fun getLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(activity)
    }
}
