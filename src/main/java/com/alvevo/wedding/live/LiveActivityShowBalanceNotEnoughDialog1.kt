package com.alvevo.wedding.live

import com.alvevo.wedding.baseui.AlertDialogListener

/**
 * Clicking OK runs no action of its own here.
 */
class LiveActivityShowBalanceNotEnoughDialog1 : AlertDialogListener {
    override fun onClickOk() = Unit
}
