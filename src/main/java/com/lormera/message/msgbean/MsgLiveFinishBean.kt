package com.lormera.message.msgbean

/**
 * Type 2: the live ended.
 */
data class MsgLiveFinishBean(
    val live_id: String?,
    val text: String?
) : BaseCustomMsgBean() {
    /** The host whose live ended (WatchFinishView shows them). */
    var operate_by: UserOperatorPrivilegeBean? = null

    fun isValid(): Boolean = !live_id.isNullOrEmpty()
}
