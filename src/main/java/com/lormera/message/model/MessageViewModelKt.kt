/*
 * Classifies message types 501, 502 and 503 as one group.
 */
@file:JvmName("MessageViewModelKt")

package com.lormera.message.model

fun invalideMessageType(type: Int) = when (type) {
    501, 502, 503 -> true
    else -> false
}
