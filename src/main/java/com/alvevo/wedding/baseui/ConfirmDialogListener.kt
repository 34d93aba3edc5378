package com.alvevo.wedding.baseui

/**
 * Callbacks of [ConfirmDialog]'s two buttons.
 */
interface ConfirmDialogListener {
    fun onClickOk()
    fun onClickCancel()
}
