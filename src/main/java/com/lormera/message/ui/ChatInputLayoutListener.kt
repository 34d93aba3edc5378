/*
 * Callbacks from ChatInputLayout for panel toggling, input area updates and sending text.
 */
package com.lormera.message.ui

interface ChatInputLayoutListener {
    fun onShowFace(show: Boolean)
    fun onInputAreaClick()
    fun onSendText(text: String)
}
