/*
 * Answers the alert dialog's OK click with no action.
 */
package com.alvevo.wedding.live

import com.alvevo.wedding.baseui.AlertDialogListener

class LiveActivityBalanceNotEnoughDialogListener : AlertDialogListener {
    override fun onClickOk() = Unit
}
