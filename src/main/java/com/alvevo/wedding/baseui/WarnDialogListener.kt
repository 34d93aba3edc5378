package com.alvevo.wedding.baseui

/**
 * Callback of [CustomWarnDialog]'s one button.
 */
interface WarnDialogListener {
    fun onClickOk()
}
