package com.alvevo.wedding.wallet.model

/** The packet an order buys. */
data class ChargeInfoBean(val option_id: String?, val amount: Long, val bean: Long)
