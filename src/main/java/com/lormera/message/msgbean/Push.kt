/*
 * Holds a push's title, subtitle, string data and AndroidOptions and ApnsOptions; every field may
 * be null.
 */
package com.lormera.message.msgbean

data class Push(
    val androidOptions: AndroidOptions?,
    val apnsOptions: ApnsOptions?,
    val data: String?,
    val subtitle: String?,
    val title: String?
)
