/*
 * Declares the call actions answer, hangup with an isCall flag, meiyan, fanzhuan and mute.
 */
package com.lormera.cp.ui

interface CPCallListener {
     fun answer()
     fun hangup(isCall: Boolean)
     fun meiyan()
     fun fanzhuan()
     fun mute()
}
