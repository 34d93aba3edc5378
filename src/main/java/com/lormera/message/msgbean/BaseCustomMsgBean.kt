/*
 * Common message envelope whose type code selects how its string data is handled.
 */
package com.lormera.message.msgbean

/**
 * 根据type进行分发的消息体
 */
open class BaseCustomMsgBean {
    var type:Int = 0

    var data:String? = null

    var timestamp:Long = 0L

    var senderUid:String? = ""
}
