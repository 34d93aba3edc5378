/*
 * Receives custom chat messages for the meet-room watch screen and passes them on to a
 * WatchMessageListener in typed form. Messages arrive only after registerMsgListener adds this
 * instance to WedChatManager, and stop after unregisterMsgListener removes it. onMessage branches
 * on the numeric type field and turns the base bean into a specific bean class. Most types go
 * through MsgUtil.parseBean, but gift and promote messages use their own bean parsers. Types 503,
 * 505, 521, 507 and 509 are also filtered by live type. A null bean, a type with no branch, or a
 * parse that returns null is dropped without any callback.
 */
package com.alvevo.wedding.meetroom.watch

import com.lormera.message.MsgUtil
import com.lormera.message.WedChatListener
import com.lormera.message.WedChatManager
import com.lormera.message.msgbean.BaseCustomMsgBean
import com.lormera.message.msgbean.MsgBarrageBean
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
import com.lormera.message.msgbean.MsgMeetGameSyncBean
import com.lormera.message.msgbean.MsgMeetNoticeBean
import com.lormera.message.msgbean.MsgMeetPromoteBean
import com.lormera.message.msgbean.MsgPrivateInfoBean
import com.lormera.message.msgbean.MsgQuitRoomBean
import com.lormera.message.msgbean.MsgQuitSingleHoodBean
import com.lormera.message.msgbean.MsgRoomFriendBean
import com.lormera.message.msgbean.MsgRoomShareBean
import com.lormera.message.msgbean.MsgSayHelloBean
import com.lormera.message.msgbean.MsgSwitchLiveTypeBean
import com.lormera.message.msgbean.MsgSystemBean
import com.alvevo.wedding.utils.isSupportedLiveType
import com.alvevo.wedding.watch.WatchMessageListener

/**
 * 见面看播-房间消息处理管理者
 */
