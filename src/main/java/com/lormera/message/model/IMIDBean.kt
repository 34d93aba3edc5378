/*
 * Holds a receiver, a key and an optional pay amount.
 */
package com.lormera.message.model

data class IMIDBean(val receiver: String, val key: String, val pay: Long?)
