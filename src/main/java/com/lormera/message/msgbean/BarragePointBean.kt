package com.lormera.message.msgbean

/**
 * 弹幕内指定用户
 * @param point_uid String?
 * @param point_name String?
 */
data class BarragePointBean(
    val point_uid: String?,
    val point_name: String?
)
