package com.lormera.cp.ui

/**
 * Two no-argument callbacks, doAnim and clearAnim, for an implementer to supply.
 */
interface IncomeAnimListener {
    fun doAnim()
    fun clearAnim()
}
