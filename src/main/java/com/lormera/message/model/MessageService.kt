/*
 * Converts IM SDK one-to-one chat messages into MessageInfo rows for a chat list. It adds a TIME
 * row before any message that comes more than 120 time units after the previous kept message.
 * There are two paged loaders, each guarded by its own flag so that a call made while one is
 * running returns without a callback. loadLocalMessage reads local storage and keeps its own
 * cursor, while loadMessage uses a cursor from the caller. Both pass SDK pages to
 * processHistoryMsgs, which orders each page oldest first and sends every message through
 * convertMessageInfo, handleTime and addTimeInfo, carrying the last timestamp forward.
 * handleNewMessage does the same for one incoming message, using the last real timestamp in the
 * existing list.
 */
package com.lormera.message.model

import com.lormera.message.parseCloudCustomData
import com.lormera.message.parseCustomData
import com.lormera.message.msgbean.MsgIMBean
import com.lormera.message.msgbean.MsgType
import com.bralefen.manager.LogManager
import com.alvevo.wedding.video.DurationUtil
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMMessageListGetOption
import com.tencent.imsdk.v2.V2TIMValueCallback
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The local-page cursor belongs to the instance, not to a userId, so calls with different userIds
 * share one cursor.
 */
class MessageService(val messageListener: MessageServiceListener?) {

    /**
     * Set for the whole loadMessage request and cleared in both SDK callbacks; while it is true,
     * further calls return silently and onResult is never invoked for them.
     */
    private val isLoading = AtomicBoolean(false)
    /**
     * Same guard as isLoading, but for loadLocalMessage only, so the two loaders never block each
     * other.
     */
    private val isLocalLoading = AtomicBoolean(false)
    // The oldest message of the last local page (pages come newest first); the next page starts
    // before it.
    private var lastLocalMsg: V2TIMMessage? = null

    companion object {
        /**
         * The requested page size; a page with at least this many messages reports that more may
         * exist, and a shorter page reports the end.
         */
        const val PAGE_COUNT = 30
    }

    /**
     * Adds the marker only when the gap is strictly greater than 120: with lastTime 1000, a
     * msgTime of 1121 adds a marker but 1120 does not. With lastTime 0, any message whose time is
     * above 120 gets one.
     */
    private fun addTimeInfo(
        msgInfo: MessageInfo,
        lastTime: Long,
        msgInfoList: ArrayList<MessageInfo>
    ) {
        val TIME_INTERVAL = 2 * 60
        if (msgInfo.msgTime - lastTime > TIME_INTERVAL) {
            val messageTimeInfo = MessageInfo()
            // The marker reuses the message id, so the marker and its message share one id in the
            // list.
            messageTimeInfo.id = msgInfo.id
            messageTimeInfo.type = MessageSubType.TIME.value
            messageTimeInfo.msgTime = msgInfo.msgTime
            msgInfoList.add(messageTimeInfo)
        }
    }

    /**
     * Returns the time to compare the next message against; a dropped message returns the input
     * unchanged, so gaps are measured from the last kept message.
     */
    private fun convertMessageInfo(
        timMessage: V2TIMMessage?,
        msgInfoList: ArrayList<MessageInfo>,
        timeLast: Long
    ): Long {

        var lastTime = timeLast
        // status 4: message deleted
        if (timMessage == null || timMessage.status == 4 || timMessage.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_NONE) {
            return lastTime
        }

        val timType = timMessage.elemType
        val msgInfo = MessageInfo()
        msgInfo.id = timMessage.msgID
        msgInfo.msgTime = timMessage.timestamp
        msgInfo.timMessage = timMessage
        msgInfo.isSelf = timMessage.isSelf
        msgInfo.status = timMessage.status
        when (timType) {
            V2TIMMessage.V2TIM_ELEM_TYPE_TEXT -> msgInfo.type = MsgType.TYPE_IM_TEXT
            V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE -> msgInfo.type = MsgType.TYPE_IM_IMAGE
            V2TIMMessage.V2TIM_ELEM_TYPE_SOUND -> msgInfo.type = MsgType.TYPE_IM_SOUND
            V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM -> {
                // For custom elements the type is left to parseCustomData; a false result drops
                // the message without adding rows or advancing the time.
                if (!parseCustomData(msgInfo, timMessage)) {
                    return lastTime
                }
            }
            else -> msgInfo.type = MsgType.TYPE_IM_UNKNOWN
        }

        // Guarantees a bean exists so that the cloud fields below can always be copied in.
        if (msgInfo.imBean == null) {
            msgInfo.imBean = MsgIMBean()
        }

        // Values from cloud data overwrite what the custom parse may have set, and the sender is
        // stored as operate_by; when the parse returns null, the bean is left as it is.
        val cloudBean = parseCloudCustomData(timMessage.cloudCustomData)

        if (cloudBean != null) {
            msgInfo.imBean?.income = cloudBean.income
            msgInfo.imBean?.tips = cloudBean.tips
            msgInfo.imBean?.operate_by = cloudBean.sender
            msgInfo.imBean?.receiver = cloudBean.receiver
        }

        lastTime = handleTime(msgInfo, lastTime, msgInfoList)
        return lastTime

    }

