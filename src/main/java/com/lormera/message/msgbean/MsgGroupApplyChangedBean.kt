package com.lormera.message.msgbean

/**
 * 连麦申请列表变更消息
 */
data class MsgGroupApplyChangedBean(
    val live_id: String?,//直播间ID
    val operate_by: UserOperatorPrivilegeBean?,//操作者
    val applied_count: Int?//申请总人数
) : BaseCustomMsgBean()
