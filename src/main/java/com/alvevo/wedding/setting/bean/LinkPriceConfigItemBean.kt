/*
 * One price level entry; checked is a var so selection changes in place.
 */
package com.alvevo.wedding.setting.bean

data class LinkPriceConfigItemBean(
    val level: String,
    val content: String,
    val desc: String?,
    var checked: Boolean?,
    val unlocked: Boolean? // true为已解锁
)
