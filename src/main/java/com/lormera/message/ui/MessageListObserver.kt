/*
 * Refreshes the chat list whenever the Boolean signal fires, ignoring its value. It shows
 * messageList first, falls back to localMessageList, and records the last receive time. It then
 * turns off load-more once hasMore is false. Finally it either scrolls to the bottom or returns to
 * the message remembered before loading more.
 */
package com.lormera.message.ui

import androidx.lifecycle.Observer
import com.bralefen.utils.ThreadUtils

class MessageListObserver(val fragment: ChatFragment) : Observer<Boolean>{
    // 观察消息列表
    override fun onChanged(aBoolean: Boolean?) {
        // Set only when a list was actually shown, so an empty chat never triggers the scroll to
        // the end.
        var isScroll = false
        if (fragment.messageViewModel.messageList.isNotEmpty()) {
            fragment.messageAdapter.update(fragment.messageViewModel.messageList) // 更新
            fragment.viewModel?.lastReceiveMessageTime = fragment.messageViewModel.getLastRecevieTime()
            fragment.updateFirstAudioState()
            isScroll = true
        } else if (fragment.messageViewModel.localMessageList.isNotEmpty()) {
            fragment.messageAdapter.update(fragment.messageViewModel.localMessageList) // 更新
            fragment.viewModel?.lastReceiveMessageTime = fragment.messageViewModel.getLastRecevieTime()
            fragment.updateFirstAudioState()
            isScroll = true
        }

        if (!fragment.messageViewModel.hasMore) { // 判断是否有更多数据
            fragment.mBinding?.swipeToLoadLayout?.setLoadMoreEnabled(false)
        }

        if (fragment.messageViewModel.scrollEnd && isScroll) { // 是否触底
            // Scrolling and the big-gift check run 100 ms later, after this callback returns.
            ThreadUtils.postDelayed({
                fragment.scrollToEnd() // 触底
                fragment.checkPlayLastBigGiftMessage()
            }, 100)
        } else if (fragment.lastScrollMessage != null) { // 加载更多消息后，滚动至指定消息
            val scrollTo = fragment.messageViewModel.findPositionByMessageInfo(fragment.lastScrollMessage!!) // 获取到index位置
            // If the remembered message isn't found yet, lastScrollMessage stays set so a later
            // update can retry.
            if (scrollTo != null) {
                fragment.mBinding?.messageRecyclerView?.scrollToPosition(scrollTo) // 滚动
                fragment.lastScrollMessage = null
            }
        }
    }
}
