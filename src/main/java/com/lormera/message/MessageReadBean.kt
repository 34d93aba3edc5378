/*
 * Holds a user id and a message id as an immutable value with equality.
 */
package com.lormera.message

data class MessageReadBean(
    val uid: String,
    val msgId: String
)
