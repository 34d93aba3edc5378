package com.alvevo.wedding.baseui

/**
 * Callback of [CustomAlertDialog]'s one button.
 */
interface AlertDialogListener {
    fun onClickOk()
}
