/*
 * Bridges the chat message channel to a watch screen. Once registered with WedChatManager, each
 * incoming custom message is dispatched on its numeric type and parsed into the matching bean.
 * Most types go through MsgUtil.parseBean, and gifts go through MsgGiftBean.parseFromBaseMsgBean.
 * The result is forwarded to the single WatchMessageListener given at construction. A null
 * message, an unlisted type or a parse that yields null is dropped without any signal. The owner
 * calls registerListener to start receiving and unregisterListener to stop, and the class keeps no
 * other state.
 */
package com.alvevo.wedding.watch

import com.lormera.message.MsgUtil
import com.lormera.message.WedChatListener
import com.lormera.message.WedChatManager
import com.lormera.message.msgbean.BaseCustomMsgBean
import com.lormera.message.msgbean.MsgBarrageBean
import com.lormera.message.msgbean.MsgContributionsBean
import com.lormera.message.msgbean.MsgEmotionBean
import com.lormera.message.msgbean.MsgEnterRoomBean
import com.lormera.message.msgbean.MsgGiftBean
import com.lormera.message.msgbean.MsgJoinSingleHoodBean
import com.lormera.message.msgbean.MsgKickRoomBean
import com.lormera.message.msgbean.MsgLinkBalanceNoEnoughBean
import com.lormera.message.msgbean.MsgLinkInviteBean
import com.lormera.message.msgbean.MsgLinkKickBean
import com.lormera.message.msgbean.MsgLinkRejectBean
import com.lormera.message.msgbean.MsgLinkSuccessBean
import com.lormera.message.msgbean.MsgLinkSyncBean
import com.lormera.message.msgbean.MsgLinkUserRejectBean
import com.lormera.message.msgbean.MsgLiveFinishBean
import com.lormera.message.msgbean.MsgPKBean
import com.lormera.message.msgbean.MsgPrivateInfoBean
import com.lormera.message.msgbean.MsgQuitSingleHoodBean
import com.lormera.message.msgbean.MsgRoomFriendBean
import com.lormera.message.msgbean.MsgRoomShareBean
import com.lormera.message.msgbean.MsgSayHelloBean
import com.lormera.message.msgbean.MsgSwitchLiveTypeBean
import com.lormera.message.msgbean.MsgSystemBean

/**
 * Implements WedChatListener so that WedChatManager can call onMessage. The constructor's listener
 * is the only destination for parsed messages.
 */
class WatchMessageManager(private val listener: WatchMessageListener) : WedChatListener {

    fun registerListener() {
        WedChatManager.addMsgListener(this)
    }

    fun unregisterListener() {
        WedChatManager.removeMsgListener(this)
    }

