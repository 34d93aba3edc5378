package com.alvevo.wedding.base

/**
 * One row of [CustomBottomDialog]: [id] tells the listener which row was tapped; [needRed] draws the
 * text red (a destructive choice); a row that is not [enable]d is grey and not clickable;
 * [centerText] centres the text instead of starting it at the left.
 */
data class CustomBottomDialogItem(
    val id: Int,
    val text: String,
    val needRed: Boolean,
    val enable: Boolean,
    val centerText: Boolean
)
