package com.lormera.message.msgbean

/**
 * A red packet was sent in a group.
 */
data class MsgRedPackageBean(
    val group_id: String?,
    val packet_id: String?,
    val operate_by: UserOperatorPrivilegeBean?,
    val text: String?
) : BaseCustomMsgBean() {

    /** The packet's state known on this device (RedPacketCache), set when the chat history is read. */
    var status: Int? = null
}
