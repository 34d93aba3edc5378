package com.lormera.message.msgbean

import com.alvevo.wedding.notice.TextElementBean

/**
 *   @Description:     ("key":"warmup" 表示暖场通知，
 *                    "key":"noble" 表示贵族欢迎通知，
 *                   "key":"welcome" 表示欢迎语通知。)
 */

data class MsgWelcomeBean(
        /**
         * 直播间ID
         */
        val live_id: String?,

        /**
         * 对TextElement,列表元素进行组合得到的文本：  text有可能为空，在这种情况下，直接读textElements内容。
         */
        val text: String?,

        /**
         * 用户信息
         */
        val operate_by: UserOperatorPrivilegeBean?,
        /**
         * 文本元素列表 warmup/noble/welcome不一定有这个
         */
        val text_element: List<TextElementBean>?,
        /**
         * 消息id
         */
        val msg_id:Long?
) : BaseCustomMsgBean()
