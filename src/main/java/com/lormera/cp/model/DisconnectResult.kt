/*
 * Holds a disconnect outcome: a success flag and an optional code defaulting to null.
 */
package com.lormera.cp.model

data class DisconnectResult(val success: Boolean, val code: Int? = null)
