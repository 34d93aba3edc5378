package com.alvevo.wedding.wallet.model

/**
 * 充值档位
 */
data class ChargePacketsBean (
    val list: List<ChargePacketBean>?
)
