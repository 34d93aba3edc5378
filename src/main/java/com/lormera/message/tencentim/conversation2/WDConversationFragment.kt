package com.lormera.message.tencentim.conversation2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.alvevo.wedding.databinding.ConversationFragment2BindingImpl
import com.alvevo.wedding.party.model.ChatGroupInfoBean
import com.banyutj.tj.R
import com.bralefen.baseui.feed.AdapterLoadingView

/**
 * The message tab's first page (MessageFragment): the conversation list WDConversationManager keeps, refreshed as it changes.
 */
class WDConversationFragment : Fragment(), ConversationGetListener, ConversationChangeListener,
    WDConversationAdapterListener, AdapterLoadingView.Listener {

    private var adapter: WDConversationAdapter? = null
    private var binding: ConversationFragment2BindingImpl? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = ConversationFragment2BindingImpl(null, inflater.inflate(R.layout.conversation_fragment2, container, false))
        b.recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        adapter = WDConversationAdapter(this, requireActivity(), this, false, true, true)
        b.recyclerView.adapter = adapter
        // status: 1 list shown, 2 no data, 3 loading, 4 load error
        b.setStatus(3)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        WDConversationManager.addGetConversationListener(this)
        WDConversationManager.addNewMsgListener(this)
        WDConversationManager.preloadConversation()
    }

    override fun onDestroyView() {
        WDConversationManager.removeGetConversationListener(this)
        WDConversationManager.removeNewMsgListener(this)
        binding = null
        super.onDestroyView()
    }

    override fun onGetConversation(infos: List<WDConversationInfo>) {
        adapter?.more = false // the whole list: no page follows
        adapter?.setDiffList(ArrayList(infos))
        adapter?.notifyDataSetChanged()
        binding?.setStatus(if (infos.isEmpty()) 2 else 1)
    }

    override fun onNewConversation(infos: List<WDConversationInfo>) {
        // New or changed conversations go first; their older rows are replaced.
        adapter?.let { a -> a.setDiffList(infos + a.list.filter { old -> infos.none { it.id == (old as? WDConversationInfo)?.id } }) }
        adapter?.notifyDataSetChanged()
        binding?.setStatus(1)
    }

    override fun deleteConversation(conversation: WDConversationInfo) = onDeleteInfo(conversation)

    override fun onDeleteInfo(info: WDConversationInfo) {
        adapter?.let { it.setDiffList(it.list.filter { item -> item !== info }) }
        adapter?.notifyDataSetChanged()
    }

    override fun onDeleteGroup(info: ChatGroupInfoBean) {}

    override fun onLoadingViewClick(parent: View, loadingView: AdapterLoadingView, success: Boolean, error: Boolean) {}

    companion object {
        fun newInstance(): WDConversationFragment = WDConversationFragment()
    }
}
