package com.alvevo.wedding.party.model

import com.alvevo.wedding.user.model.UserItemBean

/**
 * One receiver of a group red packet: who, how much, and whether it was the largest share.
 */
class RedPacketOpenInfoBean(
    val user: UserItemBean? = null,
    val amount: Long? = null,
    val max: Boolean? = null
) : HongbaoBaseBean(HongbaoResultType.NORMAL.ordinal)
