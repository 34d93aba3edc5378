/*
 * Hosts the joined-group list in the base list fragment. It supplies the view model, adapter and
 * linear layout manager, and sets the empty-state title. As a TapRefreshListener, it scrolls the
 * list back to the top and reloads it.
 */
package com.alvevo.wedding.singlegroup.ui

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.bralefen.baseui.feed.rlw.MvvmRlwFragment
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.home.ui.TapRefreshListener
import com.alvevo.wedding.singlegroup.model.JoinedSingleGroupViewModel
import com.alvevo.wedding.user.model.MatchmakerInfoBean

class JoinedSingleGroupFragment :
    MvvmRlwFragment<MatchmakerInfoBean, JoinedSingleGroupAdapter, LinearLayoutManager, JoinedSingleGroupViewModel>(),
    TapRefreshListener {

    override fun onTapRefresh() {
        // Stopping the scroll first keeps a running fling from moving the list again after the
        // jump to the top.
        rlw.recyclerView?.stopScroll()
        mLayoutManager.scrollToPositionWithOffset(0, 0)
        // The reload starts only after the list has been reset to the first position with zero
        // offset.
        rlw.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rlw.emptyView.setTitle("暂无记录")
    }

    override fun createViewModel(): JoinedSingleGroupViewModel {
        return ViewModelProviders.of(this).get(JoinedSingleGroupViewModel::class.java)
    }

    override fun getAdapter(): JoinedSingleGroupAdapter {
        // rlw is passed as the loading-click listener. The !! throws if the fragment is not
        // attached to an activity when the adapter is built.
        return JoinedSingleGroupAdapter(rlw, activity!!, viewModel)
    }

    override fun getLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(activity)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
