/*
 * Shows the user's fans in the base paging recycler fragment, using FansListViewModel,
 * FansListAdapter and a linear layout manager. onTapRefresh jumps to the top and reloads. Once the
 * view exists, it observes the view model's result live data. A failure toasts its message, a
 * non-empty string is taken as a uid whose member is removed, and an empty one toasts a retry
 * notice. The view model's listener opens the avatar upload dialog.
 */
package com.alvevo.wedding.contact.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.banyutj.tj.R
import com.bralefen.baseui.feed.rlw.MvvmRlwFragment
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.contact.model.FansListViewListener
import com.alvevo.wedding.contact.model.FansListViewModel
import com.alvevo.wedding.friends.model.FriendInfoBean
import com.alvevo.wedding.home.ui.TapRefreshListener
import com.alvevo.wedding.user.ui.DialogUploadAvatarFragment

class FansFragment :
    MvvmRlwFragment<FriendInfoBean, FansListAdapter, LinearLayoutManager, FansListViewModel>(),
    TapRefreshListener {

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onTapRefresh() {
        // Stopping the running scroll first keeps a fling from carrying the list away from the top
        // after the jump.
        rlw.recyclerView?.stopScroll()
        mLayoutManager.scrollToPositionWithOffset(0, 0)
        rlw.refresh()
    }

    private fun showUploadAvatar() {
        var dialog =
            DialogUploadAvatarFragment()
        val fragmentManager = childFragmentManager
        val ft: FragmentTransaction = fragmentManager.beginTransaction()
        // Any dialog still shown under this tag is removed in the same transaction, so at most one
        // avatar dialog is open.
        val prev = fragmentManager.findFragmentByTag("chat_select_avatar")
        if (prev != null) {
            ft.remove(prev)
        }
        dialog.show(ft, "chat_select_avatar")
    }

    override fun createViewModel(): FansListViewModel {
        return ViewModelProviders.of(this).get(FansListViewModel::class.java)
    }

    override fun getAdapter(): FansListAdapter {
        // activity!! throws if the adapter is created while the fragment has no activity.
        return FansListAdapter(rlw, activity!!, viewModel)
    }

    override fun getLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(activity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val swipeLayoutContainer = rlw.swipeToLoadLayout
        // The swipe container's background is cleared, so whatever lies behind it shows through.
        swipeLayoutContainer.setBackground(null)

        rlw.emptyView.setTitle("暂无记录")
        viewModel.getResultLiveData().observe(
            this,
            object : Observer<Either<Failure.FailureCodeMsg, String?>?> {
                override fun onChanged(t: Either<Failure.FailureCodeMsg, String?>?) {
                    t?.either({
                        ToastUtils.showShortToast(AppEnv.getContext(), it.message)
                    }, {
                        if (!TextUtils.isEmpty(it)) {
                            // After the member is removed, the adapter redraws its whole list and
                            // a success toast follows.
                            viewModel.removeMember(it!!)
                            mAdapter?.notifyDataSetChanged()
                            ToastUtils.showResToast(AppEnv.getContext(), R.string.cancel_follow_success)
                        } else {
                            // An empty or null success value is treated like a failed request and
                            // asks the user to retry later.
                            ToastUtils.showShortToast(
                                AppEnv.getContext(),
                                StringUtils.getString2(R.string.network_request_failure_later_retry)
                            )
                        }
                    })
                }
            })

        // The view model calls back through this listener to open the avatar upload dialog owned
        // by this fragment.
        viewModel.setListener(
            object : FansListViewListener {
                override fun onShowUploadAvatar() {
                    showUploadAvatar()
                }

            }
        )
    }
}
