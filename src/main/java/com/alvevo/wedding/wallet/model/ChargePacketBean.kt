package com.alvevo.wedding.wallet.model

/**
 * 充值档位
 */
data class ChargePacketBean(
    val id: String,                 // 档位ID
    val amount: Long,
    val bean: Long,
    val tips: String?
)