    /**
     * Appends any marker first, so it sits just above its message, and returns this message's time
     * as the next lastTime.
     */
    private fun handleTime(
        msgInfo: MessageInfo,
        lastTime: Long,
        msgInfoList: ArrayList<MessageInfo>
    ): Long {
        addTimeInfo(
            msgInfo = msgInfo,
            lastTime = lastTime,
            msgInfoList = msgInfoList
        )
        msgInfoList.add(msgInfo)
        return msgInfo.msgTime
    }

    private fun processHistoryMsgs(
        userId: String,
        v2TIMMessages: List<V2TIMMessage>?,
        lastMsgTime: Long,
        needReadMarking: Boolean
    ): List<MessageInfo> {
        var timeLast = lastMsgTime

        // Marking read does not block: conversion goes on at once, and the outcome is only logged.
        if (needReadMarking) {
            V2TIMManager.getMessageManager()
                .markC2CMessageAsRead(userId, object : V2TIMCallback {
                    override fun onError(code: Int, desc: String) {
                        LogManager.getInstance().log(
                            "ChatHelper",
                            "processHistoryMsgs" + " setReadMessage failed, code = $code, desc = $desc"
                        )
                    }

                    override fun onSuccess() {
                        val msg = "processHistoryMsgs setReadMessage success"
                        LogManager.getInstance().log("ChatHelper", msg)
                    }
                })
        }
        val messageInfoList = arrayListOf<MessageInfo>()
        val tempMsgList = arrayListOf<V2TIMMessage>()
        if (v2TIMMessages != null) {
            // Works on a copy so the caller's list is not reversed in place.
            tempMsgList.addAll(v2TIMMessages)
            tempMsgList.reverse()// 将最新的在末尾
            tempMsgList.forEach { v2TIMMessage ->
                timeLast = convertMessageInfo(
                    v2TIMMessage,
                    messageInfoList,
                    timeLast
                )
            }
        }
        return messageInfoList

    }

    /**
     * Scans oldList from the end for the newest row with a message and a positive time; TIME rows
     * have no timMessage, so they are skipped. If none is found, 0 is used. Returns zero to two
     * new rows for the caller to append, and oldList is not changed.
     */
    fun handleNewMessage(
        timMessage: V2TIMMessage,
        oldList: ArrayList<MessageInfo>,
        userId: String
    ): List<MessageInfo> {
        val messageInfoList = arrayListOf<MessageInfo>()
        var timeLast: Long? = null

        for (i in oldList.size - 1 downTo 0) {
            val messageInfo = oldList[i]
            //跳过空消息
            if (messageInfo.timMessage == null || messageInfo.msgTime <= 0) {
                continue
            }
            timeLast = messageInfo.msgTime
            messageInfo.type
            break

        }

        // Runs on every new message, even one that convertMessageInfo then drops.
        V2TIMManager.getMessageManager()
            .markC2CMessageAsRead(userId, object : V2TIMCallback {
                override fun onError(code: Int, desc: String) {
                    LogManager.getInstance().log(
                        "ChatHelper",
                        "addMessage() markC2CMessageAsRead failed, code = $code, desc = $desc, userId:${userId}"
                    )
                }

                override fun onSuccess() {
                    val msg = "addMessage() markC2CMessageAsRead success"
                    LogManager.getInstance().log("ChatHelper", msg)
                }
            })
        convertMessageInfo(timMessage, messageInfoList, timeLast ?: 0)
        return messageInfoList
    }

