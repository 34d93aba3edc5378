/*
 * Shows invite records in a pull-to-refresh list wrapper. The base fragment receives
 * InviteRecordAdapter, a vertical LinearLayoutManager and InviteRecordViewModel through its
 * factory overrides. The view model subscribes to InviteRecordManager once the view is created and
 * unsubscribes when the view is destroyed, so each subscription lasts exactly one view lifetime.
 * When the list is empty, the empty view shows a title and a quick-join button. That button asks
 * RecommendLiveService for a room and joins it through the adapter.
 */
package com.alvevo.wedding.home.ui

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.lormera.message.msgbean.MsgLinkInviteBean
import com.facebook.drawee.drawable.RoundedColorDrawable
import com.bralefen.baseui.feed.rlw.MvvmRlwFragment
import com.bralefen.utils.DisplayUtils
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.home.model.RecommendLiveService
import com.alvevo.wedding.statistics.EventManager

class InviteRecordFragment :
    MvvmRlwFragment<MsgLinkInviteBean, InviteRecordAdapter, LinearLayoutManager, InviteRecordViewModel>() {


    /**
     * These live in the companion, so the three drawables are built once and shared by every
     * instance of this fragment.
     */
    companion object {

        // Rounded 8dp backgrounds in three colors
        val colorDrawables = arrayListOf(
            RoundedColorDrawable(
                DisplayUtils.dp2px(8f).toFloat(),
                Color.parseColor("#FF84C9")
            ),
            RoundedColorDrawable(
                DisplayUtils.dp2px(8f).toFloat(),
                Color.parseColor("#FF6262")
            ),
            RoundedColorDrawable(
                DisplayUtils.dp2px(8f).toFloat(),
                Color.parseColor("#4497F7")
            )
        )

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment InviteRecordFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            InviteRecordFragment().apply {
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                }
            }
    }

    override fun getAdapter(): InviteRecordAdapter {
        // activity!! throws if the base class asks for the adapter while the fragment is not
        // attached to an activity.
        return InviteRecordAdapter(rlw, this.activity!!).also {
            it.setShowNoMore(false)
        }
    }

    private val recommendLiveService: RecommendLiveService =
        RecommendLiveService()

    override fun getLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_relate_list
    }

    /**
     * Scoped to this fragment, so the same view model survives configuration changes while the
     * fragment is retained.
     */
    override fun createViewModel(): InviteRecordViewModel {
        return ViewModelProviders.of(this).get(InviteRecordViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the registration made in onViewCreated, so the manager does not keep a listener
        // for a view that no longer exists.
        viewModel.unregisterListener()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Clears the swipe layout's background so whatever is behind the list shows through.
        rlw.swipeToLoadLayout.background = null
        rlw.recyclerView.addItemDecoration(BlindDateItemDecoration())

        // emptyView may be null, in which case no empty-state title or button is set up.
        rlw.emptyView?.also {
            it.setTitle("暂无邀请记录，快速匹配一个房间玩吧～")
            it.showButton()
            it.setButtonText("快速进入房间")
            it.setButtonClickListener(View.OnClickListener { clickedView ->
                Tracker.onClick(clickedView)
                EventManager.onEvent("home_suit_match_click", "invite")
                // live_id is force-unwrapped inside the callback, so a recommended live without an
                // id throws here.
                recommendLiveService.getRecommendLive {
                    mAdapter.joinLive(it.live_id!!, it.live_type)
                }
            })
        }

        // Registered only after the list and empty view are set up; onDestroyView removes it.
        viewModel.registerListener()
    }
}
