/*
 * Shows a CustomDialogNew with the given title and message and passes its OK and cancel taps on to
 * dialogListener; the Trigger callback does nothing.
 */
package com.lormera.message.ui

import android.app.Activity

import com.bralefen.baseui.dialog.CustomDialogNew

public fun showBalanceNotEnoughDialog(
    activity: Activity,
    title: String,
    content: String,
    dialogListener: DialogListener
) {
    CustomDialogNew(activity).apply {
        setTitleText(title)
        setMessage(content)
        setDismissListener(object : CustomDialogNew.DismissListener() {
            override fun Trigger(activity: Any?) {

            }

            override fun onCLickOk() {
                dialogListener?.clickOK()
            }

            override fun onClickCancel() {
                dialogListener?.clickCancel()
            }
        })
        show()
    }
}
