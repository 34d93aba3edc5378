/*
 * Immutable holder for four nullable sweet values; the data class supplies equals, hashCode and
 * copy.
 */
package com.privelor.tj.message.tencentim.sweet

data class SweetBean(
    val sweet_oc: Int?,
    val sweet_level: Int?,
    val percent_next: Int?,
    val sweet_plate: String?
)
