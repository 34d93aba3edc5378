/*
 * Shows the system-message conversation as a vertical list. The view model is tied to the
 * system-message user id and loads messages on start and on pull-to-refresh. The fragment copies
 * its loading flag and load results into the refresh layout and the adapter. While the view
 * exists, the fragment is registered with IMManager, so incoming chat messages are passed to the
 * view model.
 */
package com.lormera.message.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.lormera.message.MsgUtil
import com.lormera.message.im.ChatMessageListener
import com.lormera.message.im.IMManager
import com.lormera.message.model.MessageViewModel
import com.bralefen.utils.ThreadUtils
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.databinding.FragmentSystemMessage2Binding
import com.tencent.imsdk.v2.V2TIMMessage

class SystemMessageFragment : BaseFragment(), ChatMessageListener {
    private var mBinding: FragmentSystemMessage2Binding? = null
    private lateinit var viewModel: MessageViewModel
    private var messageAdapter = SystemMessageAdapter()

    companion object {
        const val TAG = "system-msg"
    }

    /**
     * Jumps to the last adapter row, using whatever itemCount is at call time; the count check
     * keeps an empty list from scrolling to position -1.
     */
    private fun scrollToEnd() {
        val count = messageAdapter.itemCount
        if (count > 0) {
            mBinding?.recyclerView?.scrollToPosition(count - 1)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(MessageViewModel::class.java)
        // This is set in onCreate, which runs before onViewCreated, so it is already in place when
        // the first loadMessages call is made.
        viewModel.userId = MsgUtil.SYSTEM_MESSAGE_UID
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = FragmentSystemMessage2Binding.inflate(inflater, container, false)
        return mBinding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removed before the binding is cleared; this pairs with the registration at the end of
        // onViewCreated.
        IMManager.removeChatMessageListener(this)
        mBinding = null
    }

    override fun onRecvNewChatMessage(msg: V2TIMMessage) {
        viewModel.addNewMessage(msg)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val lm = LinearLayoutManager(context)
        lm.orientation = LinearLayoutManager.VERTICAL
        mBinding?.recyclerView?.let {
            it.layoutManager = lm
            it.addItemDecoration(MessageItemDecoration())
            it.adapter = messageAdapter
        }
        mBinding?.swipeToLoadLayout?.let {
            it.setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh() {
                    viewModel.loadMessages()
                }
            })
        }
        // The refresh spinner follows the view model's loading flag, for both the first load and
        // later pull-to-refresh loads.
        viewModel.isLoading.observe(this, {
            mBinding?.swipeToLoadLayout?.setRefreshing(it)
        })
        viewModel.loadSuccess.observe(this, {
            messageAdapter.update(viewModel.messageList)
            // Once hasMore is false, load-more is disabled, and nothing in this fragment turns it
            // back on.
            if (!viewModel.hasMore) {
                mBinding?.swipeToLoadLayout?.setLoadMoreEnabled(false)
            }
            if (viewModel.scrollEnd && viewModel.messageList.size > 0) {
                // The scroll is posted 200 ms after update has handed the list to the adapter
                // instead of running at once, and scrollToEnd reads the item count only when the
                // post runs.
                ThreadUtils.postDelayed({
                    scrollToEnd()
                }, 200)
            }
        })
        // The first load starts after both observers are attached; live messages are then
        // subscribed to until onDestroyView.
        viewModel.loadMessages()
        IMManager.addChatMessageListener(this)
    }

    override fun onRecvMessageRevoked(msgId: String) {
    }

    override fun onRecvMessageModified(msg: V2TIMMessage) {
    }
}
