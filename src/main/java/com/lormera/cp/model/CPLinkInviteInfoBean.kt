package com.lormera.cp.model

/**
 * unitBean is the only var here; reassigning it changes this data class's equals and hashCode.
 */
data class CPLinkInviteInfoBean(
    val inviteId: String,//邀请id
    var unitBean: Long?,
    val ticket_id: String,
    val is_voice: Boolean?,//是否语音
    val voice_income: String?,//语音收入
    val video_income: String?,//视频收入
    val source_id: String,//对方id
    val source_gender: Int?,//对方性别
    val source_avatar: String?,//对方头像
    val source_name: String?,//对方名字
    val voice_price: Int?,//语音通话价格
    val video_price: Int?,//视频通话价格
    val price_color: String?,//价格颜色
)
