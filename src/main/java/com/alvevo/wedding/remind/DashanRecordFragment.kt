/*
 * Shows the record list in a list fragment whose data is pushed from
 * UserRemindManager.trace2ListLive rather than loaded page by page. onViewCreated sets up the
 * empty view, turns off load-more and observes the live list, sending each value into the view
 * model. onResume calls refresh to re-read the current value. onDestroyView removes this
 * fragment's observers.
 */
package com.alvevo.wedding.remind

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.lormera.message.msgbean.MsgUserTrack2Bean
import com.bralefen.baseui.feed.RecyclerListViewWrapper
import com.bralefen.baseui.feed.rlw.MvvmRlwFragment
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.popup.UserRemindManager

class DashanRecordFragment : MvvmRlwFragment<MsgUserTrack2Bean, DashanRecordAdapter, LinearLayoutManager, DashanRecordViewModel>() {

    init {
        this.emptyRefresh = false
    }

    override fun createViewModel(): DashanRecordViewModel {
        return ViewModelProviders.of(this).get(DashanRecordViewModel::class.java)
    }

    override fun getAdapter(): DashanRecordAdapter {
        return DashanRecordAdapter(rlw, activity!!)
    }

    override fun getLayoutManager(): LinearLayoutManager {
        return RecyclerListViewWrapper.CleverLoadingLinearLayoutManagerStatic(rlw, activity!!)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The observer is registered with the fragment itself as owner, so it would outlive the
        // view. Removing it here keeps a re-created view from adding a second observer on top of
        // the first.
        UserRemindManager.trace2ListLive.removeObservers(this)
    }
    
    override fun onResume() {
        super.onResume()
        viewModel.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rlw.emptyView.setTitle("暂无用户")
        rlw.emptyView.setIconResource(0)
        rlw.disableLoadMore()
        mAdapter?.setShowNoMore(false)

        // A null value becomes an empty list, so clearing the manager's list shows the empty view
        // instead of leaving stale rows.
        UserRemindManager.trace2ListLive.observe(this, Observer {
            if (it != null) {
                viewModel.submitList(it)
            } else {
                viewModel.submitList(arrayListOf())
            }
        })
    }
}
