package com.bralefen.kotlin

/**
 * Request parameters kept in a map, sent as the request body.
 */
open class ParamsAny {
    val map: MutableMap<String, Any> = HashMap()
}
