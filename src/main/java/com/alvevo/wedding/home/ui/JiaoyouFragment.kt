/*
 * Hosts a staggered feed list built from JiaoyouAdapter, JiaoyouLayoutManager and
 * TopRefreshViewModel. It handles tap-to-refresh by scrolling to the top and starting a pull-down
 * refresh. The layout manager holds a reference back to this fragment and resets its isRefreshing
 * and isLoadingMore flags after a layout pass.
 */
package com.alvevo.wedding.home.ui

import com.banyutj.tj.R
import com.bralefen.baseui.feed.rlw.MvvmRlwFragment
import com.alvevo.ViewModelProviders

class JiaoyouFragment : MvvmRlwFragment<Feed, JiaoyouAdapter, JiaoyouLayoutManager, TopRefreshViewModel>,
    TapRefreshListener {
    enum class TapRefreshType {
        CLICK_TAB, CLICK_USED, REFRESH_EVENT
    }

    companion object

    // Read and cleared by JiaoyouLayoutManager after a layout pass
    internal var isRefreshing = false

    /**
     * Read by the layout manager to skip scrolling to the top when a load-more was in progress.
     */
    internal var isLoadingMore = false

    constructor() :super() {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_topic_layout
    }

    override fun getAdapter(): JiaoyouAdapter {
        val adapter = JiaoyouAdapter(rlw, this.activity)

        return adapter

    }

    override fun getLayoutManager(): JiaoyouLayoutManager {

        // The back reference is set here, before the manager can run any layout pass that reads
        // it.
        return JiaoyouLayoutManager().also { it.fragment = this }
    }

    override fun createViewModel(): TopRefreshViewModel {
        return ViewModelProviders.of(this).get(TopRefreshViewModel::class.java)
    }

    override fun clickTapRefresh(clickTapType: TapRefreshType) {

        // The tap type is ignored, and taps are dropped while the fragment is hidden or is not the
        // page visible to the user.
        if (!this.isVisible || !this.userVisibleHint) {
            return
        }

        rlw.recyclerView.scrollToPosition(0)
        rlw.showPullDownRefreshing()

    }
}
