/*
 * Shows the result of one red packet as a list. newInstance packs the group id, packet id, title,
 * status and sender into the fragment arguments. onCreate copies them into HongbaoResultViewModel
 * before any view exists, and the view model builds the HongbaoBaseBean rows that
 * HongbaoResultAdapter displays. The list is a single page, since the view model's loadMore does
 * nothing.
 */
package com.alvevo.wedding.party.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.banyutj.tj.R
import com.bralefen.baseui.feed.rlw.MvvmRlwFragment
import com.bralefen.baseui.views.widget.TopBar
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.party.model.HongbaoBaseBean
import com.alvevo.wedding.user.model.UserItemBean

/**
 * 查看当前红包结果
 * 参数: 群聊房间id、红包id、红包祝福语、红包状态、红包发送者
 */
class HongbaoResultFragment : MvvmRlwFragment<HongbaoBaseBean, HongbaoResultAdapter, LinearLayoutManager, HongbaoResultViewModel>() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_hongbao_result
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun createViewModel(): HongbaoResultViewModel {
        return ViewModelProviders.of(this)[HongbaoResultViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        if (arguments != null) {
            // These keys must match the ones written in newInstance. A missing group or packet id
            // leaves the field null, and refresh then publishes an empty list.
            viewModel.groupId = arguments.getString("key_group_id")
            viewModel.packetId = arguments.getString("key_packet_id")
            viewModel.title = arguments.getString("key_title")
            viewModel.status = arguments.getInt("key_status")
            viewModel.sender = arguments.getParcelable("key_sender")
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val topBar = view.findViewById<TopBar?>(R.id.hongbao_result_topbar)
        topBar?.setBackIcon(R.drawable.common_icon_nav_white_back)
        rlw.cancelRefresh()
        // loadMore in the view model is empty, so every row arrives in the one refresh page.
        mAdapter.setShowNoMore(false)

    }


    override fun getAdapter(): HongbaoResultAdapter {
        // Needs the fragment to be attached to an activity when the adapter is created.
        return HongbaoResultAdapter(rlw, activity!!)
    }

    override fun getLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(activity)
    }

    companion object {

        /**
         * Use this instead of the bare constructor: onCreate reads exactly these five arguments
         * back.
         */
        fun newInstance(
            groupId: String, packetId: String, title: String,
            status: Int, sender: UserItemBean
        ): HongbaoResultFragment {
            val fragment = HongbaoResultFragment()
            val args = Bundle()
            args.putString("key_group_id", groupId)
            args.putString("key_packet_id", packetId)
            args.putString("key_title", title)
            args.putInt("key_status", status)
            args.putParcelable("key_sender", sender)
            fragment.arguments = args
            return fragment
        }
    }

}
