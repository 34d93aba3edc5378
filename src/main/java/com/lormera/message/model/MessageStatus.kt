package com.lormera.message.model

/**
 * Declares message states by constant name only, with no attached values.
 */
enum class MessageStatus {
    Normal, Sending, Success, Failed, Deleted, LocalImported, LocalRevoked,FailedNoMoney
}
