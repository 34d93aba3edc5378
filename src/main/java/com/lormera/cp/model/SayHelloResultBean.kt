/*
 * Wraps a single nullable gift_icon string as a result object.
 */
package com.lormera.cp.model

data class SayHelloResultBean(
    val gift_icon: String?
)
