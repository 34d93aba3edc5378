/*
 * Groups a channel, a push and a string message; any of the three may be null.
 */
package com.lormera.message.msgbean

data class Message(
    val channel: String?,
    val push: Push?,
    val stringMessage: StringMessage?,
) {
}
