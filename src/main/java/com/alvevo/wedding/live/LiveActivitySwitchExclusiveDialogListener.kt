/*
 * Turns the dialog's OK and cancel clicks into one boolean callback (true for OK, false for
 * cancel) and ignores Trigger.
 */
package com.alvevo.wedding.live

import com.bralefen.baseui.dialog.CustomDialogNew

class LiveActivitySwitchExclusiveDialogListener(private val callback: (Boolean) -> Unit) : CustomDialogNew.DismissListener() {
    override fun onCLickOk() = callback(true)
    override fun onClickCancel() = callback(false)
    override fun Trigger(obj: Any?) = Unit
}
