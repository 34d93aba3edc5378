/*
 * Immutable event value that carries a single count.
 */
package com.lormera.cp

data class CPMiniEvent(val count: Int)
