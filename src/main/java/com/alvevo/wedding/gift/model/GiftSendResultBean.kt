package com.alvevo.wedding.gift.model

/**
 * 赠送礼物的返回，含余额（礼物）
 */
data class GiftSendResultBean(
    val balanceBean: Long
)
