/*
 * Callback pair for a confirmation dialog's OK and cancel choices.
 */
package com.lormera.message.ui

interface ConfirmDialogListener {
    fun onClickOk()
    fun onClickCancel()
}
