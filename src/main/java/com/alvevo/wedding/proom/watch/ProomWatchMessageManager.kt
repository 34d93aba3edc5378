/*
 * Bridges the shared chat message stream to one watch-room listener. Once register adds this
 * object to WedChatManager, onMessage receives each custom message it delivers, picks a bean class
 * by the numeric type, parses the message into that class and forwards the result to the
 * WatchMessageListener given at construction. Types that match no branch, and parses that return
 * null, are dropped silently. unregister removes the object again, so register and unregister are
 * called in pairs around the room's lifetime.
 */
package com.alvevo.wedding.proom.watch

import com.lormera.message.MsgUtil
import com.lormera.message.WedChatListener
import com.lormera.message.WedChatManager
import com.lormera.message.msgbean.BaseCustomMsgBean
import com.lormera.message.msgbean.MsgAngelCrownBean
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
import com.lormera.message.msgbean.MsgPrivateInfoBean
import com.lormera.message.msgbean.MsgQuitRoomBean
import com.lormera.message.msgbean.MsgQuitSingleHoodBean
import com.lormera.message.msgbean.MsgRoomFriendBean
import com.lormera.message.msgbean.MsgRoomShareBean
import com.lormera.message.msgbean.MsgSayHelloBean
import com.lormera.message.msgbean.MsgSwitchLiveTypeBean
import com.lormera.message.msgbean.MsgSystemBean
import com.alvevo.wedding.watch.WatchMessageListener

/**
 * 直播间消息管理器
 * 复用通用消息监听器，负责注册/反注册监听器，并按消息类型解析后分发
 */
class ProomWatchMessageManager(private val listener: WatchMessageListener) : WedChatListener {
    /**
     * From this call until unregister, WedChatManager passes incoming messages to onMessage.
     */
    fun register() {
        WedChatManager.addMsgListener(this)
    }

    /**
     * Removes this exact instance, so the same manager object that was registered must be used to
     * unregister.
     */
    fun unregister() {
        WedChatManager.removeMsgListener(this)
    }

    /**
     * A null bean yields a null type, which matches no branch, so nothing is forwarded. The same
     * happens for any type not listed, for example 24 or 1001.
     */
    override fun onMessage(bean: BaseCustomMsgBean?) {
        val type = bean?.type
        // Each listed type value appears only once, so the order of the branches does not change
        // which one runs.
        when {
            // Each MsgUtil branch converts the generic bean into the named class. When parseBean
            // returns null, the ?.let skips the listener call, so a payload that fails to parse
            // never reaches the listener.
            type == 21 -> MsgUtil.parseBean(bean, MsgEnterRoomBean::class.java)?.let { listener.onMessage(it) }
            type == 22 -> MsgUtil.parseBean(bean, MsgQuitRoomBean::class.java)?.let { listener.onMessage(it) }
            type == 31 -> MsgUtil.parseBean(bean, MsgBarrageBean::class.java)?.let { listener.onMessage(it) }
            type == 37 -> MsgUtil.parseBean(bean, MsgSystemBean::class.java)?.let { listener.onMessage(it) }
            type == 23 -> MsgUtil.parseBean(bean, MsgKickRoomBean::class.java)?.let { listener.onMessage(it) }
            // Both 303 and 203 parse into MsgLinkInviteBean, so the listener receives the same
            // bean class for either code and cannot tell them apart by class alone.
            type == 303 -> MsgUtil.parseBean(bean, MsgLinkInviteBean::class.java)?.let { listener.onMessage(it) }
            type == 203 -> MsgUtil.parseBean(bean, MsgLinkInviteBean::class.java)?.let { listener.onMessage(it) }
            type == 305 -> MsgUtil.parseBean(bean, MsgLinkUserRejectBean::class.java)?.let { listener.onMessage(it) }
            type == 321 -> MsgUtil.parseBean(bean, MsgLinkRejectBean::class.java)?.let { listener.onMessage(it) }
            type == 307 -> MsgUtil.parseBean(bean, MsgLinkSyncBean::class.java)?.let { listener.onMessage(it) }
            type == 309 -> MsgUtil.parseBean(bean, MsgLinkKickBean::class.java)?.let { listener.onMessage(it) }
            type == 2 -> MsgUtil.parseBean(bean, MsgLiveFinishBean::class.java)?.let { listener.onMessage(it) }
            type == 50 -> MsgUtil.parseBean(bean, MsgEmotionBean::class.java)?.let { listener.onMessage(it) }
            type == 25 -> MsgUtil.parseBean(bean, MsgSwitchLiveTypeBean::class.java)?.let { listener.onMessage(it) }
            type == 4 -> MsgUtil.parseBean(bean, MsgPrivateInfoBean::class.java)?.let { listener.onMessage(it) }
            type == 33 -> MsgUtil.parseBean(bean, MsgSayHelloBean::class.java)?.let { listener.onMessage(it) }
            type == 34 -> MsgUtil.parseBean(bean, MsgLinkSuccessBean::class.java)?.let { listener.onMessage(it) }
            type == 35 -> MsgUtil.parseBean(bean, MsgLinkBalanceNoEnoughBean::class.java)?.let { listener.onMessage(it) }
            type == 41 -> MsgUtil.parseBean(bean, MsgJoinSingleHoodBean::class.java)?.let { listener.onMessage(it) }
            type == 42 -> MsgUtil.parseBean(bean, MsgQuitSingleHoodBean::class.java)?.let { listener.onMessage(it) }
            type == 32 -> MsgUtil.parseBean(bean, MsgRoomFriendBean::class.java)?.let { listener.onMessage(it) }
            type == 71 -> MsgUtil.parseBean(bean, MsgRoomShareBean::class.java)?.let { listener.onMessage(it) }
            // Types 38, 51 and 52 are parsed by the target class's own parseFromBaseMsgBean
            // instead of MsgUtil.parseBean, but a null result is still skipped in the same way.
            type == 38 -> MsgContributionsBean.parseFromBaseMsgBean(bean)?.let { listener.onMessage(it) }
            type == 51 -> MsgGiftBean.parseFromBaseMsgBean(bean)?.let { listener.onMessage(it) }
            type == 52 -> MsgAngelCrownBean.parseFromBaseMsgBean(bean)?.let { listener.onMessage(it) }
            // 该类型不解析，原样转发
            type == 1002 -> listener.onMessage(bean)
        }
    }
}
