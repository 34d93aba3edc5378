package com.lormera.message.model

/**
 * Negative values keep these rows apart from message types 501, 502, 503 and 404.
 */
enum class MessageSubType(val value: Int) {
    DELETE(-99),
    // time mark in message list
    TIME(-100),

    USER_INFO_CARD(-105)
}