    /**
     * onResult gets success, whether more pages may exist, and the converted rows, or null on
     * error.
     */
    fun loadLocalMessage(userId: String, onResult: (Boolean, Boolean, List<MessageInfo>?) -> Unit) {

        val isLoadSuccess = isLocalLoading.get()
        if (isLoadSuccess) {
            //没有加载完成，不再次触发加载更多
            return
        }
        isLocalLoading.set(true)
        DurationUtil.instance.start()

        val option = V2TIMMessageListGetOption().apply {
            this.userID = userId
            count = PAGE_COUNT
            getType = V2TIMMessageListGetOption.V2TIM_GET_LOCAL_OLDER_MSG
            // A null cursor on the first call starts from the newest local message.
            lastMsg = lastLocalMsg
        }

        V2TIMManager.getMessageManager().getHistoryMessageList(
            option,
            object : V2TIMValueCallback<List<V2TIMMessage>> {
                override fun onSuccess(v2TIMMessages: List<V2TIMMessage>?) {
                    val durationUtil = DurationUtil.instance
                    durationUtil.logDuration("history")
                    durationUtil.start()
                    // An empty or null page leaves the cursor unchanged, so the next call repeats
                    // the same query.
                    v2TIMMessages?.lastOrNull()?.let { lastLocalMsg = it }

                    // The time starts at 0 for each page, so the first kept message of every page
                    // gets a marker; markers are not compared across page boundaries.
                    val messageList = processHistoryMsgs(userId, v2TIMMessages, 0L, false)
                    durationUtil.logDuration("parseHistoryResult")
                    // The flag is cleared before onResult so the callback can start the next load.
                    isLocalLoading.set(false)
                    onResult(true, (v2TIMMessages?.size ?: 0) >= PAGE_COUNT, messageList)
                }

                override fun onError(code: Int, desc: String) {
                    isLocalLoading.set(false)
                    onResult(false, false, null)
                    LogManager.getInstance().log(
                        "ChatHelper",
                        "loadChatMessages getHistoryMessageList failed, code = $code, desc = $desc"
                    )
                }
            }
        )
    }

    /**
     * The caller owns the cursor (null means newest first) and must pass the oldest message of the
     * previous page to go further back; this path also marks the conversation read.
     */
    fun loadMessage(
        userId: String,
        lastTIMMsg: V2TIMMessage?,
        onResult: (Boolean, Boolean, List<MessageInfo>?) -> Unit
    ) {
        val isLoadSuccess = isLoading.get()
        if (isLoadSuccess) {
            //没有加载完成，不再次触发加载更多
            return
        }
        isLoading.set(true)

        DurationUtil.instance.start()

        V2TIMManager.getMessageManager().getC2CHistoryMessageList(
            userId,
            PAGE_COUNT,
            lastTIMMsg,
            object : V2TIMValueCallback<List<V2TIMMessage>> {
                override fun onSuccess(v2TIMMessages: List<V2TIMMessage>?) {
                    val durationUtil = DurationUtil.instance
                    durationUtil.logDuration("c2cHistory")
                    durationUtil.start()

                    val messageList =
                        processHistoryMsgs(
                            userId,
                            v2TIMMessages,
                            0L,
                            true
                        )

                    durationUtil.logDuration("parseResult")
                    isLoading.set(false)
                    onResult(true, (v2TIMMessages?.size ?: 0) >= PAGE_COUNT, messageList)
                }

                override fun onError(code: Int, desc: String) {
                    isLoading.set(false)
                    onResult(false, false, null)
                    LogManager.getInstance().log(
                        "ChatHelper",
                        "loadChatMessages getC2CHistoryMessageList failed, code = $code, desc = $desc"
                    )
                }
            }
        )
    }
}
