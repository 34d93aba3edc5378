package com.lormera.message.tencentim.noreply

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralefen.baseui.feed.AdapterLoadingView
import com.alvevo.wedding.party.model.ChatGroupInfoBean
import com.lormera.message.tencentim.conversation2.ConversationGetListener
import com.lormera.message.tencentim.conversation2.WDConversationAdapter
import com.lormera.message.tencentim.conversation2.WDConversationAdapterListener
import com.lormera.message.tencentim.conversation2.WDConversationInfo
import com.lormera.message.tencentim.conversation2.WDConversationManager

/**
 * WDNoReplyConversationActivity's content: the conversations not yet answered, kept by WDConversationManager.
 */
class WDNoReplyConversationFragment : Fragment(), ConversationGetListener, WDConversationAdapterListener,
    AdapterLoadingView.Listener {

    private var adapter: WDConversationAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val recyclerView = RecyclerView(inflater.context)
        recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        val isDialog = arguments?.getBoolean(KEY_IS_DIALOG) ?: false
        adapter = WDConversationAdapter(this, requireActivity(), this, isDialog, true, true)
        recyclerView.adapter = adapter
        return recyclerView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        WDConversationManager.addUnReplyGetConversationListener(this)
    }

    override fun onDestroyView() {
        WDConversationManager.removeUnReplyGetConversationListener(this)
        super.onDestroyView()
    }

    override fun onGetConversation(infos: List<WDConversationInfo>) {
        adapter?.more = false // the whole list: no page follows
        adapter?.setDiffList(ArrayList(infos))
        adapter?.notifyDataSetChanged()
    }

    override fun onDeleteInfo(info: WDConversationInfo) {
        adapter?.let { it.setDiffList(it.list.filter { item -> item !== info }) }
        adapter?.notifyDataSetChanged()
    }

    override fun onDeleteGroup(info: ChatGroupInfoBean) {}

    override fun onLoadingViewClick(parent: View, loadingView: AdapterLoadingView, success: Boolean, error: Boolean) {}

    companion object {
        private const val KEY_IS_DIALOG = "key_is_dialog"

        fun newInstance(isDialog: Boolean): WDNoReplyConversationFragment =
            WDNoReplyConversationFragment().apply { arguments = Bundle().apply { putBoolean(KEY_IS_DIALOG, isDialog) } }
    }
}
