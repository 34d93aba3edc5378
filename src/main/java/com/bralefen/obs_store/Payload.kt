/*
 * Carries three nullable references named large, origin and thumb.
 */
package com.bralefen.obs_store

data class Payload(
    val large: String?,
    val origin: String?,
    val thumb: String?
)
