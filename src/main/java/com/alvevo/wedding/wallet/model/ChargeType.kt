package com.alvevo.wedding.wallet.model

/** Payment channel of a recharge; value is the channel sent with the order. */
enum class ChargeType(val value: Int) {
    TYPE_WX(1),
    TYPE_ALI(2)
}
