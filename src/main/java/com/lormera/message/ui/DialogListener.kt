/*
 * Callback pair for a dialog's cancel and OK buttons.
 */
package com.lormera.message.ui

interface DialogListener {
    fun clickCancel()
    fun clickOK()
}
