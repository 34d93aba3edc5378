/*
 * Singleton that registers itself with the Tencent IM message manager on first use and passes
 * incoming messages on to the app. New messages are split by element type. Custom messages are
 * parsed into a bean and routed by its type to the chat listeners, the single custom-message
 * listener, gift state and push snack events. Other messages go to the chat listeners and the push
 * path. prepare() records the start time that the receive-message analytics event measures
 * against.
 */
package com.lormera.message.im

import android.os.SystemClock
import com.lormera.common.AppConfigService
import com.lormera.finder.FinderEventsManager
import com.lormera.message.MsgUtil
import com.lormera.message.parseMessageInfo
import com.lormera.message.handleMessageInviteRealPersonStatus
import com.lormera.message.tencentim.IIMCustomMsgListener
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.manager.EventBusManager
import com.bralefen.manager.LogManager
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.base.SnackBean
import com.alvevo.wedding.gift.BigGiftManager
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMMessageReceipt
import java.util.concurrent.CopyOnWriteArrayList

object IMManager : V2TIMAdvancedMsgListener() {
    /**
     * Elapsed-realtime milliseconds set by prepare(). It stays 0 until then, so the elapsed time
     * reported by eventReceiveMessage would be the whole time since boot.
     */
    var loginImStartTime: Long = 0L
    /**
     * Copy-on-write list, so each forEach dispatch iterates a snapshot and listeners may add or
     * remove themselves during a callback.
     */
    private val chatMsgListeners = CopyOnWriteArrayList<ChatMessageListener>()

    private var imCustomMsgListener: IIMCustomMsgListener? = null


    init {
        // Runs once, when the object is first accessed; from then on this object receives every
        // advanced-message callback from the SDK.
        V2TIMManager.getMessageManager().addAdvancedMsgListener(this)
    }

    /**
     * 删除指定的消息
     */
    private fun deleteUnusedMessage(msg: V2TIMMessage) {
        V2TIMManager.getMessageManager().deleteMessages(listOf(msg), object : V2TIMCallback {
            override fun onError(code: Int, desc: String?) {
                LogManager.getInstance().log("wed-msg", "on new delete msg error, code:$code, desc: $desc")
            }

            override fun onSuccess() {

            }
        })
    }

    private fun eventReceiveMessage(userId : String?){
       userId?:return
        // Example: prepare() at 10,000 ms and a message at 14,500 ms give 4,500 ms, so isDelay is
        // true and the reported seconds are 4 after integer division.
        val isDelay = SystemClock.elapsedRealtime() - loginImStartTime >= LOGIN_PUSH_EVENT_INTERVAL
        FinderEventsManager.onReceiveMessage(userId, UserUtils.getUserUid(),(SystemClock.elapsedRealtime()-loginImStartTime)/1000, isDelay)

    }

    private fun handleChatMessage(msg: V2TIMMessage) {
        chatMsgListeners.forEach {
            it.onRecvNewChatMessage(msg)
        }
    }

    private fun handleChatMessageModified(msg: V2TIMMessage) {
        chatMsgListeners.forEach {
            it.onRecvMessageModified(msg)
        }
    }

    private fun handleChatMessageRevoked(msgId: String) {
        chatMsgListeners.forEach {
            it.onRecvMessageRevoked(msgId)
        }
    }

    /**
     * 监听收到新消息，展示为推送消息
     */
    private fun handlePushMessage(msg: V2TIMMessage?) {
        msg ?: return
        // Messages sent by the current user, and those from UIDs that MsgUtil.isSpecifiedUID
        // accepts, produce neither the analytics event nor a snack.
        if (!msg.isSelf && !MsgUtil.isSpecifiedUID(msg.userID)) {

            val messageInfo = parseMessageInfo(msg)
            if (!messageInfo.isHidden()) {
                eventReceiveMessage(msg.userID)
            }
            // The snack is posted even for hidden messages; only the analytics event depends on
            // isHidden().
            EventBusManager.getInstance().getEventBus().post(SnackBean(2000, messageInfo, false))
        }
    }

