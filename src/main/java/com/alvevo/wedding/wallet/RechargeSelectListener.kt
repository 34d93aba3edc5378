package com.alvevo.wedding.wallet

/** A packet of the recharge grid was tapped. */
interface RechargeSelectListener {
    fun onSelected(i: Int)
}
