/*
 * Keeps one conversation's messages, chosen by userId, and signals changes through LiveData.
 * MessageService fetches and converts messages; fetched pages go to the front of messageList and
 * live arrivals go to its end, then loadSuccess or loadResult is set. Every load and add method
 * does nothing while userId is null.
 */
package com.lormera.message.model

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lormera.message.msgbean.MsgGiftBean
import com.lormera.message.msgbean.MsgIMGiftBean
import com.tencent.imsdk.v2.V2TIMMessage
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class MessageViewModel : ViewModel() {
    /**
     * Only ever raises the value: with 200 stored, 150 is dropped and 250 is kept; an unset value
     * counts as 0.
     */
    private val messageService: MessageService = MessageService(object : MessageServiceListener {
        override fun femaleDashanGiftTime(time: Long) {
            val current = femaleDashanGiftTime.value ?: 0L
            if (time > current) {
                femaleDashanGiftTime.value = time
            }
        }
    })
    var userId: String? = null

    /**
     * Position lookups below index this list; inserting a page at index 0 shifts every earlier
     * position.
     */
    var messageList = arrayListOf<MessageInfo>()
    /**
     * Cleared as soon as a load call returns, not when its result arrives.
     */
    val isLoading = MutableLiveData<Boolean>()
    val loadSuccess = MutableLiveData<Boolean>()
    /**
     * Set true after every loadMessages result, failed or not.
     */
    val loadResult = MutableLiveData<Boolean>()

    var localMessageList = arrayListOf<MessageInfo>()
    val localLoadResult = MutableLiveData<Boolean>()

    val femaleDashanGiftTime = MutableLiveData<Long>()
    val giftFlow = MutableSharedFlow<MsgGiftBean>()

    var hasMore = true

    /**
     * True after addNewMessage and a first page; false for later pages and failed local loads.
     */
    var scrollEnd = true

    /**
     * Scans from index 0, where older pages land, and returns the first attached IM message as the
     * paging anchor; null for an empty list.
     */
    private fun getLastTMMessage(): V2TIMMessage? {
        if (messageList.size > 0) {
            messageList.forEach {
                if (it.timMessage != null) {
                    return it.timMessage
                }
            }
        }
        return null
    }

    fun addNewMessage(msg: V2TIMMessage) {
        val id = userId
        if (id != null) {
            if (TextUtils.equals(msg.userID, id)) {
                val list = messageService.handleNewMessage(msg, messageList, id)
                messageList.addAll(list)
                scrollEnd = true
                loadSuccess.value = true
            }
        }
    }

    /**
     * Appends like addNewMessage but leaves scrollEnd and loadSuccess alone, returning the added
     * entries or an empty list. giftFlow keeps no replay, so a gift emitted with no collector is
     * lost.
     */
    fun addNewMessage2(msg: V2TIMMessage): List<MessageInfo> {
        val id = userId
        if (id != null) {
            if (TextUtils.equals(msg.userID, id)) {
                val list = messageService.handleNewMessage(msg, messageList, id)
                messageList.addAll(list)
                list.forEach { messageInfo ->
                    if (messageInfo.type == 1) {
                        val imBean = messageInfo.imBean
                        if (imBean != null && imBean is MsgIMGiftBean) {
                            viewModelScope.launch {
                                giftFlow.emit(imBean.convertMsgGiftBean())
                            }
                        }
                    }
                }
                return list
            }
        }
        return arrayListOf()
    }

    fun alreadyHasMessage(): Boolean {
        return messageList.filter { invalideMessageType(it.type) }.any { true }
    }

    /**
     * Expects -1 or a non-negative index; -1 and indexes at or past the end yield null.
     */
    fun findMessageInfoByPosition(position: Int): MessageInfo? {
        if (position == -1) {
            return null
        }
        return if (messageList.size > position) {
            messageList[position]
        } else null
    }

    fun findPositionByMessageInfo(msg: MessageInfo): Int? {
        messageList.forEachIndexed { index, messageInfo ->
            if (messageInfo == msg) {
                return index
            }
        }
        return null
    }


    fun getLastMessage(): MessageInfo? {
        val size = messageList.size
        if (size > 0) {
            return messageList[size - 1]
        }
        return null;
    }

    fun getLastRecevieTime(): Long {
        var lastTime = 0L
        // Max msgTime of received 501–503 entries: times 5 and 9 give 9; none gives 0.
        messageList.filter { !it.isSelf && invalideMessageType(it.type) }.map {
            lastTime = it.msgTime.coerceAtLeast(lastTime)
        }
        return lastTime
    }

    fun loadLocalMessages() {
        userId?.let {
            messageService.loadLocalMessage(it, onResult = { success, isLoadFinished, localMessageList ->
                hasMore = isLoadFinished
                if (success) {
                    localMessageList?.let {
                        if (it.isNotEmpty()) {
                            // True only for the first local batch; this names the field, which the
                            // lambda parameter shadows.
                            scrollEnd = this.localMessageList.size <= 0
                            this.localMessageList.addAll(0, it)
                        }
                    }
                    loadSuccess.value = true
                } else {
                    scrollEnd = false
                }
                localLoadResult.value = true
            })
            isLoading.value = false
        }
    }

    fun loadMessages(first: Boolean = true) {
        userId?.let {
            messageService.loadMessage(it, getLastTMMessage(), onResult = { success, isLoadFinished, list ->
                hasMore = isLoadFinished
                scrollEnd = first
                if (success) {
                    list?.let {
                        // Example: a page a, b, c with c already listed inserts a, b at index 0.
                        if (it.isNotEmpty()) {
                            // a message whose new-message event came before this page is listed already
                            messageList.addAll(0, it.filter { m -> messageList.none { l -> l.id == m.id } })
                        }
                    }
                    loadSuccess.value = true
                }
                loadResult.value = true
            })
            isLoading.value = false
        }
    }

}
