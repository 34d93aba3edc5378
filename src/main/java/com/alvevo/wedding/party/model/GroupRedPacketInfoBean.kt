package com.alvevo.wedding.party.model

/**
 * Answer of /platform/v1/chat_group/red_packet/info: my share, the packet count and the receivers.
 */
class GroupRedPacketInfoBean(
    val my_amount: Long? = null,
    val count: Int = 0,
    val list: List<RedPacketOpenInfoBean>? = null
)
