/*
 * Shows one of two reminder lists held by UserRemindManager, picked by an online flag kept in the
 * fragment arguments. The flag is passed to the view model when it is created. Each new value of
 * the chosen LiveData is then pushed into the view model, with null turned into an empty list.
 * onResume also pulls the current value through refresh, and load-more is turned off, so the list
 * is shown as one page.
 */
package com.alvevo.wedding.remind

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.lormera.message.msgbean.MsgUserTrackBean
import com.bralefen.baseui.feed.RecyclerListViewWrapper
import com.bralefen.baseui.feed.rlw.MvvmRlwFragment
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.popup.UserRemindManager

class UserRemindFragment() :
    MvvmRlwFragment<MsgUserTrackBean, UserRemindAdapter, LinearLayoutManager, UserRemindViewModel>() {

    /** online travels in the arguments, so the page the system recreates keeps its list. */
    constructor(online: Boolean) : this() {
        arguments = Bundle().apply { putBoolean("online", online) }
    }

    /**
     * False when there are no arguments, as with the no-argument constructor, so such a page shows
     * the pending list.
     */
    private val online: Boolean get() = arguments?.getBoolean("online") ?: false

    init {
        emptyRefresh = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (online) {
            // The observer is registered with the fragment itself as owner, so it is removed here
            // to keep a recreated view from adding a second one.
            UserRemindManager.activeTraceList.removeObservers(this)
        } else {
            UserRemindManager.pendingTraceList.removeObservers(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the current list so that entries which aged past the interval while the page
        // was hidden are dropped.
        viewModel.refresh()
    }

    override fun createViewModel(): UserRemindViewModel {
        return ViewModelProviders.of(this).get(UserRemindViewModel::class.java).apply {
            setOnline(online)
        }
    }

    override fun getAdapter(): UserRemindAdapter {
        return UserRemindAdapter(rlw, activity!!, online)
    }

    override fun getLayoutManager(): LinearLayoutManager {
        return RecyclerListViewWrapper.CleverLoadingLinearLayoutManagerStatic(rlw, activity!!)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rlw.emptyView.setTitle("暂无用户")
        rlw.emptyView.setContentClickListener(null)
        rlw.disableLoadMore()
        mAdapter?.setShowNoMore(false)
        if (online) {
            UserRemindManager.activeTraceList.observe(this, Observer {
                if (it != null) {
                    viewModel.showInfos(it, true)
                } else {
                    viewModel.showInfos(arrayListOf(), true)
                }
            })
        } else {
            UserRemindManager.pendingTraceList.observe(this, Observer {
                if (it != null) {
                    viewModel.showInfos(it, false)
                } else {
                    viewModel.showInfos(arrayListOf(), false)
                }
            })
        }

    }
}
