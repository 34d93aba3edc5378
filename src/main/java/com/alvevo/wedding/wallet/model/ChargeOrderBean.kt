package com.alvevo.wedding.wallet.model

/** A recharge order; status 0 unpaid, 1 paid. */
data class ChargeOrderBean(val order_id: String, val status: Int, val channel: Int)