    override fun onRecvC2CReadReceipt(receiptList: MutableList<V2TIMMessageReceipt>?) {
        super.onRecvC2CReadReceipt(receiptList)

    }

    override fun onRecvMessageModified(msg: V2TIMMessage?) {
        super.onRecvMessageModified(msg)
        msg ?: return

        handleChatMessageModified(msg)
    }

    override fun onRecvMessageRevoked(msgID: String?) {
        super.onRecvMessageRevoked(msgID)

        msgID ?: return
        handleChatMessageRevoked(msgID)
    }

    override fun onRecvNewMessage(msg: V2TIMMessage?) {
        // When getShenHeSwitch() returns true, every new message is dropped before any listener
        // sees it.
        if (AppConfigService.getShenHeSwitch()) return

        if (msg?.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            val bean = MsgUtil.parseCustomC2CMsg(msg.customElem.data)?.apply {
                //设置时间
                timestamp = msg.timestamp
            }

            //设置发送者的uid
            bean?.senderUid = msg.sender
            // Returns when the custom payload cannot be parsed, so such messages reach no
            // listener.
            bean ?: return

            when (bean.type) {
                // These types also go to the chat listeners. Type 1 alone also clears the gift's
                // played flag for incoming messages, posts the push snack and updates the
                // real-person invite status.
                1, 2, 3, 4, 199, 1001, 1006, 1003, 1007 -> {
                    if (bean.type == 1) {
                        if (!msg.isSelf) {
                            BigGiftManager.setPlayed(msg.msgID, false)
                        }

                        handlePushMessage(msg)
                        handleMessageInviteRealPersonStatus(msg.userID, msg)
                    }
                    handleChatMessage(msg)

                    imCustomMsgListener?.onRecvNewMessage(bean)
                }

                // These types, and any type not listed, reach only the custom-message listener.
                1000, 1005, 167, 188, 189, 101 -> {
                    imCustomMsgListener?.onRecvNewMessage(bean)
                }
                else -> {
                    imCustomMsgListener?.onRecvNewMessage(bean)
                }
            }
        } else if (msg != null) {
            // Non-custom messages skip the type routing and go to the invite-status handler, the
            // chat listeners and the push path.
            handleMessageInviteRealPersonStatus(msg.userID, msg)
            handleChatMessage(msg)

            handlePushMessage(msg)
        }

    }

    fun addChatMessageListener(listener: ChatMessageListener) {
        // Skips a listener already in the list, so it is not notified twice.
        if (!chatMsgListeners.contains(listener)) {
            chatMsgListeners.add(listener)
        }
    }

    /**
     * 设置IM初始化时间
     */
    fun prepare() {
        loginImStartTime = SystemClock.elapsedRealtime();
        LogManager.getInstance().log("wed-msg", "-----IMManager prepare----")
    }

    fun removeChatMessageListener(listener: ChatMessageListener) {
        if (chatMsgListeners.contains(listener)) chatMsgListeners.remove(listener)
    }

    /**
     * Clears the C2C history with uid and reports the SDK callback as an Either: Left carries the
     * code and description, and Right(true) means success.
     */
    fun clearMessage(uid: String, onResult: (Either<Failure.FailureCodeMsg, Boolean>) -> Unit) {
        V2TIMManager.getMessageManager().clearC2CHistoryMessage(uid, object : V2TIMCallback {
            override fun onError(code: Int, desc: String) {
                onResult.invoke(Either.Left(Failure.FailureCodeMsg(code, desc)))
            }

            override fun onSuccess() {
                onResult.invoke(Either.Right(true))
            }

        })
    }

    fun setIIMCustomMsgListener(listener: IIMCustomMsgListener) {
        // Only one custom listener is kept; a later call replaces the earlier one.
        imCustomMsgListener = listener;
    }

    /**
     * Milliseconds after prepare() from which received messages are flagged as delayed.
     */
    private const val LOGIN_PUSH_EVENT_INTERVAL = 3000
}
