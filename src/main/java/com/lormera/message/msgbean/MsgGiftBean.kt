package com.lormera.message.msgbean

import com.alvevo.wedding.gift.model.GiftBean
import com.alvevo.wedding.user.model.UserInfoBean

/**
 * 送礼消息
 */
class MsgGiftBean(
    val live_id: String? = null,//直播间ID
    val receiver: UserInfoBean? = null,//礼物接收者
    val sender: UserOperatorPrivilegeBean? = null,//礼物发送者
    val gift: GiftBean? = null,//礼物相关信息
    var repeatId:String?,
    val msg_id: String? = null,//消息ID
    val gitNum: Int? = null//礼物数量
) :
    BaseCustomMsgBean() {

    /**
     * Not a constructor parameter, so it stays null unless set after construction.
     */
    var extraData: Any? = null

    /**
     * Starts false; only assignment after construction changes it.
     */
    var onlyAnim: Boolean = false

    companion object {
        fun parseFromBaseMsgBean(baseCustomMsgBean: BaseCustomMsgBean): MsgGiftBean? {
           return null
        }
    }



}
