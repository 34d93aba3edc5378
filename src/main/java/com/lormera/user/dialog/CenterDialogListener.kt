/*
 * Callbacks a centered dialog uses to hand off when the user chooses text input or sending a gift.
 */
package com.lormera.user.dialog

interface CenterDialogListener {
    fun showInput()

    fun showGift()
}
