/*
 * Wraps one nullable message string as a data class, with value-based equality.
 */
package com.lormera.message.msgbean

data class StringMessage(
        val message: String?
)
