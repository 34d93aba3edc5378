/*
 * Holds a user id, a message id and an integer send status as an immutable value.
 */
package com.lormera.message

data class MessageSendBean(
    val uid: String,
    val msgId: String,
    val status: Int
)