    /**
     * A null message gives a null type, which matches no branch, so nothing is forwarded.
     */
    override fun onMessage(message: BaseCustomMsgBean?) {
        // Each branch converts the raw message into the bean class tied to its type code and
        // forwards it only when the conversion returns non-null. Adding a new message type means
        // adding a branch here; otherwise that type is silently ignored.
        when (message?.type) {
            21 -> {
                val toastBean = MsgUtil.parseBean(message, MsgEnterRoomBean::class.java)
                if (toastBean != null) {
                    listener.onMessage(toastBean)
                }
            }
            31 -> {
                val barrageMsgBean = MsgUtil.parseBean(message, MsgBarrageBean::class.java)
                if (barrageMsgBean != null) {
                    listener.onMessage(barrageMsgBean)
                }
            }
            37 -> {
                val msgSystemBean = MsgUtil.parseBean(message, MsgSystemBean::class.java)
                if (msgSystemBean != null) {
                    listener.onMessage(msgSystemBean)
                }
            }
            23 -> {
                val kickedMsgBean = MsgUtil.parseBean(message, MsgKickRoomBean::class.java)
                if (kickedMsgBean != null) {
                    listener.onMessage(kickedMsgBean)
                }
            }
            209 -> {
                val kickedFromLinkBean = MsgUtil.parseBean(message, MsgLinkKickBean::class.java)
                if (kickedFromLinkBean != null) {
                    listener.onMessage(kickedFromLinkBean)
                }
            }
            // Types 203 and 303 both parse into MsgLinkInviteBean, so the listener receives the
            // same bean class for either code.
            203 -> {
                val inviteFromLinkBean = MsgUtil.parseBean(message, MsgLinkInviteBean::class.java)
                if (inviteFromLinkBean != null) {
                    listener.onMessage(inviteFromLinkBean)
                }
            }
            // Type 221 parses into MsgLinkRejectBean and type 205 into MsgLinkUserRejectBean, so
            // the two reject codes reach the listener as different classes.
            303 -> {
                val inviteFromLinkBean = MsgUtil.parseBean(message, MsgLinkInviteBean::class.java)
                if (inviteFromLinkBean != null) {
                    listener.onMessage(inviteFromLinkBean)
                }
            }
            221 -> {
                val rejectBean = MsgUtil.parseBean(message, MsgLinkRejectBean::class.java)
                if (rejectBean != null) {
                    listener.onMessage(rejectBean)
                }
            }
            205 -> {
                val rejectBean = MsgUtil.parseBean(message, MsgLinkUserRejectBean::class.java)
                if (rejectBean != null) {
                    listener.onMessage(rejectBean)
                }
            }
            207 -> {
                val startFromLinkBean = MsgUtil.parseBean(message, MsgLinkSyncBean::class.java)
                if (startFromLinkBean != null) {
                    listener.onMessage(startFromLinkBean)
                }
            }
            34 -> {
                val endFromLinkBean = MsgUtil.parseBean(message, MsgLinkSuccessBean::class.java)
                if (endFromLinkBean != null) {
                    listener.onMessage(endFromLinkBean)
                }
            }
            2 -> {
                val finishBean = MsgUtil.parseBean(message, MsgLiveFinishBean::class.java)
                if (finishBean != null) {
                    listener.onMessage(finishBean)
                }
            }
            // Gifts use the bean's own parseFromBaseMsgBean instead of MsgUtil.parseBean, but as
            // in the other branches a null result is dropped.
            51 -> {
                val msgGiftBean = MsgGiftBean.parseFromBaseMsgBean(message)
                if (msgGiftBean != null) {
                    listener.onMessage(msgGiftBean)
                }
            }
            35 -> {
                val noBalance = MsgUtil.parseBean(message, MsgLinkBalanceNoEnoughBean::class.java)
                if (noBalance != null) {
                    listener.onMessage(noBalance)
                }
            }
            50 -> {
                val emotionBean = MsgUtil.parseBean(message, MsgEmotionBean::class.java)
                if (emotionBean != null) {
                    listener.onMessage(emotionBean)
                }
            }
            33 -> {
                val sayHelloBean = MsgUtil.parseBean(message, MsgSayHelloBean::class.java)
                if (sayHelloBean != null) {
                    listener.onMessage(sayHelloBean)
                }
            }
            41 -> {
                val joinSingleHoodBean =
                    MsgUtil.parseBean(message, MsgJoinSingleHoodBean::class.java)
                if (joinSingleHoodBean != null) {
                    listener.onMessage(joinSingleHoodBean)
                }
            }
            42 -> {
                val quitSingleHoodBean =
                    MsgUtil.parseBean(message, MsgQuitSingleHoodBean::class.java)
                if (quitSingleHoodBean != null) {
                    listener.onMessage(quitSingleHoodBean)
                }
            }
            38 -> {
                val bean = MsgUtil.parseBean(message, MsgContributionsBean::class.java)
                if (bean != null) {
                    listener.onMessage(bean)
                }
            }
            71 -> {
                val bean = MsgUtil.parseBean(message, MsgRoomShareBean::class.java)
                if (bean != null) {
                    listener.onMessage(bean)
                }
            }

            32 -> {
                val bean = MsgUtil.parseBean(message, MsgRoomFriendBean::class.java)
                if (bean != null) {
                    listener.onMessage(bean)
                }
            }
            // Types 430, 431 and 432 all parse into MsgPKBean, so the listener receives the same
            // bean class for each of the three codes.
            430 -> {
                val bean = MsgUtil.parseBean(message, MsgPKBean::class.java)
                if (bean != null) {
                    listener.onMessage(bean)
                }
            }
            431 -> {
                val bean = MsgUtil.parseBean(message, MsgPKBean::class.java)
                if (bean != null) {
                    listener.onMessage(bean)
                }
            }
            432 -> {
                val bean = MsgUtil.parseBean(message, MsgPKBean::class.java)
                if (bean != null) {
                    listener.onMessage(bean)
                }
            }
            25 -> {
                val bean = MsgUtil.parseBean(message, MsgSwitchLiveTypeBean::class.java)
                if (bean != null) {
                    listener.onMessage(bean)
                }
            }
            4 -> {
                val bean = MsgUtil.parseBean(message, MsgPrivateInfoBean::class.java)
                if (bean != null) {
                    listener.onMessage(bean)
                }
            }
            // The listener receives the base BaseCustomMsgBean here rather than a parsed subclass,
            // so whatever reads it must work with the raw fields.
            1002 -> {
                // 无需解析，直接转发
                listener.onMessage(message)
            }
        }
    }
}
