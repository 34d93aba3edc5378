/*
 * Holds the account-cancellation mark and message as two strings.
 */
package com.bralefen.request

data class CancelAccountBean(val unLogOffMark: String, val msg: String)
