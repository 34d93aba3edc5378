package com.lormera.cp.model

/**
 * Codes skip 2 and 4, so map by value, never by ordinal.
 */
enum class CPCancelReason(val value: Int) {
    /**挂断*/
    ACT(1),

    /**超时*/
    TIMEOUT(3),

    /**手机来电*/
    PhoneRinging (5),
}
