package com.lormera.finder

/**
 * Where a recharge was opened from, as reported in the recharge analytics events.
 */
enum class SpecialReChargeFrom(val value: String) {
    FROM_IM("im"),
    FROM_VOICE("voice"),
    FROM_VIDEO("video"),
    FROM_MINE_RECHARGE("mine_recharge"),
    FROM_OTHER("other")
}
