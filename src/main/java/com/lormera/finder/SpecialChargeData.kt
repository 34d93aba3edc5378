package com.lormera.finder

/**
 * Scene of a recharge event: the called user's id, the module it came from and the money scenario
 * (the recharge page title).
 */
data class SpecialChargeData(
    val id: String?,
    val module_source: String?,
    val money_scenario: String?
)