class MeetRoomWatchMessageManager(
    private val listener: WatchMessageListener
) : WedChatListener {

    /**
     * Makes WedChatManager start calling onMessage on this instance; pair it with
     * unregisterMsgListener so that messages stop reaching the listener once the screen is done.
     */
    fun registerMsgListener() {
        WedChatManager.addMsgListener(this)
    }

    /**
     * Removes this instance from WedChatManager; after this call onMessage is not invoked from
     * that source.
     */
    fun unregisterMsgListener() {
        WedChatManager.removeMsgListener(this)
    }

    /**
     * A null bean makes bean?.type null, which matches no branch, so nothing is forwarded. Each
     * branch calls the listener at most once. Because the type constants are distinct, the order
     * of the branches does not change the result.
     */
    override fun onMessage(bean: BaseCustomMsgBean?) {
        when (bean?.type) {
            21 -> {
                MsgUtil.parseBean(bean, MsgEnterRoomBean::class.java)?.let {
                    listener.onMessage(it)
                }
            }

            22 -> {
                MsgUtil.parseBean(bean, MsgQuitRoomBean::class.java)?.let {
                    listener.onMessage(it)
                }
            }

            31 -> {
                MsgUtil.parseBean(bean, MsgBarrageBean::class.java)?.let {
                    listener.onMessage(it)
                }
            }

            37 -> {
                MsgUtil.parseBean(bean, MsgSystemBean::class.java)?.let {
                    listener.onMessage(it)
                }
            }

            23 -> {
                MsgUtil.parseBean(bean, MsgKickRoomBean::class.java)?.let {
                    listener.onMessage(it)
                }
            }

            // Types 503 and 203 both parse into MsgLinkInviteBean. Only 503 is checked against
            // isSupportedLiveType: if it returns false for the parsed live_type, the invite is
            // dropped, while a 203 invite is always forwarded once parsed.
            503 -> {
                MsgUtil.parseBean(bean, MsgLinkInviteBean::class.java)?.let {
                    if (isSupportedLiveType(it.live_type)) {
                        listener.onMessage(it)
                    }
                }
            }

            203 -> {
                MsgUtil.parseBean(bean, MsgLinkInviteBean::class.java)?.let {
                    listener.onMessage(it)
                }
            }

            // As with 503, the parsed live_type must pass isSupportedLiveType before the
            // user-reject bean reaches the listener.
            505 -> {
                MsgUtil.parseBean(bean, MsgLinkUserRejectBean::class.java)?.let {
                    if (isSupportedLiveType(it.live_type)) {
                        listener.onMessage(it)
                    }
                }
            }

            // Type 521 uses MsgLinkRejectBean, a different class from the MsgLinkUserRejectBean
            // used by 505, and is gated by live type in the same way.
            521 -> {
                MsgUtil.parseBean(bean, MsgLinkRejectBean::class.java)?.let {
                    if (isSupportedLiveType(it.live_type)) {
                        listener.onMessage(it)
                    }
                }
            }

            // Type 507 parses into MsgLinkSyncBean and is forwarded only when isSupportedLiveType
            // accepts its live_type.
            507 -> {
                MsgUtil.parseBean(bean, MsgLinkSyncBean::class.java)?.let {
                    if (isSupportedLiveType(it.live_type)) {
                        listener.onMessage(it)
                    }
                }
            }

            // Type 509 parses into MsgLinkKickBean and is gated by live type in the same way.
            509 -> {
                MsgUtil.parseBean(bean, MsgLinkKickBean::class.java)?.let {
                    if (isSupportedLiveType(it.live_type)) {
                        listener.onMessage(it)
                    }
                }
            }

            74 -> {
                MsgUtil.parseBean(bean, MsgMeetGameSyncBean::class.java)?.let {
                    listener.onMessage(it)
                }
            }

            2 -> {
                MsgUtil.parseBean(bean, MsgLiveFinishBean::class.java)?.let {
                    listener.onMessage(it)
                }
            }

            // Gift messages are parsed by MsgGiftBean.parseFromBaseMsgBean rather than the generic
            // MsgUtil.parseBean. A null result from that parser drops the message.
            51 -> {
                MsgGiftBean.parseFromBaseMsgBean(bean)?.let {
                    listener.onMessage(it)
                }
            }

            50 -> {
                MsgUtil.parseBean(bean, MsgEmotionBean::class.java)?.let {
                    listener.onMessage(it)
                }
            }

            25 -> {
                MsgUtil.parseBean(bean, MsgSwitchLiveTypeBean::class.java)?.let {
                    listener.onMessage(it)
                }
            }

            4 -> {
                MsgUtil.parseBean(bean, MsgPrivateInfoBean::class.java)?.let {
                    listener.onMessage(it)
                }
            }

            33 -> {
                MsgUtil.parseBean(bean, MsgSayHelloBean::class.java)?.let {
                    listener.onMessage(it)
                }
            }

            // Types 34 and 35 parse into link beans but, unlike the 5xx link types, they are
            // forwarded without any live type check.
            34 -> {
                MsgUtil.parseBean(bean, MsgLinkSuccessBean::class.java)?.let {
                    listener.onMessage(it)
                }
            }

            35 -> {
                MsgUtil.parseBean(bean, MsgLinkBalanceNoEnoughBean::class.java)?.let {
                    listener.onMessage(it)
                }
            }

            41 -> {
                MsgUtil.parseBean(bean, MsgJoinSingleHoodBean::class.java)?.let {
                    listener.onMessage(it)
                }
            }

            42 -> {
                MsgUtil.parseBean(bean, MsgQuitSingleHoodBean::class.java)?.let {
                    listener.onMessage(it)
                }
            }

            32 -> {
                MsgUtil.parseBean(bean, MsgRoomFriendBean::class.java)?.let {
                    listener.onMessage(it)
                }
            }

            71 -> {
                MsgUtil.parseBean(bean, MsgRoomShareBean::class.java)?.let {
                    listener.onMessage(it)
                }
            }

            6 -> {
                MsgUtil.parseBean(bean, MsgMeetNoticeBean::class.java)?.let {
                    listener.onMessage(it)
                }
            }

            // Like gifts, promote messages use their bean's own parser,
            // MsgMeetPromoteBean.parseFromBaseMsgBean.
            75 -> {
                MsgMeetPromoteBean.parseFromBaseMsgBean(bean)?.let {
                    listener.onMessage(it)
                }
            }

            // Here the listener receives the BaseCustomMsgBean itself, so its handler must tell
            // this case apart by the bean's own type.
            1002 -> {
                // 不解析，直接透传原始消息
                bean?.let { listener.onMessage(it) }
            }
        }
    }
}
