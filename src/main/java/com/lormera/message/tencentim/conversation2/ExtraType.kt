package com.lormera.message.tencentim.conversation2

/**
 * The value field is an explicit code starting at 1, independent of the ordinal.
 */
enum class ExtraType(val value: Int) {
    INCOME(1),
    SENDER(2),
    RECEIVER(3),
    HIDDEN(4),
}
