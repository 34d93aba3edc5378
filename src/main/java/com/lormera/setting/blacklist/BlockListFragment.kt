/*
 * Shows blocked users in a refreshable, pageable list driven by BlackListViewModel and lets the
 * user unblock or open each one. Tapping a row opens BlackActionDialog. Choosing to unblock shows
 * a loading dialog and calls cancelBlock, and the result arrives through observeCancelBlock, which
 * hides the dialog and then either toasts the failure message or refreshes the list. The list also
 * reloads on every resume.
 */
package com.lormera.setting.blacklist

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.banyutj.tj.R
import com.lormera.user.UserProfileActivity
import com.bralefen.baseui.dialog.LoadingDialog
import com.bralefen.baseui.feed.rlw.MvvmRlwFragment
import com.bralefen.env.AppEnv
import com.bralefen.utils.ToastUtils
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.setting.view.BlackActionDialog
import com.alvevo.wedding.setting.view.BlackActionListener

class BlockListFragment : MvvmRlwFragment<
        BlockedUserInfoBean,
        BlockListAdapter,
        LinearLayoutManager,
        BlackListViewModel>() {

    override fun getLayoutId(): Int = R.layout.fragment_friend_list

    override fun getLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(activity)
    }

    override fun getAdapter(): BlockListAdapter {
        // rlw serves as the loading view's click listener, and the row listener sends taps to the
        // action dialog.
        return BlockListAdapter(rlw, activity!!, object : BlockListItemListener {
            override fun onClickItem(blockedUserInfoBean: BlockedUserInfoBean) {
                showActionDialog(blockedUserInfoBean)
            }
        })
    }

    override fun createViewModel(): BlackListViewModel {
        return ViewModelProviders.of(this)[BlackListViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.observeCancelBlock().observe(this) {
            it.either(
                { msg ->
                    hideLoading()
                    ToastUtils.showShortToast(AppEnv.getContext(), msg.message)
                },
                {
                    hideLoading()
                    viewModel.refresh()
                }
            )
        }
        // Drops the swipe layout's background after the base view setup.
        rlw.swipeToLoadLayout.background = null
    }

    override fun onResume() {
        super.onResume()
        // Reloads from offset zero whenever the fragment resumes, including on return from a
        // profile opened from the dialog.
        viewModel.refresh()
    }

    private var loading: LoadingDialog? = null

    private fun showLoading() {
        // The dialog is created once and reused across unblock requests until the view is
        // destroyed.
        if (loading == null) {
            loading = LoadingDialog(activity)
        }
        loading?.show()
    }

    fun hideLoading() {
        val dialog = loading
        if (dialog != null) {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }
    }

    private fun showActionDialog(blockedUserInfoBean: BlockedUserInfoBean) {
        BlackActionDialog(activity!!, object : BlackActionListener {
            override fun onClickNoBlock() {
                showLoading()
                // A user without a uid is sent as an empty string.
                viewModel.cancelBlock(blockedUserInfoBean.userInfo?.baseInfo?.uid ?: "")
            }

            override fun onClickProfile() {
                UserProfileActivity.startActivity(
                    activity!!,
                    blockedUserInfoBean.userInfo?.baseInfo?.uid ?: ""
                )
            }

        }).apply {
            setNickname(blockedUserInfoBean.userInfo?.baseInfo?.nickname ?: "")
        }.show()
    }

    override fun onDestroyView() {
        hideLoading()
        // Dropping the reference means a later showLoading builds a new dialog.
        loading = null
        super.onDestroyView()
    }

}
