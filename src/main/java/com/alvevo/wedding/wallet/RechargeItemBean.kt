package com.alvevo.wedding.wallet

import com.alvevo.wedding.wallet.model.ChargePacketBean

/** A packet of the recharge grid and its index there. */
data class RechargeItemBean(val chargePacketBean: ChargePacketBean, val index: Int)
