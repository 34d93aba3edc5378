/*
 * Serves as the base for IM custom messages that carry an initiator and a receiver. isSelf
 * compares the logged-in uid with the initiator's uid. getMySelf and getTargetUser mirror each
 * other on that result.
 */
package com.lormera.message.msgbean

import com.lormera.message.tencentim.conversation2.Income
import com.lormera.message.tencentim.conversation2.Tips
import com.lormera.message.tencentim.conversation2.WDConversationHiddenInfo
import com.bralefen.utils.UserUtils

/**
 * 腾讯IM自定义消息
 */
open class MsgIMBean(
    var operate_by: UserOperatorBean? = null,//发起者
    var receiver: UserOperatorBean? = null,//接收者
    var income: Income? = null,//收益红点 转账
    var tips: Tips? = null,//消息灰条提示
    var hidden:WDConversationHiddenInfo? = null //隐藏入口
) : BaseCustomMsgBean() {


    open fun getMsgType():Int {
        return type
    }

    fun getMySelf(): UserOperatorBean? {
        return if (isSelf()) {
            operate_by
        } else {
            receiver
        }
    }

    /**
     * For example, if the current uid equals operate_by.uid, this returns receiver; otherwise it
     * returns operate_by.
     */
    fun getTargetUser(): UserOperatorBean? {
        return if (!isSelf()) {
            operate_by
        } else {
            receiver
        }
    }

    fun isSelf(): Boolean {
        val mySelfUid = UserUtils.getUid()
        return mySelfUid == operate_by?.uid
    }

}
