package com.alvevo.wedding.friends

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.bralefen.baseui.feed.rlw.MvvmRlwFragment
import com.bralefen.env.AppEnv
import com.bralefen.utils.ToastUtils
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.friends.model.FriendInfoBean
import com.alvevo.wedding.friends.model.FriendListViewModel
import com.alvevo.wedding.friends.ui.FriendListAdapter
import com.alvevo.wedding.home.ui.TapRefreshListener

/**
 * "好友" tab of the contacts: mutual follows with their last chat line; deleting a friend unfollows
 * them and reloads the list.
 */
class FriendListFragment :
    MvvmRlwFragment<FriendInfoBean, FriendListAdapter, LinearLayoutManager, FriendListViewModel>(),
    TapRefreshListener {

    override fun onTapRefresh() {
        rlw.recyclerView?.stopScroll()
        mLayoutManager.scrollToPositionWithOffset(0, 0)
        rlw.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rlw.swipeToLoadLayout.background = null
        rlw.emptyView.setTitle("暂无好友")
        viewModel.cancelResult.observe(viewLifecycleOwner, Observer { either ->
            either?.either({
                ToastUtils.showShortToast(AppEnv.getContext(), it.message)
            }, {
                ToastUtils.showShortToast(AppEnv.getContext(), "已删除好友")
                rlw.refresh()
            })
        })
    }

    override fun createViewModel(): FriendListViewModel {
        return ViewModelProviders.of(this).get(FriendListViewModel::class.java)
    }

    override fun getAdapter(): FriendListAdapter {
        return FriendListAdapter(rlw, requireActivity(), viewModel)
    }

    override fun getLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(activity)
    }

    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"

        @JvmStatic
        fun newInstance(param1: String, param2: String) = FriendListFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_PARAM1, param1)
                putString(ARG_PARAM2, param2)
            }
        }
    }
}
