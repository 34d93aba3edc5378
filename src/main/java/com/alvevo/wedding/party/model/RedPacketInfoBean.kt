package com.alvevo.wedding.party.model

/** A red packet shown in the party room banner. */
class RedPacketInfoBean(val packet_id: String? = null)
