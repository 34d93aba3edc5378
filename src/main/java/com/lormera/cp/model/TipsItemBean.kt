/*
 * Pairs a non-null tip text with a sec count, both required at construction.
 */
package com.lormera.cp.model

data class TipsItemBean(
    val sec: Long,
    val tip: String
)
