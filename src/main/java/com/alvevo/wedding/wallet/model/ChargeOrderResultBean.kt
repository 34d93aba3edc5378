/*
 * Result of creating a recharge order; openMiniProgram is a var so ChargeService can set it after
 * JSON parsing.
 */
package com.alvevo.wedding.wallet.model

data class ChargeOrderResultBean(
    val charge_info: ChargeInfoBean,
    val charge_order: ChargeOrderBean,
    val res: String,
    var openMiniProgram: Boolean = false,
    val appId: String? = "",
    val miniProgramType: Int = 0,
    val path: String? = ""
)
