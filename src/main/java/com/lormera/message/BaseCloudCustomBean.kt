/*
 * Base model for JSON cloud message data: type holds the message category, and the income, sender,
 * receiver, tips, hidden and data sections stay null until parsing fills them.
 */
package com.lormera.message

import com.lormera.message.msgbean.UserOperatorBean
import com.lormera.message.tencentim.conversation2.Income
import com.lormera.message.tencentim.conversation2.Tips
import com.lormera.message.tencentim.conversation2.WDConversationHiddenInfo

/**
 * Json 结构体基类
 * 用于解析云端数据
 */
open class BaseCloudCustomBean {

    /**
     * 消息分类
     */
    var type = 0

    var income: Income? = null                          // 收益
    var sender: UserOperatorBean? = null                // 发送方
    var receiver: UserOperatorBean? = null              // 接收方
    var tips: Tips? = null                              // 提示

    var hidden: WDConversationHiddenInfo? = null        // 隐藏的信息

    var data: String? = null
}
