/*
 * Hosts the call-record list in an MvvmRlwFragment, which wires together the linear layout
 * manager, CallRecordAdapter and CallRecordViewModel supplied here. A tap-to-refresh request
 * scrolls to the top and then reloads. The empty view offers a button that posts a MessageTabEvent
 * on the event bus.
 */
package com.lormera.message.tencentim.callrecord

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.banyutj.tj.R
import com.bralefen.baseui.feed.rlw.MvvmRlwFragment
import com.bralefen.manager.EventBusManager
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.home.ui.MessageTabEvent
import com.alvevo.wedding.home.ui.TapRefreshListener

class CallRecordFragment :
    MvvmRlwFragment<CallRecordItemBean, CallRecordAdapter, LinearLayoutManager, CallRecordViewModel>(),
    TapRefreshListener {
    companion object {
        private const val TAG = "conversation-frag"

        @JvmStatic
        fun newInstance(): CallRecordFragment {
            // Arguments start as an empty Bundle, and nothing here reads them.
            var fragment = CallRecordFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onTapRefresh() {
        // Scrolling first means the reloaded list is shown from its first item.
        mLayoutManager.scrollToPositionWithOffset(0, 0)
        rlw.refresh()
    }

    override fun getLayoutId(): Int {
        return R.layout.sweet_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Skipped entirely when rlw has no empty view.
        rlw.emptyView?.apply {
            setIconResource(R.drawable.common_pic_tonghua)
            setTitle("还没有人和你通话哦～找些人聊聊吧")
            setButtonText("去聊天")
            showButton()
            setButtonClickListener {
                // Posts MessageTabEvent with index 0 on the shared bus, so whatever subscribes to
                // that event decides the result.
                EventBusManager.getInstance().bus.post(MessageTabEvent(0))
            }
        }
    }

    override fun getLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(activity)
    }

    override fun getAdapter(): CallRecordAdapter {
        // rlw serves as the loading-view listener. activity!! throws if the fragment is detached
        // when the adapter is created.
        return CallRecordAdapter(rlw, activity!!)
    }

    override fun createViewModel(): CallRecordViewModel {
        return ViewModelProviders.of(this).get(CallRecordViewModel::class.java)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
