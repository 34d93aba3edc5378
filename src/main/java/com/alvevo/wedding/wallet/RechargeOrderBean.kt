package com.alvevo.wedding.wallet

/** The order a recharge screen placed: packet id, amount and payment type. */
data class RechargeOrderBean(val pack_id: String?, val rmb: Long, val type: Int)
