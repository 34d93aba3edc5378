/*
 * Base for conversation list entries, which fix their view type at construction and may carry an
 * id.
 */
package com.lormera.message.model

/**
 * 消息会话列表子数据源类的基类
 */
abstract class BaseConversationInfo(val viewType: Int) {

    var id: String? = null

    companion object {
        const val VIEW_TYPE_NORMAL = 1
        const val VIEW_TYPE_UNREPLY = 2
        const val VIEW_TYPE_SYSTEM = 3
    }
}
